package com.taltalio.healthlinyi.mine.view;

import com.ylz.ehui.ui.mvp.view.MvpView;

/**
 * Password sign-in view with a single success callback.
 */
public interface SigninPswView extends MvpView {
    void onSuccess();
}
