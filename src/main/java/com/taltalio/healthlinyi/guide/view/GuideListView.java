/*
 * View contract for a hospital guide list. Its callbacks deliver the hospital list and its load
 * error message, the treatment summary params, a filter param with a show-all flag, and family
 * entries.
 */
package com.taltalio.healthlinyi.guide.view;

import com.module.appointment.entity.FilterItemEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.TreatSummaryResponseEntity;
import com.taltalio.healthlinyi.home.bean.FamilyVO;

import java.util.List;

public interface GuideListView extends BaseView {
    void loadHospitalList(List<MedicalGuideDTO> medicalGuideDTOList);

    void loadHospitalListError(String msg);

    void loadTreatSummary(List<TreatSummaryResponseEntity.Param> paramList);

    void loadHospitalFilterParam(FilterItemEntity.Param param, boolean isShowAllFilter);

    void loadFamilySummary(List<FamilyVO> familyVOList);
}
