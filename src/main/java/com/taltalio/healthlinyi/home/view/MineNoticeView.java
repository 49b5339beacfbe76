/*
 * Notice list or failure message callbacks, with the same signatures as HomeNoticeView and
 * NoticeListView.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.home.bean.Notice;

import java.util.List;

public interface MineNoticeView extends BaseView {
    void afterGetNoticeList(List<Notice> data);

    void afterGetNoticeListError(String msg);
}
