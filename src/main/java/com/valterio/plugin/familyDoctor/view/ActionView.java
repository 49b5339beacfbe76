/*
 * Callback contract for ActionPresenter, receiving the plain BaseEntity returned by a cancel-sign
 * request.
 */
package com.valterio.plugin.familyDoctor.view;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

public interface ActionView extends BaseView{

    void showActionResult(BaseEntity entity);
}
