/*
 * MVP view contract for medication push messages: a presenter hands over the whole message list,
 * or calls the empty case when there is none.
 */
package com.valterio.plugin.medicineRemind.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.valterio.plugin.medicineRemind.entity.DrugPushEntity;

import java.util.List;

public interface DrugPushView extends BaseView {
    /**
     * 展示用药推送消息
     */
    void showPushMessages(List<DrugPushEntity.PushMsg> totalPushData);

    /**
     * 无消息
     */
    void showNoMessages();
}
