/*
 * View contract for treatment bills. It has one loader for the summary list and one for the detail
 * list, and each loader is paired with a setter that takes an isNull boolean for that list.
 */
package com.taltalio.healthlinyi.guide.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.guide.bean.TreatmentBillDetailResponseEntity;
import com.taltalio.healthlinyi.guide.bean.TreatmentBillResponseEntity;

import java.util.List;

public interface TreatBillView extends BaseView {
    void loadTreatBillSummary(List<TreatmentBillResponseEntity.Param> paramList);

    void setTreatBillSummaryNull(boolean isNull);

    void loadTreatBillDetailSummary(List<TreatmentBillDetailResponseEntity.Param> outPatientBillDetailEntityList);

    void setTreatBillDetailSummaryNull(boolean isNull);
}
