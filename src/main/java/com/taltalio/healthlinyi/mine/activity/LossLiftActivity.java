/*
 * Lets a user lift the loss report on the current medical card after entering an ID number and a
 * social security card number. onInitialization reads the card status from UserSession and picks
 * step 1 for status 02, or step 2 otherwise. intoStep redraws the shared views for the chosen
 * step, and the field loss records that step so onClick knows what the single button does. In step
 * 1 the text watchers keep the button disabled until validate passes; a click sends the restore
 * request, and a success code moves the screen to step 3.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.mask.MaskUtil;
import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.keyboard.KeyboardAdjuster;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LossLiftActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
	@BindView(R.id.loss_main_ll)
    LinearLayout loss_main_ll;
	@BindView(R.id.loss_iv)
	ImageView loss_iv;
	@BindView(R.id.loss_blue_tv)
	TextView loss_blue_tv;
	@BindView(R.id.loss_gray_tv)
	TextView loss_gray_tv;
	@BindView(R.id.loss_bt)
	Button loss_bt;
	@BindView(R.id.loss_gray_light_tv)
	TextView loss_gray_light_tv;
	@BindView(R.id.loss_tip_tv)
	TextView loss_tip_tv;
    @BindView(R.id.loss_set_content)
    LinearLayout lossSetContent;
    @BindView(R.id.loss_set_idno)
    ClearEditText mIdno;
    @BindView(R.id.loss_set_card)
    ClearEditText mSbCard;
    /**
     * Only ever set to 1, 2 or 3; any other value would make onClick do nothing.
     */
    private int loss;// 当前步骤：1 解除挂失，2 非挂失状态，3 解除成功
    
    /**
     * Step texts loaded from string resources in onInitialization; they must be set before the
     * first intoStep call, which reads them.
     */
    String steploss01,steploss02,steploss03,steploss04,stepother01,
			stepother02,stepsuccess01,stepsuccess02,stepsuccess03;
    @Override
    protected int getLayoutResource() {
        return R.layout.loss_set_activity;
    }

    /**
     * Runs after each edit to either field; validate is called with false so typing toggles the
     * button without showing toasts.
     */
    @Override
    public void afterTextChanged(Editable s) {
      if(validate(false)){
    	  loss_bt.setEnabled(true);
      }else{
    	  loss_bt.setEnabled(false);
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Sends the medical card id from UserSession with the card number and ID number as typed. Only
     * the code 000000 counts as success: it marks the session's current card status as 01 and
     * switches to step 3. An error or any other code shows the same failure toast and leaves step
     * 1 in place.
     */
    public void changeAccountState(){
    	
    	showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("medicalCardId", UserSession.getInstance().getCurrentCardId());
        map.put("cardNo",mSbCard.getText().toString());
        map.put("idNo",mIdno.getText().toString());
        ApiClient.request("portal.app.restoreCard", map, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            	if(isDestroyed())return;
            	e.printStackTrace();
                dismissDialog();
                ToastUtils2.show("解除挂失失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
            	if(isDestroyed())return;
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    UserSession.getInstance().setCurrentCardStatus("01");
                    loss=3;
                    intoStep(loss);
                } else {
                    ToastUtils2.show("解除挂失失败");
                }
            }
        });
    	
    }
    /**
     * Step 1 shows the input fields with the card number masked and the button disabled until both
     * fields validate. Steps 2 and 3 hide the inputs and the tip and leave the button enabled for
     * going back. Any other step only makes the main layout visible.
     */
    public void intoStep(int step){
    	loss_main_ll.setVisibility(View.VISIBLE);
    	if(step==1){
    		lossSetContent.setVisibility(View.VISIBLE);
    		loss_blue_tv.setText(steploss01);
    		loss_gray_tv.setText(steploss02);
    		loss_gray_light_tv.setVisibility(View.VISIBLE);
    		loss_gray_light_tv.setText(MaskUtil.maskDottedId(UserSession.getInstance().getCurrentCardNo()));
    		loss_tip_tv.setVisibility(View.VISIBLE);
    		loss_tip_tv.setText(steploss03);
    		loss_bt.setText(steploss04);
    		loss_bt.setEnabled(false);
    	}else if(step==2){
    		lossSetContent.setVisibility(View.GONE);
    		loss_blue_tv.setText(stepother01);
    		loss_gray_tv.setVisibility(View.GONE);
    		loss_gray_light_tv.setVisibility(View.GONE);
    		loss_tip_tv.setVisibility(View.GONE);
    		loss_tip_tv.setVisibility(View.GONE);
    		loss_bt.setText(stepother02);
    		loss_bt.setEnabled(true);
    	}else if(step==3){
    		lossSetContent.setVisibility(View.GONE);
    		loss_blue_tv.setText(stepsuccess01);
    		loss_gray_tv.setText(stepsuccess02);
    		loss_gray_light_tv.setVisibility(View.GONE);
    		loss_tip_tv.setVisibility(View.GONE);
    		loss_bt.setText(stepsuccess03);
    		loss_bt.setEnabled(true);
    	}
    			
    }


    /**
     * In steps 2 and 3 the button simply closes the screen.
     */
    @Override
    public void onClick(View view) {
        if(loss==1){
        	changeAccountState();
        	
        }else if(loss==2){
            doBack();
        }else if(loss==3){
            doBack();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    protected void onInitialization(Bundle savedInstanceState) {
     	//设置有关键盘升起时，按钮仍能显示出来
     	KeyboardAdjuster.attach(this);
        TitleBarManager.TitleBarBuilder builder = new TitleBarManager.TitleBarBuilder(getRootView());
        builder.setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("解除挂失", R.color.topbar_text_color_black))
                .build();
        
        steploss01=getResources().getString(R.string.lsa210);
        steploss02=getResources().getString(R.string.lsa211);
        steploss03=getResources().getString(R.string.lsa212);
        steploss04=getResources().getString(R.string.lsa213);
        stepother01=getResources().getString(R.string.lsa214);
        stepother02=getResources().getString(R.string.lsa215);
        stepsuccess01=getResources().getString(R.string.lsa216);
        stepsuccess02=getResources().getString(R.string.lsa217);
        stepsuccess03=getResources().getString(R.string.lsa218);
        
        // The main layout stays invisible until intoStep makes it visible, which happens just
        // below.
        loss_main_ll.setVisibility(View.INVISIBLE);
        loss_bt.setOnClickListener(this);
        String cardStatus =UserSession.getInstance().getStatus();//挂失状态（01“正常” 02“挂失”） 02才允许解除挂失
        
        // Only status 02 allows lifting the loss report; for example status 01 or a null status
        // goes to step 2, which shows the other texts and a back button.
        if("02".equals(cardStatus)){
        	loss=1;
        	intoStep(loss);
        }else {
        	loss=2;
        	intoStep(loss);
        }
        mIdno.addTextChangedListener(this);
        mSbCard.addTextChangedListener(this);
    }

    /**
     * Checks in order: the ID field is not empty, the ID number passes IdNoValidator (an empty
     * error string means valid), then the card field is not empty. The first failure returns false
     * and, when toast is true, shows its message.
     */
    public boolean validate(boolean toast) {
        if (StringUtils2.isEditEmpty(mIdno)) {
            if (toast) showToast("身份证不能为空");
            return false;
        }
        String idCard18 = mIdno.getText().toString();
        String errorInfo = IdNoValidator.validate(idCard18);
        if (!StringUtils2.isEmpty(errorInfo)) {
            if (toast) showToast(errorInfo);
            return false;
        }
        if (StringUtils2.isEditEmpty(mSbCard)) {
            if (toast) showToast("社保卡不能为空");
            return false;
        }
        return true;

    }
}
