/*
 * View contract that receives one outpatient bill detail entity to display and a URL for a PDF.
 */
package com.taltalio.healthlinyi.guide.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.guide.bean.OutPatientBillDetailResponseEntity;

public interface BillDetailView extends BaseView {
    void loadBillDetailSummary(OutPatientBillDetailResponseEntity.OutPatientBillDetailEntity outPatientBillDetailEntityList);
    void loadPdf(String url);
}
