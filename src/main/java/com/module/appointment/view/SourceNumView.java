/*
 * Delivers SanYuanEntity department items together with the source string they were requested for.
 */
package com.module.appointment.view;

import com.module.appointment.entity.ChoiceDeptBySanYuanEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

import java.util.List;

public interface SourceNumView extends BaseView {

    void showSanYuanDepts(String source, List<ChoiceDeptBySanYuanEntity.SanYuanEntity> response);
}
