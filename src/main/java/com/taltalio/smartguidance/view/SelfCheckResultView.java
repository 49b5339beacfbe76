package com.taltalio.smartguidance.view;

import com.taltalio.smartguidance.entity.DiseaseEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

import java.util.List;

/**
 * View of the self-check result (SelfCheckResultActivity).
 */
public interface SelfCheckResultView extends BaseView {
    /** The possible diseases; null when they could not be had. */
    void showDiseases(List<DiseaseEntity.Disease> diseases);

    /** No disease to show: the empty page with its way back. */
    void showEmptyView();
}
