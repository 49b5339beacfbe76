/*
 * Lets the user replace their social security card number. The screen shows the old number from
 * the session, and the title bar's right button runs changeSbcard, which checks the typed number
 * and sends it with the token from the launching intent. After the server accepts, the app logs in
 * again through LoginHelper. A successful login posts an event and opens the account page, while a
 * failed one returns to the previous screen.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangeSbcardActivity extends BaseActivity {
    @BindView(R.id.change_sbcard_afcard)
    EditText mAfcard;
    @BindView(R.id.change_sbcard_bfcard)
    TextView mBfcard;

    /**
     * Token read from the "tn" intent extra and sent as "token" with the change request.
     */
    String tn;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createTitle("修改社保卡",R.color.topbar_text_color_black))
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        changeSbcard();
                    }
                })
                .setRightText("完成")
                .build()
                .setRightTextColor(R.color.topbar_text_color_enable);
        tn= getIntent().getStringExtra("tn");
        // The label shows the card number from getEhcCardNo, after the fixed "原社保卡号:" prefix.
        mBfcard.setText("原社保卡号:"+UserSession.getInstance().getEhcCardNo());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_sbcard;
    }

    /**
     * 修改社保卡
     */
    public void changeSbcard(){
        String afcard=mAfcard.getText().toString();
        if(StringUtils2.isEmpty(afcard)){
            showToast("请输入社保卡卡号");
            return;
        }

        // Numbers shorter than six characters are rejected, for example "12345"; there is no upper
        // bound or digit check here.
        if(afcard.length()<6){
            showToast("请输入正确的社保卡卡号");
            return;
        }

        // Compared with getCurrentCardNo from the session, so typing the number already in use
        // stops before any request is made.
        if (afcard.equals(UserSession.getInstance().getCurrentCardNo())) {
            showToast("请输入新的社保卡");
            return;
        }

        showDialog();
        Map<String, String> map=new HashMap<>();
        map.put("newCardNo", mAfcard.getText().toString());
        map.put("token",tn);
        ApiClient.request("portal.app.chargCardNo", map, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(isDestroyed()) return;
                dismissDialog();
                ToastUtils2.showError("修改社保卡失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // Both callbacks return early when the activity is destroyed, so a late reply does
                // not touch the dialog.
                if(isDestroyed()) return;
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    showToast("修改社保卡成功");
                    // A re-login follows the server's success, and the success toast is shown
                    // before the login result is known.
                    LoginHelper.autoLogin(new LoginHelper.LoginListener() {
                        @Override
                        public void loginSuccess() {
                            // Posts Message2 with 116 on the default EventBus, then starts
                            // AccountInfoActivity; this screen is not finished here.
                            EventBus.getDefault().post(new Message2(116));
                            ActivityUtils2.startActivityByClass(ChangeSbcardActivity.this,AccountInfoActivity.class);
                        }

                        @Override
                        public void loginFail() {
                            doBack();
                        }
                    });
                } else {
                    ToastUtils2.showError("修改社保卡失败");
                }
            }
        });
    }
}
