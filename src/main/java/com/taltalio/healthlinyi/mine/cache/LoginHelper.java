/*
 * Restores a session from the saved login token and refreshes the stored family-member count, both
 * through ApiClient callbacks. autoLogin keeps its listener in a static soft reference, so
 * callbacks are skipped if the listener has been collected. On success it hands the parsed LoginVO
 * to UserSession and posts message 101; on request or code failure it clears UserSession and posts
 * 102. refreshFamily reads the id number from UserSession, so it does nothing until a login has
 * filled it.
 */
package com.taltalio.healthlinyi.mine.cache;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.home.bean.UserLoginToken;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.event.Message2;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class LoginHelper {

    /**
     * Shared by every autoLogin call. A later call with a non-null listener replaces it, while a
     * null listener leaves the previous one in place to receive the next result.
     */
    private static SoftReference<LoginListener> listenerRef;

    public static void autoLogin(final LoginListener listener) {
        UserLoginToken userLoginToken = AppPrefs.getUserLoginToken();
        // Without a saved non-empty token, no request is sent and the listener is never called
        // back.
        if (userLoginToken != null && !StringUtils2.isEmpty(userLoginToken.getTokenLogin())) {
            if (listener != null) {
                listenerRef = new SoftReference<>(listener);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("token", userLoginToken.getTokenLogin());
            ApiClient.request("portal.app.autoLogin", map, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (listenerRef != null && listenerRef.get() != null) {
                        listenerRef.get().loginFail();
                    }
                    UserSession.getInstance().clearUserData();
                    EventBus.getDefault().post(new Message2(102));//自动登录失败，广播通知其他页面
                }

                @Override
                public void onResponse(XBaseResponse response, int id) {
                    if (response != null && "000000".equals(response.getRespCode())) {
                        LoginVO loginVO = ResponseParser.parse(response, LoginVO.class);
                        // A success code whose body does not parse into LoginVO only reports
                        // failure: unlike the other failure paths, user data is not cleared and no
                        // broadcast is posted.
                        if (loginVO == null) {
                            if (listenerRef != null && listenerRef.get() != null) {
                                listenerRef.get().loginFail();
                            }
                            return;
                        }

                        UserSession.getInstance().setLoginInfo(loginVO);
                        EventBus.getDefault().post(new Message2(101));//自动登录成功，广播通知其他页面
                        if (listenerRef != null && listenerRef.get() != null) {
                            listenerRef.get().loginSuccess();
                        }
                    } else {
                        UserSession.getInstance().clearUserData();
                        EventBus.getDefault().post(new Message2(102));//自动登录失败，广播通知其他页面
                        if (listenerRef != null && listenerRef.get() != null) {
                            listenerRef.get().loginFail();
                        }
                    }
                }
            });

        }
    }

    public static void refreshFamily() {
        // An empty id number skips the request. This happens when the user is logged out, has no
        // current card, or the card has no idNo.
        if (StringUtils2.isEmpty(UserSession.getInstance().getIdNo())) {
            return;
        }

        ApiClient.request("portal.family.getFamilyNew", null, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (response != null) {
                    if ("000000".equals(response.getRespCode())) {
                        // Only the list size is persisted; the members themselves are not stored
                        // here or in FamilyCache. Errors and non-success codes leave the saved
                        // count unchanged.
                        List<FamilyVO> dataList = ResponseParser.parseList(response, FamilyVO.class);
                        if (dataList != null) {
                            AppPrefs.saveFamilyMemberCount(dataList.size());
                        }
                    }
                }
            }
        });
    }


    public interface LoginListener {
        void loginSuccess();

        void loginFail();
    }

}
