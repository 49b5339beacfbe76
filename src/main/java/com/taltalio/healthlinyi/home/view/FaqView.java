/*
 * FAQ screen callbacks: a string-to-string table and the summary response entity.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.home.bean.FaqSummaryResponseEntity;

import java.util.Map;

public interface FaqView extends BaseView {
    void loadFaqTable(Map<String, String> data);

    void loadFaqSummary(FaqSummaryResponseEntity data);
}
