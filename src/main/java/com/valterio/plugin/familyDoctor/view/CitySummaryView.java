/*
 * Receives city summaries from CitySummaryPresenter; failures arrive through the inherited
 * BaseView onError.
 */
package com.valterio.plugin.familyDoctor.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.valterio.plugin.familyDoctor.entity.CitySummaryEntity;

public interface CitySummaryView extends BaseView {

    void showCitySummary(CitySummaryEntity cityEntity);
}
