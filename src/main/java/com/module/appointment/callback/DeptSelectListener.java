/*
 * Callback that receives the department entry the user selected.
 */
package com.module.appointment.callback;

import com.module.appointment.entity.DeptByRegisterEntity;

public interface DeptSelectListener {
    void onDeptSelected(DeptByRegisterEntity.Param deptSectionList);
}
