/*
 * Delivers the notice list on success or a message on failure; same shape as MineNoticeView and
 * NoticeListView.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.home.bean.Notice;

import java.util.List;

public interface HomeNoticeView extends BaseView {
    void afterGetNoticeList(List<Notice> data);

    void afterGetNoticeListError(String msg);
}
