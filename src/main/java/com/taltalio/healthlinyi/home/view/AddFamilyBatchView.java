/*
 * Callback a screen implements to learn that a batch add of family members succeeded.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;

public interface AddFamilyBatchView extends BaseView {
    void addFamilyByBatchSuccess();
}
