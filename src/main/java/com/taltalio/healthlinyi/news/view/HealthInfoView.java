/*
 * Adds one callback to BaseView that receives the loaded HealthInfoPro.
 */
package com.taltalio.healthlinyi.news.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.news.bean.HealthInfoPro;

public interface HealthInfoView extends BaseView {
    void showHealthInfo(HealthInfoPro param);
}
