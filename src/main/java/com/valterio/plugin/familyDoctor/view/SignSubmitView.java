/*
 * Result sink for SignSubmitPresenter, which sends rejected replies and request failures alike to
 * the redeclared onError.
 */
package com.valterio.plugin.familyDoctor.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

public interface SignSubmitView extends BaseView{

    void showSubmitResult(SignInfoEntity signInfoEntity);

    @Override
    void onError(String msg);
}
