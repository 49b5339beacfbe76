/*
 * Preference view with one callback that receives the list of preferences to show.
 */
package com.taltalio.healthlinyi.mine.view;

import com.taltalio.healthlinyi.mine.bean.PreferSettingResponseEntity;

import java.util.List;

public interface PreferSettingView extends com.ylz.ehui.ui.mvp.view.BaseView {
    void loadPreferSetting(List<PreferSettingResponseEntity.Param> list);

}
