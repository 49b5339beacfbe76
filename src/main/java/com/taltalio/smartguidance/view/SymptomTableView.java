package com.taltalio.smartguidance.view;

import com.taltalio.smartguidance.entity.DeepBodyPart;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

import java.util.List;

/**
 * View of the symptom table: body parts and their symptoms (SymptomTableFragment).
 */
public interface SymptomTableView extends BaseView {
    /** The top body parts; null when they could not be had. */
    void showTopBodyParts(List<TopBodyPartEntity.TopBodyPart> parts);

    /** The parts under the chosen top part; null when they could not be had. */
    void showDeepBodyParts(List<DeepBodyPart> deepParts);

    /** One page of symptoms; null when it could not be had. */
    void showSymptoms(List<SymptomEntity.Symptom> list);

    /** Nothing to show for the chosen part. */
    void showEmpty();
}
