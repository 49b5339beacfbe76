/*
 * Validates a password pair and registers a phone number with a password and token, logging the
 * user in on success. validatePassword checks in order: empty password, empty confirmation,
 * mismatch, then the rule check from GenderUtils.checkPassword, showing the first failing message
 * and returning false. registerAndLogin treats "000000" as success, stores the login, posts an
 * event with code 120 and calls onSuccess; other codes and failures report an error.
 */
package com.taltalio.healthlinyi.mine.presenter;

import android.text.TextUtils;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.mine.view.SigninPswView;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.event.Message2;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.lang.StringUtils;

/**
 * @Description: 注册
 */
public class RegisterPresenter extends com.ylz.ehui.ui.mvp.presenter.BasePresenter<SigninPswView> {

    public boolean validatePassword(String psw, String confirmPsw) {
        if (TextUtils.isEmpty(psw)) {
            getView().showToast("密码不能为空");
            return false;
        }
        if (StringUtils.isEmpty(confirmPsw)) {
            getView().showToast("确认密码不能为空");
            return false;
        }
        // Both inputs are known non-empty here, so equals compares exact text, letter case
        // included.
        if (!psw.equals(confirmPsw)) {
            getView().showToast("两次密码输入不匹配");
            return false;
        }

        // checkPassword returns a message describing a rule violation; an empty or null result
        // means the password passed.
        String pswValidate = GenderUtils.checkPassword(psw);
        if (!StringUtils.isEmpty(pswValidate)) {
            getView().showToast(pswValidate);
            return false;
        }

        return true;
    }

    public void registerAndLogin(String psw, String phoneNum, String token, String ehcId) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("password", psw);
        params.put("token", token);
        // ehcId is sent only when non-empty; phone, password and token are always put into the
        // map, even if null.
        if (!StringUtils2.isEmpty(ehcId)) {
            params.put("ehcId", ehcId);
        }
        ApiClient.request("portal.app.registerAndLogin", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                getView().onError("注册失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (response == null) {
                    getView().onError("注册失败");
                    return;
                }
                switch (response.getRespCode()) {
                    case "000000":
                        LoginVO loginVO = ResponseParser.parse(response, LoginVO.class);
                        // A success code with an unparsable payload is reported as registered but
                        // not logged in, and no session is stored.
                        if (loginVO == null) {
                            getView().onError("注册成功,登录失败");
                        } else {
                            // Session and saved token are set before the event and onSuccess, so
                            // anything reacting to them sees the new login.
                            UserSession.getInstance().setLoginInfo(loginVO);
                            AppPrefs.saveUserLoginToken(loginVO.getUserLoginToken());
                            getView().showToast("注册成功,继续开通账户操作");
                            EventBus.getDefault().post(new Message2(120));
                            getView().onSuccess();
                        }
                        break;
                    default:
                        // Any non-success code shows the server message, or a generic failure text
                        // when that message is empty.
                        getView().onError(StringUtils.isEmpty(response.getRespMsg()) ? "注册失败" : response.getRespMsg());
                        break;
                }
            }
        });
    }
}
