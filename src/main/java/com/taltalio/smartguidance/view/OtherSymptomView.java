package com.taltalio.smartguidance.view;

import com.taltalio.smartguidance.entity.SymptomEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

import java.util.List;

/**
 * View of the related-symptom list (OtherSymptomActivity).
 */
public interface OtherSymptomView extends BaseView {
    /** The related symptoms; null when they could not be had. */
    void showSymptoms(List<SymptomEntity.Symptom> data);
}
