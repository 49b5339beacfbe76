/*
 * Single callback that delivers a loaded department entity to the screen.
 */
package com.module.appointment.view;

import com.module.appointment.entity.DepartmentEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

public interface DepartmentView extends BaseView {
    void showDepartment(DepartmentEntity entity);
}
