/*
 * Health guidance callbacks that deliver the health info object, a hospital summary list and a
 * medical index list for the implementing screen to show.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;
import com.taltalio.healthlinyi.news.bean.HealthInfoPro;

import java.util.List;

/**
 * <p>
 * 健康指引
 */
public interface HealthInfoView extends BaseView {
    void loadHealthInfo(HealthInfoPro data);

    void loadHospitalSummary(List<MedicalGuideDTO> data);

    void loadMedicalIndexList(List<MedicalIndexDTO> data);
}
