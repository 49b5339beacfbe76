/*
 * Delivers the full menu list as ServiceHeader entries, or an error message on failure.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.home.bean.ServiceHeader;

import java.util.List;

public interface MenuView extends BaseView {
    void afterRequestAllMenu(List<ServiceHeader> data);

    void afterRequestAllMenuError(String msg);
}
