/*
 * Shows a web page whose address comes from the portal.app.queryMedicalSocial request made as soon
 * as the activity initialises. A progress dialog covers the request. The response is either
 * decrypted into a URL or resolved from its plain parameter, and the result goes to loadUrl.
 * onShare opens a share board for the page.
 */
package com.taltalio.healthlinyi.home.activity;

import android.os.Bundle;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.utils.AppInfoUtils;
import com.ylz.ehui.utils.CryptoUtils;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.share.ShareBoard;
import com.taltalio.healthlinyi.net.utils.NetUtils;

import okhttp3.Call;

/**
 * 社保卡查询
 */
public class CheckSbCardActivity extends ShareWebViewActivity {
    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        super.onInitialization(savedInstanceState);
        // The request starts only after the base class has finished its own setup.
        checkSbCard();
    }

    /**
     * 社保卡查询
     */
    public void checkSbCard() {
        showDialog();
        ApiClient.request("portal.app.queryMedicalSocial", null, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Callbacks that arrive after the activity is destroyed are dropped without
                // touching the dialog.
                if (isDestroyed()) return;

                e.printStackTrace();
                dismissDialog();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();

                // A null response, or any code other than 000000, closes the dialog and loads
                // nothing.
                if (response != null && "000000".equals(response.getRespCode())) {
                    String url = "";
                    if (AppInfoUtils.encryptEnabled) {
                        try {
                            url = CryptoUtils.decrypt(response.getEncryptType(), response.getEncryptData());
                            // 去掉首尾的引号
                            while (url.startsWith("\"")){
                                // Each loop drops one quote per pass, so repeated quotes go too:
                                // ""abc" becomes abc.
                                url = url.substring(1, url.length());
                            }
                            while (url.endsWith("\"")){
                                url = url.substring(0, url.length() - 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        url = ApiEndpoints.resolveAppUrl((String) response.getParam());
                    }
                    // When decryption throws, url stays empty and that empty string is still
                    // passed to loadUrl.
                    loadUrl(url);
                }
            }
        });
    }

    @Override
    public void onShare() {
        // The share board is created once and reused, and its static share data is cleared before
        // each show.
        if (shareBoard == null) shareBoard = new ShareBoard(this);
        ShareBoard.clearShareData();
        shareBoard.show(this);
    }
}
