/*
 * Drives registration by SMS code: sending the code, running a resend countdown, registering with
 * the code, and fetching hospitals near the last known location. Network calls go through
 * ApiClient.request with callbacks that treat "000000" as success and forward results or messages
 * to a SigninPhoneView. The countdown timer is created with the presenter, started by
 * startCountDown, cancelled by cancelCountDown and set to null by release, so startCountDown must
 * not follow release. A successful registration stores the login info and token before notifying
 * listeners and the view.
 */
package com.taltalio.healthlinyi.mine.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.umeng.analytics.MobclickAgent;
import com.taltalio.healthlinyi.MyApplication;
import com.taltalio.healthlinyi.guide.bean.LocalMedicalGuideDTO;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.mine.view.SigninPhoneView;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.GeoHelper;
import com.taltalio.healthlinyi.utils.event.Message2;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * @Description: 验证码注册
 */
public class RegisterCodePresenter extends com.ylz.ehui.ui.mvp.presenter.BasePresenter<SigninPhoneView> {

    private final static int COUNTDOWN_TOTAL_MS = 60 * 1000;
    private final static int TICK_INTERVAL_MS = 1 * 1000;
    private CountDownTimer mCountDownTimer = new CountDownTimer(COUNTDOWN_TOTAL_MS, TICK_INTERVAL_MS) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are floored to whole seconds for the label: 59400 ms shows
            // "59S后重发".
            String time = String.format("%sS后重发", String.valueOf(millisUntilFinished / 1000));
            getView().updateOnTick(time);
        }

        @Override
        public void onFinish() {
            getView().updateOnFinish();
        }
    };

    public void cancelCountDown() {
        // The button reset is skipped if no view is attached, but the timer is cancelled either
        // way.
        if (getView() != null) {
            getView().resetButtonState();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public void register(final String phoneNum, final String verifyCode, String merchId, String ehcId) {
        getView().closeIME();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("verifyCode", verifyCode);
        params.put("medicalId", merchId);
        // ehcId is added only when non-empty; codeType is always "REGISTER", the same value
        // sendVerifyCode sends.
        if (!StringUtils2.isEmpty(ehcId)) {
            params.put("ehcId", ehcId);
        }
        params.put("codeType", "REGISTER");
        ApiClient.request("portal.v2account.registerWithCode", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                getView().onError("注册失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (response != null && "000000".equals(response.getRespCode())) {
                    // A success code with an unparsable payload is reported as registered but not
                    // logged in, and nothing is stored.
                    LoginVO loginDTO = ResponseParser.parse(response, LoginVO.class);
                    if (loginDTO == null) {
                        getView().onError("注册成功,登录失败");
                    } else {
                        // Session and saved token are written before the event with code 120 is
                        // posted and before onSuccess, so receivers of either can read the new
                        // login.
                        UserSession.getInstance().setLoginInfo(loginDTO);
                        AppPrefs.saveUserLoginToken(loginDTO.getUserLoginToken());
                        getView().showToast("注册成功,继续开通账户操作");
                        EventBus.getDefault().post(new Message2(120));
                        getView().onSuccess();
                    }
                } else {
                    // Falls back to a generic failure message when there is no response or the
                    // server message is empty.
                    getView().onError(response == null || TextUtils.isEmpty(response.getRespMsg()) ? "注册失败" : response.getRespMsg());
                }
            }
        });
    }

    public void release() {
        cancelCountDown();
        mCountDownTimer = null;
    }

    public void loadNearbyHospital() {
        double[] lastLocation = GeoHelper.getInstance().getLastLocation();
        Map<String, Object> params = new ArrayMap<>();
        params.put("orderType", "dis");
        // The location array is read as longitude at index 0 and latitude at index 1, each sent as
        // a decimal string.
        params.put("bdLng", "" + lastLocation[0]);
        params.put("bdLat", "" + lastLocation[1]);

        ApiClient.request("basis.app.localMedicalGuide", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                getView().onError("");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (response != null && "000000".equals(response.getRespCode())) {
                    LocalMedicalGuideDTO dto = ResponseParser.parse(response, LocalMedicalGuideDTO.class);
                    getView().loadHospitalSummary(dto);
                } else {
                    getView().onError(response == null || TextUtils.isEmpty(response.getRespMsg()) ? "" : response.getRespMsg());
                }
            }
        });
    }

    public void sendVerifyCode(String phoneNum) {
        getView().closeIME();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("codeType", "REGISTER");
        ApiClient.request("portal.v2account.sendCode", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                getView().onError("短信发送失败，请重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {

                if (response == null) {
                    getView().onError("短信发送失败，请重试");
                    return;
                }
                // The dialog is closed for every non-null reply, whatever its code, before the
                // code is examined.
                getView().closeDialog();
                switch (response.getRespCode()) {
                    case "000000":
                        // On success an analytics event is logged, the server message or a default
                        // text is shown, and the view is asked to show the countdown; the timer
                        // itself runs only when startCountDown is called.
                        MobclickAgent.onEvent(MyApplication.appContext, "GetRegisterCode");
                        getView().showToast(StringUtils2.isEmpty(response.getRespMsg()) ? "短信发送成功" : response.getRespMsg());
                        getView().showCountDown();
                        break;
                    case "050004":
                        // 已注册
                        getView().showBeSigninDialog();
                        break;
                    default:
                        // Other codes show the server message as given.
                        getView().showToast(response.getRespMsg());
                        break;
                }
            }
        });
    }

    public void startCountDown() {
        mCountDownTimer.start();
    }

}
