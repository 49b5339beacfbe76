/*
 * Password sign-in view with a single success callback.
 */
package com.taltalio.healthlinyi.mine.view;


public interface SigninPswView extends com.ylz.ehui.ui.mvp.view.BaseView {
    void onSuccess();
}
