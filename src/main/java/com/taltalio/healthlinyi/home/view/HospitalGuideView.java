/*
 * Hospital guide callbacks: hospital lists and summaries, filter parameters, and bill summaries.
 * Lists and bills each have a separate failure method that takes a message.
 */
package com.taltalio.healthlinyi.home.view;

import com.module.appointment.entity.FilterItemEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.home.bean.Check;

import java.util.List;

public interface HospitalGuideView extends BaseView {
    void loadHospitalList(List<MedicalGuideDTO> data);

    void loadHospitalSummary(List<MedicalGuideDTO> data);

    void loadHospitalListError(String msg);

    void loadHospitalFilterParam(FilterItemEntity.Param param, boolean isConstant);

    void loadBillSummary(List<Check> data);

    void loadBillSummaryError(String msg);
}
