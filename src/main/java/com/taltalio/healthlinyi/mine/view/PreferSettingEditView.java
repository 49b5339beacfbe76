/*
 * Preference editing view that receives the updated preference after a save and the full list of
 * preferences to display.
 */
package com.taltalio.healthlinyi.mine.view;

import com.taltalio.healthlinyi.mine.bean.PreferSettingResponseEntity;

import java.util.List;

public interface PreferSettingEditView extends com.ylz.ehui.ui.mvp.view.BaseView {
    void updatePreferenceSuccess(PreferSettingResponseEntity.Param data);

    void loadPreferSetting(List<PreferSettingResponseEntity.Param> list);
}
