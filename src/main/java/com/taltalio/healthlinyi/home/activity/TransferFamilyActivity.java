/*
 * Lets the user send money from their own account to a family member's medical card. The recipient
 * familyVO comes from the launching intent or from TransferFamilyListActivity, and the amount
 * comes from the text field or one of three preset grid amounts; the title bar's right text turns
 * to the enabled color once both exist. Tapping it only opens the password dialog. The entered
 * password starts feathToken, whose token lets transfer RSA-encrypt the password before sending
 * the transfer request. queryUppInfo loads the balance on start and after the password screens
 * return, and prompts the user to set a password when none exists.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.home.adapter.ChargeStepAdapter;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.home.bean.Success;
import com.taltalio.healthlinyi.home.bean.SuccessItem;
import com.taltalio.healthlinyi.home.bean.UppInfo;
import com.taltalio.healthlinyi.mine.activity.ChangeTranPwdActivity;
import com.taltalio.healthlinyi.mine.activity.ResetTranPwdActivity;
import com.taltalio.healthlinyi.mine.bean.UPPToken;
import com.taltalio.healthlinyi.mine.cache.FamilyCache;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.crypto.RsaEncryptor;
import com.taltalio.healthlinyi.utils.mask.MaskUtil;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;
import com.taltalio.healthlinyi.weight.dialog.PasswordInputDialog;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 家庭账号转账
 */
public class TransferFamilyActivity extends BaseActivity {

    /**
     * Tapping this icon opens the family list, and the chosen account comes back through
     * onActivityResult.
     */
    @BindView(R.id.transfer_family_icon)
    ImageView mFamilyIcon;
    @BindView(R.id.transfer_family_account)
    TextView mFamilyAccount;
    @BindView(R.id.transfer_family_remark) EditText mFamilyRemark;       // 转账留言
    @BindView(R.id.transfer_family_fast_money) GridView mFastMoney;
    @BindView(R.id.transfer_family_amount) ClearEditText mFamilyAmount;   // 转账金额
    @BindView(R.id.transfer_family_balance) TextView mFamilyBalance;

    /**
     * Assigned first in onInitialization; checkEnable recolors its right text, so setFamily must
     * not run before the assignment.
     */
    TitleBarManager commonTitleBarManager;

    private ChargeStepAdapter mAdapter;
    /**
     * Preset amounts shown in the grid; the adapter's selected position indexes into this list,
     * and -1 means no preset is chosen.
     */
    private List<String> mData;
    private PasswordInputDialog mPasswordDialog;

    /**
     * The result Intent carries a Bundle under "bundle" that holds the chosen FamilyVO under
     * "familyVO".
     */
    private final static int REQUEST_FOR_FAMILY = 101;
    /**
     * Used when setPwdSetting opens ChangeTranPwdActivity; its result is handled with codes 127 to
     * 129 in onActivityResult.
     */
    private final static int REQUEST_FOR_PWD = 11;

    /**
     * Transfer recipient; null until passed in or picked, and each action checks it before going
     * on.
     */
    FamilyVO familyVO;

    /**
     * Created lazily in setPwdSetting and reused on later balance refreshes, so repeated refreshes
     * show the same dialog instance.
     */
    CommonDialog mSweetAlertDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transfer_family;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FOR_FAMILY && resultCode == RESULT_OK) {
            Bundle bundle = data.getBundleExtra("bundle");
            familyVO = (FamilyVO) bundle.getSerializable("familyVO");
            setFamily();
        }
        // 成功则刷新账户信息，否则关闭页面
        if(requestCode == 127 || requestCode == 128 || requestCode == 129 || requestCode == REQUEST_FOR_PWD){
            if(resultCode == RESULT_OK){
                queryUppInfo();
            }
            else{
                doBack();
            }
        }

    }

    /**
     * Builds the title bar before setFamily runs, because setFamily calls checkEnable, which uses
     * commonTitleBarManager. It then wires the selector, preset grid, amount field and password
     * dialog, and finally loads the account info.
     */
    @Override
    protected void onInitialization(Bundle bundle) {
        //初始化titleBar
        (commonTitleBarManager = new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("向亲情账号转账", R.color.topbar_text_color_black)).setRightText("转账")
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        try{
                            if(null == familyVO) {
                                showToast("请选择亲情账户");
                                return;
                            }
                            // A typed amount takes priority; the selected preset is used only when
                            // the field is empty.
                            String transferString = mFamilyAmount.getText().toString();
                            if(StringUtils2.isEmpty(transferString)) {
                                if(mAdapter.getSelectedPosition() >= 0) {
                                    transferString = (String) mAdapter.getItem(mAdapter.getSelectedPosition());
                                }
                            }

                            if(StringUtils2.isEmpty(transferString)) {
                                showToast("请输入转账金额");
                                return;
                            }
                            // Text that is not a number makes parseDouble throw, and the catch
                            // below shows "请输入正确的金额". For example, "1.2.3" throws, while "0.001"
                            // parses but fails the 0.01 check.
                            double transferMoney = Double.parseDouble(transferString);
                            if(transferMoney < 0.01) {
                                showToast("转账金额必须大于0.01元");
                                return;
                            }
                            //弹出支付密码输入框
                            if(mPasswordDialog != null){
                                mPasswordDialog.show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            showToast("请输入正确的金额");
                        }
                    }
                }).build())
                .setRightTextColor(R.color.topbar_text_color_unable);

        mFamilyIcon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtils2.startActivityForResultByClass(TransferFamilyActivity.this, TransferFamilyListActivity.class,
                    REQUEST_FOR_FAMILY);
            }
        });

        // The extra may be absent, which leaves the account label empty and the button in the
        // disabled color until a family is picked.
        familyVO = (FamilyVO) getIntent().getSerializableExtra("familyVO");
        setFamily();

        // Amounts in yuan as strings; a chosen preset is sent unchanged as "money".
        mData = new ArrayList<>();
        mData.add("100");
        mData.add("300");
        mData.add("500");
        mAdapter = new ChargeStepAdapter(this, mData, R.layout.item_charge_step_one_grid);
        mFastMoney.setAdapter(mAdapter);

        //点击快速加载金额
        mFastMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the text fires afterTextChanged with empty text, which leaves the
                // selection alone. The preset is then selected, and clearing focus lets a later
                // tap on the field deselect it again.
                mFamilyAmount.setText("");
                mFamilyAmount.clearFocus();
                mAdapter.setSelectedPosition(position);
                mAdapter.notifyDataSetChanged();
                clearSoftKeyWindow(mFamilyAmount);
                checkEnable();
            }
        });
        mFamilyAmount.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the field drops the preset, so a typed amount and a preset are not both
                // shown as chosen.
                if(hasFocus){
                    mAdapter.setSelectedPosition(-1);
                    mAdapter.notifyDataSetChanged();
                    checkEnable();
                }
            }
        });
        mFamilyAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text clears the preset selection. Empty text keeps it, which is
                // why a preset click survives its own setText("").
                checkEnable();
                if(s.toString().length() > 0) {
                    if(mAdapter.getSelectedPosition() != -1) {
                        mAdapter.setSelectedPosition(-1);
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }
        });

        // Created once; the title bar click shows it again for each attempt.
        mPasswordDialog = new PasswordInputDialog(this);

        mPasswordDialog.setListener(new PasswordInputDialog.OnPasswordListener() {
            @Override
            public void onDialogCreate() {

            }

            @Override
            public void onForget() {
                ActivityUtils2.startActivityByClass(TransferFamilyActivity.this, ResetTranPwdActivity.class);
            }

            @Override
            public void onInputOver(String pwd) {
                //调用接口查询token
                feathToken(pwd);
                if(mPasswordDialog != null && mPasswordDialog.isShowing()){
                    mPasswordDialog.dismiss();
                }
            }

            @Override
            public void onDismiss() {
            }
        });

        // Runs on every open, so the balance and the password-set flag are current before a
        // transfer.
        queryUppInfo();
    }

    /**
     * 隐藏键盘
     */
    private void clearSoftKeyWindow(EditText view){
        // Hides the keyboard attached to the given view's window; flag 0 asks for no special hide
        // behavior.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 查询个人账户基本信息
     */
    public void queryUppInfo(){
        //获取个人账户信息
        showDialog();
        Map<String, Object> params = new HashMap<>();
        // A success response replaces the UppInfo cached in UserSession. On any other response the
        // cached copy stays, and the password check and balance display still run. A network error
        // only dismisses the progress dialog.
        ApiClient.request("portal.app.queryUppInfo", params, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Callbacks can arrive after the activity is destroyed; returning early avoids
                // touching its dialogs and views.
                if(isDestroyed()){
                    return;
                }
                dismissDialog();
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if(isDestroyed()){
                    return;
                }
                dismissDialog();
                if(response != null && "000000".equals(response.getRespCode())){
                    UppInfo uppInfo = ResponseParser.parse(response, UppInfo.class);
                    if(uppInfo != null){
                        UserSession.getInstance().setUppInfo(uppInfo);
                    }
                }
                //判断是否设置了支付密码
                setPwdSetting();
                // Read back from the cache rather than the response, so a failed refresh still
                // shows the last known balance. For example, "12.50" is shown as "12.50元".
                UppInfo uppInfo = UserSession.getInstance().getUppInfo();
                if(uppInfo != null && uppInfo.getAvailableBalance() != null) {
                    mFamilyBalance.setText(uppInfo.getAvailableBalance() + "元");
                }
            }
        });
    }

    /**
     * Only changes the right text color, never the click behavior; the click handler repeats its
     * own checks. The enabled color needs a recipient plus either typed text or a selected preset,
     * and any exception thrown here is only printed.
     */
    public void checkEnable(){
        try{
            if(null != familyVO) {
                if(!StringUtils2.isEditEmpty(mFamilyAmount)){
                    commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_enable);
                }
                else{
                    if(mAdapter.getSelectedPosition() >= 0) {
                        commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_enable);
                    }
                    else {
                        commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_unable);
                    }
                }
            }
            else{
                commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_unable);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * checkEnable runs before the null check, so the button color follows familyVO even when it is
     * null. The label is the family name followed by the masked card number in parentheses.
     */
    public void setFamily() {
        checkEnable();
        if(null == familyVO) {
            return;
        }
        mFamilyAccount.setText(FamilyCache.getInstance().getFamilyName(familyVO) + "(" +
            FamilyCache.getInstance().getFamilyMaskedCardNo(familyVO) + ")");
    }

    /**
     * 适用于未设置密码的提醒
     */
    public void setPwdSetting(){
        // A cipher flag of 0 shows a prompt that cannot be dismissed by back or outside touch.
        // Cancel closes this screen; confirm opens ChangeTranPwdActivity, whose result returns as
        // REQUEST_FOR_PWD.
        if(UserSession.getInstance().getCipherFlag() == 0) {
            if (mSweetAlertDialog == null) {
                mSweetAlertDialog = new CommonDialog.CommonDialogBuilder(this)
                    .setCancelable2(false)
                    .setCanceledOnTouchOutside2(false)
                    .setShowCancelButton(true)
                    .setConfirmText("去设置").setContentText("您尚未设置支付密码，设置支付密码后方可转账。")
                    .setCancelText("取消").setCancelListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            doBack();
                        }
                    }).setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            ActivityUtils2.startActivityForResultByClass(TransferFamilyActivity.this,
                                ChangeTranPwdActivity.class, REQUEST_FOR_PWD);
                        }
                    }).create();
            }
            mSweetAlertDialog.show();
        }
    }

    /**
     * 转账
     */
    public void transfer(String pwd, String token){
        // If the recipient, its card or its family record is missing, the method shows the same
        // toast and stops before any request is sent.
        if(familyVO == null) {
            ToastUtils2.show("未找到转账用户");
            return;
        }
        MedicalCardDTO medicalCardDTO = familyVO.getMedicalCardDTO();
        if(medicalCardDTO == null) {
            ToastUtils2.show("未找到转账用户");
            return;
        }
        if(familyVO.getFamily() == null) {
            ToastUtils2.show("未找到转账用户");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        String transferString;
        // Same priority as the click handler: the typed text first, otherwise the selected preset.
        if(StringUtils2.isEmpty(mFamilyAmount.getText().toString())) {
            transferString = (String) mAdapter.getItem(mAdapter.getSelectedPosition());
        }
        else {
            transferString = mFamilyAmount.getText().toString();
        }

        param.put("money", transferString);
        // The card id becomes a string by concatenation; for example, 42 becomes "42".
        param.put("toCardId", medicalCardDTO.getId() + "");
        param.put("toCardName", medicalCardDTO.getName());
        param.put("familyId", familyVO.getFamily().getFamilyId());
        param.put("transferRemark", mFamilyRemark.getText().toString());
        // Only the token-encrypted form of the password goes into the request parameters.
        param.put("accountPwd", new RsaEncryptor().encryptPassword(token, pwd));
        showDialog();
        ApiClient.request("portal.app.transfer", param, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(isDestroyed()){
                    return;
                }
                e.printStackTrace();
                dismissDialog();
                // After a network error the app cannot know whether the transfer went through, so
                // the message asks the user to confirm the result before retrying.
                ToastUtils2.show("网络异常，请确认转账结果后再试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if(isDestroyed()){
                    return;
                }
                dismissDialog();
                if(null==response || !"000000".equals(response.getRespCode())){
                    ToastUtils2.show("转账失败");
                }else{
                    Success success = new Success();
                    success.setTitleBar("转账成功");
                    success.setTitle("转账成功");
                    List<SuccessItem> itemList = new ArrayList<>();
                    String transferString;
                    // The amount is read from the views again when the response arrives, to fill
                    // the success page.
                    if(StringUtils2.isEmpty(mFamilyAmount.getText().toString())) {
                        transferString = (String) mAdapter.getItem(mAdapter.getSelectedPosition());
                    }
                    else {
                        transferString = mFamilyAmount.getText().toString();
                    }
                    itemList.add(new SuccessItem("转账金额", transferString + "元", true));
                    // The source line shows the signed-in user's display name and masked current
                    // card number, and the next line shows the recipient's.
                    itemList.add(new SuccessItem("转出账户", UserSession.getInstance().getDisplayName() + "(" + MaskUtil.maskDottedId(UserSession.getInstance().getCurrentCardNo()) + ")", false));
                    itemList.add(new SuccessItem("对方账户", medicalCardDTO.getName() + "(" + MaskUtil.maskDottedId(medicalCardDTO.getCardNo()) + ")", false));
                    success.setMessage(itemList);
                    // Opens the success screen and then closes this one, so Back does not return
                    // to the filled-in form.
                    ActivityUtils2.startActivityWithIntent(TransferFamilyActivity.this, SuccessActivity.getIntent(success));
                    doBack();
                }
            }
        });
    }

    // 获取token才能加密
    public void feathToken(final String pwd) {
        // Fetches a new token for each password entry. Only a success code with a non-null token
        // goes on to transfer; every failure shows "加载失败" and stops, so the user must enter the
        // password again.
        if(familyVO == null) {
            ToastUtils2.show("未找到转账用户");
            return;
        }
        showDialog();
        Map<String, Object> param = new HashMap<>();
        ApiClient.request("portal.app.fetchToken", param, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(isDestroyed()){
                    return;
                }
                dismissDialog();
                ToastUtils2.show("加载失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if(isDestroyed()){
                    return;
                }
                dismissDialog();
                if(response == null || !"000000".equals(response.getRespCode())){
                    ToastUtils2.show("加载失败");
                }else{
                    UPPToken uppToken = ResponseParser.parse(response, UPPToken.class);
                    if(uppToken == null || uppToken.getToken() == null) {
                        ToastUtils2.show("加载失败");
                        return;
                    }
                    transfer(pwd, uppToken.getToken());
                }
            }
        });
    }
}
