/*
 * Lets the user replace their stored ID number, using the ID type name from UserSession in the
 * title, hint, masked old number and messages. The title bar's right text runs changeIdNo. That
 * method uppercases the input, rejects empty, invalid or unchanged values with a toast, then sends
 * the new number with the "tn" Intent token to the modifyIdNo operation. On success it calls
 * LoginHelper.autoLogin. A successful re-login posts an EventBus message and opens
 * AccountInfoActivity; a failed one goes back.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import okhttp3.Call;

public class ChangeIdNoActivity extends BaseActivity {
    @BindView(R.id.et_id_no)
    ClearEditText mIdNoInput;
    @BindView(R.id.tv_old_id_no)
    TextView mOldIdNo;
    /**
     * ID type display name, read once in onInitialization and reused in every title, hint and
     * toast.
     */
    private String idTypeName;

    /**
     * Token from the "tn" Intent extra, sent with the change request; it is null if the extra was
     * absent.
     */
    String tn;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_id_no;
    }

    @Override
    protected void onInitialization(Bundle bundle) {
        idTypeName = UserSession.getInstance().getIdTypeText();
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("\u4fee\u6539"+idTypeName, R.color.topbar_text_color_black))
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        changeIdNo();
                    }
                })
                .setRightText("\u5b8c\u6210")
                .build()
                .setRightTextColor(R.color.topbar_text_color_enable);

        tn = getIntent().getStringExtra("tn");

        mIdNoInput.setHint("\u8bf7\u8f93\u5165\u65b0\u7684" + idTypeName + "\u53f7");
        mOldIdNo.setText("\u539f"+idTypeName+"\u53f7" + StringUtils2.maskIdNo(UserSession.getInstance().getIdNo()));
    }

    public void changeIdNo() {
        // Uppercasing happens before validation and comparison, so lowercase input is checked in
        // uppercase form, e.g. "12ab" becomes "12AB".
        String idNo = mIdNoInput.getText().toString().toUpperCase();
        if (StringUtils2.isEmpty(idNo)) {
            showToast("\u8bf7\u8f93\u5165" + idTypeName + "\u53f7");
            return;
        }

        // An empty result from IdNoValidator.validate lets the request go ahead; any other text is
        // shown as the reason and stops it.
        String message = IdNoValidator.validate(idNo);
        if (!StringUtils2.isEmpty(message)) {
            showToast(message);
            return;
        }

        // A number equal to the one already stored is refused, so the server is only called for a
        // real change.
        if (idNo.equals(UserSession.getInstance().getIdNo())) {
            showToast("\u8bf7\u8f93\u5165\u65b0\u7684" + idTypeName + "\u53f7");
            return;
        }
        showDialog();
        HashMap params = new HashMap<>();
        params.put("idNo", idNo);
        params.put("token", tn);
        ApiClient.request("portal.app.modifyIdNo",params,new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks return early if the activity was destroyed while the request was
                // pending.
                if(isDestroyed()){
                    return;
                }

                dismissDialog();
                ToastUtils2.show("\u4fee\u6539"+idTypeName+"\u5931\u8d25");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if(isDestroyed()){
                    return;
                }
                dismissDialog();
                if (response != null) {
                    // Only "000000" is treated as success; any other code, or a null response,
                    // shows the failure toast.
                    if("000000".equals(response.getRespCode())){
                        showToast("\u4fee\u6539"+idTypeName+"\u6210\u529f");
                        // After a successful change the session is refreshed through autoLogin
                        // before moving on; if that login fails, the activity just goes back.
                        LoginHelper.autoLogin(new LoginHelper.LoginListener() {
                            @Override
                            public void loginFail() {
                                doBack();
                            }

                            @Override
                            public void loginSuccess() {
                                // Posts a Message2 with code 116 on the default EventBus, then
                                // opens AccountInfoActivity.
                                EventBus.getDefault().post(new Message2(116));
                                ActivityUtils2.startActivityByClass(ChangeIdNoActivity.this, AccountInfoActivity.class);
                            }
                        });
                    }else {
                        ToastUtils2.show("\u4fee\u6539"+idTypeName+"\u5931\u8d25");
                    }
                } else {
                    ToastUtils2.show("\u4fee\u6539"+idTypeName+"\u5931\u8d25");
                }
            }
        });
    }
}
