package com.taltalio.smartguidance.view;

import com.taltalio.smartguidance.entity.DiseaseDetailEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

/**
 * View of one disease's details (DiseaseDetailActivity).
 */
public interface DiseaseDetailView extends BaseView {
    /** The disease's texts; null when they could not be had. */
    void showDiseaseDetail(DiseaseDetailEntity.DiseaseDetail detail);
}
