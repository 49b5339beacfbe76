/*
 * Drives a three-screen flow for reporting a lost card. intoStep fills the same text views and the
 * button label with the strings for step 1, 2 or 3, and every button press goes through
 * doAfterClick. A press advances from step 1 to 2, sends the status change request at step 2, and
 * leaves the screen at step 3. currentStep is the shared state; it reaches 3 only after the server
 * confirms the change, or on entry when the session's card status is not "01". A successful
 * request also writes "02" into UserSession, so other code reading the session sees the new
 * status.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.utils.mask.MaskUtil;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 快速挂失
 * 01：正常
 * 02：已挂失
 */
public class LossSetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.loss_iv)
    ImageView loss_iv;

    @BindView(R.id.loss_blue_tv)
    TextView loss_blue_tv;

    @BindView(R.id.loss_gray_tv)
    TextView loss_gray_tv;

    @BindView(R.id.loss_gray_light_tv)
    TextView loss_gray_light_tv;

    @BindView(R.id.loss_tip_tv)
    TextView loss_tip_tv;

    @BindView(R.id.loss_bt)
    Button loss_bt;


    /**
     * Loaded once in onInitialization and only read by intoStep. The step1xx, step2xx and step3xx
     * strings hold the texts shown in steps 1, 2 and 3.
     */
    String step101;
    String step102;
    String step103;
    String step104;
    String step201;
    String step202;
    String step203;
    String step204;
    String step301;
    String step302;
    String step303;
    /**
     * Ranges from 1 to 3. Only doAfterClick and the request's success path change it.
     */
    int currentStep = 1;//现在进行到那一步了

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("快速挂失", R.color.topbar_text_color_black))
                .build();

        step101 = getResources().getString(R.string.lsa200);
        step102 = getResources().getString(R.string.lsa201);
        step103 = getResources().getString(R.string.lsa202);
        step104 = getResources().getString(R.string.lsa203);
        step201 = getResources().getString(R.string.lsa204);
        step202 = getResources().getString(R.string.lsa205);
        step203 = getResources().getString(R.string.lsa206);
        step204 = getResources().getString(R.string.lsa219);
        step301 = getResources().getString(R.string.lsa207);
        step302 = getResources().getString(R.string.lsa208);
        step303 = getResources().getString(R.string.lsa209);

        loss_bt.setOnClickListener(this);

        // Any status other than "01", including null, opens straight at step 3, where the button
        // only goes back.
        if ("01".equals(UserSession.getInstance().getStatus())) {//就诊卡正常时走挂失流程，否则直接进入最后一步
            //默认显示第一步状态
            intoStep(currentStep);
        } else {
            currentStep = 3;
            intoStep(currentStep);
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.loss_set_activity;
    }

    /**
     * Sends the request that marks the current card as lost ("02"). The progress dialog is shown
     * before the request and dismissed in either callback. On success currentStep jumps from 2 to
     * 3; on failure it stays at 2, so another press retries.
     */
    public void changeAccountState() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("medicalCardId", UserSession.getInstance().getCurrentCardId());
        map.put("status", "02");//挂失状态
        ApiClient.request("portal.app.modifyCardStatus", map, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Once the activity is destroyed, its views and dialog are no longer usable, so
                // late callbacks do nothing.
                if (isDestroyed()) return;
                e.printStackTrace();
                dismissDialog();
                ToastUtils2.show("挂失失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                // Only respCode "000000" counts as success. A null response or any other code
                // shows the failure toast and leaves the step unchanged.
                if (response != null && "000000".equals(response.getRespCode())) {
                    UserSession.getInstance().setCurrentCardStatus("02");
                    currentStep = 3;
                    intoStep(currentStep);
                } else {
                    ToastUtils2.show("挂失失败");
                }
            }
        });
    }

    /**
     * Example: starting at step 1, the first press shows step 2, the second press sends the
     * request, and after success a third press calls doBack.
     */
    public void doAfterClick() {
        if (currentStep==2){
            changeAccountState();
        }else if (currentStep==3){
            doBack();
        }else {
            currentStep++;
            intoStep(currentStep);
        }
    }

    /**
     * Steps outside 1 to 3 leave the views unchanged. Steps 2 and 3 hide the card-number and tip
     * views that step 1 shows.
     */
    public void intoStep(int step) {
        try {
            if (step == 1) {
                loss_blue_tv.setText(step101);
                loss_gray_tv.setText(step102);
                loss_gray_light_tv.setVisibility(View.VISIBLE);
                // Shows the current card number passed through MaskUtil.maskDottedId rather than
                // in full.
                loss_gray_light_tv.setText(MaskUtil.maskDottedId(UserSession.getInstance().getCurrentCardNo()));
                loss_tip_tv.setVisibility(View.VISIBLE);
                loss_tip_tv.setText(step103);
                loss_bt.setText(step104);
            } else if (step == 2) {
                loss_blue_tv.setText(step201);
                // Card type "01" gets step204 as its gray text; any other type, including null,
                // gets step202.
                if ("01".equals(UserSession.getInstance().getCardType())){
                    loss_gray_tv.setText(step204);
                }else {
                    loss_gray_tv.setText(step202);
                }
                loss_gray_light_tv.setVisibility(View.GONE);
                loss_tip_tv.setVisibility(View.GONE);
                loss_bt.setText(step203);
            } else if (step == 3) {
                loss_blue_tv.setText(step301);
                loss_gray_tv.setText(step302);
                loss_gray_light_tv.setVisibility(View.GONE);
                loss_tip_tv.setVisibility(View.GONE);
                loss_bt.setText(step303);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the button is registered with this listener, in onInitialization.
            case R.id.loss_bt:
                doAfterClick();
                break;
        }
    }

}
