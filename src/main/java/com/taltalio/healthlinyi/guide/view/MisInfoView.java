/*
 * View contract with a single callback that receives one MisEntity.
 */
package com.taltalio.healthlinyi.guide.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.guide.bean.MisEntity;

public interface MisInfoView extends BaseView {
    void loadMis(MisEntity misEntity);
}
