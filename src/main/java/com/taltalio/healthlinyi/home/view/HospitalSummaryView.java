/*
 * Hospital summary callbacks with an isLoadMore flag for each batch and a separate noMoreData
 * signal.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;

import java.util.List;

public interface HospitalSummaryView extends BaseView {
    void loadHospitalSummary(List<MedicalGuideDTO> data, boolean isLoadMore);

    void noMoreData();
}
