/*
 * Receives the protocol from SignProtocolPresenter; errors come through the inherited showToast
 * instead.
 */
package com.valterio.plugin.familyDoctor.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.valterio.plugin.familyDoctor.entity.SignProtocolEntity;

public interface SignProtocolView extends BaseView{

    void showSignProtocol(SignProtocolEntity protocolEntity);
}
