/*
 * Single callback receiving the settlement detail entity for display.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.home.bean.SettlementDetailEntity;

public interface SettlementDetailView extends BaseView {
    void loadSettlementDetail(SettlementDetailEntity data);
}
