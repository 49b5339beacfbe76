/*
 * Handles the social-security-card sign-in screen. It checks the entered card number, filters a
 * JSON list of cards down to those in state "01", and opens an account by certifying name, ID
 * number and card number with the server. inject must run before checkSiCard or
 * certifyAndOpenAccount, since both report through the view field it sets. A successful
 * certification updates the shared UserSession login info and posts an EventBus message. It then
 * refreshes the stored family-member count through a second request.
 */
package com.taltalio.healthlinyi.mine.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.bean.IdCertificationVO;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.mine.bean.SiCardInfo;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.mine.view.BaseView;
import com.taltalio.healthlinyi.mine.view.SigninSiCardView;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.event.Message2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SigninSiCardPresenter implements ViewInjector {

    private final static String VALID_STATE = "01";

    /**
     * Null until inject is called; the request callbacks below read it when they fire.
     */
    private SigninSiCardView view;

    @Override
    public void inject(BaseView v) {
        // Any BaseView that is not a SigninSiCardView makes this cast throw ClassCastException.
        this.view = (SigninSiCardView) v;
    }

    public boolean checkSiCard(String siCardNo) {
        // Only null or empty input is rejected, with a toast; any other text passes without a
        // format check.
        if (TextUtils.isEmpty(siCardNo)) {
            view.showToast("请输入社保卡号");
            return false;
        }
        return true;
    }

    //只显示有效的卡
    public List<SiCardInfo> parseSiCards(String siCardInfos) {
        List<SiCardInfo> siCards = new ArrayList<>();
        // Null or empty input returns an empty list without parsing.
        if (TextUtils.isEmpty(siCardInfos))
            return siCards;

        // Gson reads the string as a JSON array of SiCardInfo; malformed JSON makes fromJson throw
        // instead of returning.
        List<SiCardInfo> cards = new Gson().fromJson(siCardInfos, new TypeToken<List<SiCardInfo>>() {
        }.getType());

        if (cards != null && cards.size() > 0) {
            for (SiCardInfo card : cards) {
                // Comparing from the constant means a card with a null state is simply dropped
                // rather than throwing. For example, states "01", "02" and "01" leave two cards.
                if (VALID_STATE.equals(card.getState()))
                    siCards.add(card);
            }
        }

        return siCards;
    }

    /**
     * 验证开户
     */
    public void certifyAndOpenAccount(Activity activity, String name, String idCard, String siCard) {
        // Loading is shown before the request and hidden first in both callbacks, so every outcome
        // clears it.
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("idNo", idCard);
        params.put("cardNo", siCard);
        ApiClient.request("portal.account.certifyIdByUserDTO2", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoading();
                view.showToast("开户失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                view.hideLoading();
                if (response != null) {
                    String respCode = response.getRespCode();
                    if ("000000".equals(respCode)) {//sucess
                        IdCertificationVO idCardVO = ResponseParser.parse(response, IdCertificationVO.class);
                        // If the body fails to parse, the session is left unchanged, but the event
                        // post and family refresh below still run.
                        if (idCardVO != null) {
                            LoginVO loginInfo = UserSession.getInstance().getLoginInfo();
                            loginInfo.setCurrentMedicalCardDTO(idCardVO.getMedicalCardDTO());//设置当前的就诊卡为主卡
                            loginInfo.setMastertMedicalCardDTO(idCardVO.getMedicalCardDTO());//保存主卡
                            loginInfo.setUserCardLinkDTO(idCardVO.getUserCardLinkDTO());
                            view.loadDefaultBankCard(idCardVO.getAddDefaultBankCardVO());
                        }
                        EventBus.getDefault().post(new Message2(101));
                        loadFamilyList();
                    } else if ("050048".equals(respCode)) {
                        // This code is routed to a separate view call rather than to the error
                        // path.
                        view.onNeedIdentityVerify();
                    } else {
                        view.showError(response, "开户失败");
                    }
                } else {
                    // A null response is passed to showError as null, together with the default
                    // text.
                    view.showError(response, "开户失败");
                }
            }
        });
    }

    private void loadFamilyList() {
        // Without an ID number in the session, the request is skipped and the stored count stays
        // as it was.
        if (StringUtils2.isEmpty(UserSession.getInstance().getIdNo())) {
            return;
        }

        ApiClient.request("portal.family.getFamilyNew", null, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            // Failures are ignored, leaving the saved family-member count unchanged.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (response == null) {
                    return;
                }
                if ("000000".equals(response.getRespCode())) {
                    List<FamilyVO> familyList = ResponseParser.parseList(response, FamilyVO.class);
                    if (familyList != null) {
                        // Only the size of the list is stored; the members themselves are not kept
                        // here.
                        AppPrefs.saveFamilyMemberCount(familyList.size());
                    }
                }
            }
        });
    }
}
