/*
 * Result callbacks for saving the user's menus: success, or a failure message.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;

public interface MenuEditView extends BaseView {
    void afterAddMyMenus();

    void afterAddMyMenusError(String msg);
}
