package com.taltalio.healthlinyi.mine.view;

import com.ylz.ehui.ui.mvp.view.MvpView;
import com.taltalio.healthlinyi.mine.bean.PreferSettingResponseEntity;

import java.util.List;

public interface PreferSettingView extends MvpView {
    /**
     * Receives the full list of preference settings to display.
     */
    void loadPreferSetting(List<PreferSettingResponseEntity.Param> list);

}
