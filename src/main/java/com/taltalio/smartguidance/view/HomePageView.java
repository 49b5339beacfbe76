package com.taltalio.smartguidance.view;

import com.taltalio.smartguidance.entity.AgeRangeEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

import java.util.List;

/**
 * View of the guidance home page (HomePageActivity).
 */
public interface HomePageView extends BaseView {
    /** The age ranges; null when they could not be had. */
    void showAgeRanges(List<AgeRangeEntity.AgeRange> ageRanges);
}
