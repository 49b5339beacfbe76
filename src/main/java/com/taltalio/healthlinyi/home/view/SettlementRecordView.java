/*
 * Single callback receiving the summary of settlement records to show.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.home.bean.SettlementRecordEntity;

public interface SettlementRecordView extends BaseView {
    void loadSettlementRecordSummary(SettlementRecordEntity data);
}
