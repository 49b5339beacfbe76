/*
 * Callbacks for a family card screen: card QR code, family list, member switch, social security
 * cards, electronic social code, card records and card binding.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.home.bean.CardRecordEntity;
import com.taltalio.healthlinyi.home.bean.EhcEntity;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.mine.bean.SiCardBean;

import java.util.List;

public interface EhcFamilyView extends BaseView {
    void loadEhcQrCode(EhcEntity data);

    void loadFamilySummary(List<FamilyVO> data);

    void switchFamilySuccess();

    /**
     * Kept apart from the onError inherited from BaseView, giving QR-code load failures their own
     * path.
     */
    void loadEhcQrCodeError(String msg);

    void loadSicard(List<SiCardBean.Sscard> data);

    void afterRequestElectricSocialCode(String data);

    void loadCardRecord(CardRecordEntity data);

    void bindSicardSuccess();
}
