/*
 * Delivers search results as a list of BasePloymerSearchEntity items along with the keyword that
 * produced them.
 */
package com.module.appointment.view;

import com.module.appointment.entity.BasePloymerSearchEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

import java.util.List;

public interface PolymerSearchView extends BaseView {

    void showSearchResult(String keyWord, List<BasePloymerSearchEntity> entities);
}
