/*
 * Delivers department search results together with the orgCode they belong to.
 */
package com.module.appointment.view;

import com.module.appointment.entity.DepartmentEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

public interface DepartmentSearchView extends BaseView {
    void showSearchDepartment(DepartmentEntity entity, String orgCode);
}
