/*
 * Display contract for SignInfoPresenter, which calls showSignInfo with the sign history it
 * fetched.
 */
package com.valterio.plugin.familyDoctor.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

public interface SignInfoView extends BaseView{
    void showSignInfo(SignInfoEntity signInfoEntity);
}
