/*
 * View contract with one callback that receives the Param payload of a report response.
 */
package com.taltalio.healthlinyi.guide.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.guide.bean.ReportResponseEntity;

public interface ReportView extends BaseView {
    void loadReport(ReportResponseEntity.Param param);
}
