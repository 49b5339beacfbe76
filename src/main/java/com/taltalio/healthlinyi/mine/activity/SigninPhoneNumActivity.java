/*
 * Phone-number registration screen: the user enters a phone number, requests an SMS code through
 * the presenter, enters the code and submits registration with an optional nearby hospital id and
 * an ehcId taken from the launching intent. The presenter reports back through the SigninPhoneView
 * methods. showCountDown, updateOnTick and updateOnFinish drive the request button's text and
 * enabled state. loadHospitalSummary fills the hospital list, showBeSigninDialog handles an
 * already registered number, and onSuccess moves on to SigninVerifyTypeActivity. Hospital loading
 * waits on the location permission and the scan shortcut waits on the camera permission;
 * EasyPermissions calls either method again once the permission is granted.
 */
package com.taltalio.healthlinyi.mine.activity;

import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.MyApplication;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.LocalMedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.home.activity.SesActivity;
import com.taltalio.healthlinyi.mine.presenter.RegisterCodePresenter;
import com.taltalio.healthlinyi.mine.view.SigninPhoneView;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppUtils2;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;
import com.taltalio.healthlinyi.weight.dialog.WheelPickerDialog;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.edittext.PhoneNumEditText;

import java.util.ArrayList;
import java.util.List;

import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SigninPhoneNumActivity extends BaseActivity<RegisterCodePresenter>
        implements SigninPhoneView,
        View.OnClickListener, TextWatcher {
    /**
     * Extra keys written by getIntent(String, String) and read in onInitialization; KEY_PHONE_NUM
     * is also the key for the number passed to IdentifyCodeActivity.
     */
    private static final String KEY_PHONE_NUM = "phone";
    private static final String KEY_EHC_ID = "ehcId";

    private static final int RC_CAMERA = 101;

    private Button mRequestVerifyCode;
    private PhoneNumEditText mPhoneNum;
    private ClearEditText mVerifyCodeView;
    private Button mNext;
    /**
     * Built once on first use; the phone number passed to that first showFindDialog call is
     * captured by the confirm listener and reused on every later show.
     */
    private CommonDialog mSweetAlertDialog;
    private TextView tvFastRegister;
    private LinearLayout llytLocalHospital;
    private TextView tvLocalHospital;

    private String ehcId;

    /**
     * Hospital DTOs, index-aligned with hospitalName, so a picker position selects both the label
     * and the id sent to register.
     */
    private List<MedicalGuideDTO> mRecommendHospSummary = new ArrayList<>();

    private WheelPickerDialog changeHospDialog;
    private List<String> hospitalName;
    /**
     * Index shared by the picker dialog, the hospital label and the register call; it starts at 0,
     * so the first hospital is preselected.
     */
    private int mSelectedHospitalPosition = 0;

    @Override
    public void closeDialog() {
        dismissDialog();
    }

    @Override
    public void closeIME() {
        closeIME(mPhoneNum);
    }

    @Override
    public void dismissCuontDown() {
        getPresenter().cancelCountDown();
    }

    @Override
    public void loadHospitalSummary(LocalMedicalGuideDTO data) {
        // A null, listless or empty result leaves the hospital row hidden, and register then sends
        // an empty hospId.
        if (null != data && null != data.getList() && data.getList().size() > 0) {
            // The DTO list is appended to, while hospitalName is cleared and rebuilt from the
            // whole DTO list, so the two stay the same length and order.
            mRecommendHospSummary.addAll(data.getList());
            hospitalName.clear();
            for (MedicalGuideDTO dto : mRecommendHospSummary) {
                hospitalName.add(dto.getMerchName());
            }
            llytLocalHospital.setVisibility(View.VISIBLE);
            tvLocalHospital.setText(mRecommendHospSummary.get(mSelectedHospitalPosition).getMerchName());
        }
    }

    @Override
    public void onClick(View v) {
        // The network check runs before the view id is examined, so while offline every button
        // here does nothing but show the toast, including the picker and scan.
        if (!AppUtils2.isNetworkAvailable(MyApplication.instance)) {
            ToastUtils2.show("网络连接不可用");
            return;
        }
        if (v.getId() == R.id.bt_request_verify_code) {
            // The number is validated and sent as returned by getRawNumber, not as the field text.
            if (IdNoValidator.isValidPhone(mPhoneNum.getRawNumber())) {
                // The loading dialog is closed when the presenter reaches closeDialog, onError or
                // onSuccess, each of which calls dismissDialog.
                showDialog();
                getPresenter().sendVerifyCode(mPhoneNum.getRawNumber());
            } else {
                showToast("请输入正确的手机号");
            }
        } else if (v.getId() == R.id.bt_next) {
            // The phone check runs before the empty-code check, so a bad number is reported first
            // when both are wrong.
            String verifyCode = mVerifyCodeView.getText().toString();
            if (!IdNoValidator.isValidPhone(mPhoneNum.getRawNumber())) {
                showToast("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(verifyCode)) {
                showToast("验证码不能为空");
                return;
            }

            showDialog();
            // Falls back to "" when the index is past the list. Example: no hospitals loaded gives
            // size 0 and position 0, so "" is sent; with 3 hospitals and position 1, the second
            // hospital's id is sent, turned into a string by the + "".
            String hospId = mSelectedHospitalPosition < mRecommendHospSummary.size()
                    ? mRecommendHospSummary.get(mSelectedHospitalPosition).getId() + "" : "";
            // ehcId is null when the launching intent carried no ehcId extra.
            getPresenter().register(mPhoneNum.getRawNumber(), verifyCode, hospId, ehcId);
        } else if (v.getId() == R.id.tv_fast_register) {
            readySes();
        } else if (v.getId() == R.id.llyt_local_hospital) {
            showChangeHospDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause already releases the presenter when the activity is finishing; this call covers
        // destruction that did not go through that path.
        getPresenter().release();
    }

    @Override
    public void onError(String error) {
        dismissDialog();
        ToastUtils2.show(error);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The layout is inflated inside the title bar container, so views are looked up through
        // titleBar.findView rather than findViewById.
        CommonFlexibleSpaceTitleManager titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showStatusBar().showBack().showTitleBar()
                .setBackIcon(R.drawable.arrow_white_left).setHeaderColor(R.color.theme)
                .setTitleBarColor(R.color.theme)
                .setContentView(ViewUtils.inflate(R.layout.fragment_signin_phone_num_new))
                .setTitle("输入手机号", R.color.white)
                .build();

        mPhoneNum = (PhoneNumEditText) titleBar.findView(R.id.et_input_phonenum);
        mRequestVerifyCode = (Button) titleBar.findView(R.id.bt_request_verify_code);
        mVerifyCodeView = (ClearEditText) titleBar.findView(R.id.et_verify_code);
        mNext = (Button) titleBar.findView(R.id.bt_next);
        tvFastRegister = (TextView) titleBar.findView(R.id.tv_fast_register);
        llytLocalHospital = (LinearLayout) titleBar.findView(R.id.llyt_local_hospital);
        tvLocalHospital = (TextView) titleBar.findView(R.id.tv_local_hospital);

        mRequestVerifyCode.setOnClickListener(this);
        mNext.setOnClickListener(this);
        // Both fields share this activity as TextWatcher, so an edit in either one re-evaluates
        // the next button in afterTextChanged.
        mVerifyCodeView.addTextChangedListener(this);
        mPhoneNum.addTextChangedListener(this);
        tvFastRegister.setOnClickListener(this);
        llytLocalHospital.setOnClickListener(this);

        // Must be created before requestHospitalSummary, because loadHospitalSummary clears and
        // fills this list as soon as the presenter responds.
        hospitalName = new ArrayList<>();

        ehcId = getIntent().getStringExtra(KEY_EHC_ID);
        String phoneNum = getIntent().getStringExtra(KEY_PHONE_NUM);
        // A prefilled number still goes through the TextWatcher, so the next button state is
        // updated right away.
        if (!TextUtils.isEmpty(phoneNum)) {
            mPhoneNum.setText(phoneNum);
        }

        // With location permission already granted this loads nearby hospitals at once; otherwise
        // a permission prompt is shown and loading runs only after a grant.
        requestHospitalSummary();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the presenter as soon as the activity is leaving for good, instead of waiting
        // for onDestroy.
        if (isFinishing()) {
            getPresenter().release();
        }
    }

    @Override
    public void onSuccess() {
        dismissDialog();
        ActivityUtils2.startActivityByClass(this, SigninVerifyTypeActivity.class);
    }

    @Override
    public void resetButtonState() {
        // Only a disabled button is reset, so calls while no countdown is running leave the
        // current label untouched.
        if (!mRequestVerifyCode.isEnabled()) {
            mRequestVerifyCode.setEnabled(true);
            mRequestVerifyCode.setText("获取验证码");
        }
    }

    @Override
    public void showBeSigninDialog() {
        // The countdown is stopped before the dialog so the request button no longer ticks behind
        // it.
        getPresenter().cancelCountDown();
        showFindDialog(mPhoneNum.getRawNumber());
        closeIME();
    }

    @Override
    public void showCountDown() {
        getPresenter().startCountDown();
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Checks only that both fields are non-empty; onClick does the phone format check.
        boolean isComplete = !StringUtils2.isEmpty(mPhoneNum.getText())
                && !StringUtils2.isEmpty(mVerifyCodeView.getText());
        mNext.setEnabled(isComplete);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void updateOnFinish() {
        resetButtonState();
    }

    @Override
    public void updateOnTick(String tickStr) {
        // Each tick shows the remaining-time text and keeps the button disabled; resetButtonState
        // re-enables it and restores the label.
        mRequestVerifyCode.setText(tickStr);
        if (mRequestVerifyCode.isEnabled()) {
            mRequestVerifyCode.setEnabled(false);
        }
    }

    public void closeIME(EditText setView) {
        // Skips hiding the keyboard when the activity is already finishing.
        if (!isFinishing()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(setView.getWindowToken(), 0);
        }
    }

    /**
     * Empty values are not put in the intent, so onInitialization reads null for them and skips
     * prefilling the phone field.
     */
    public static Intent getIntent(String phoneNum, String ehcId) {
        Intent intent = new Intent(AppContextHolder.getContext(), SigninPhoneNumActivity.class);
        if (!StringUtils2.isEmpty(phoneNum)) {
            intent.putExtra(KEY_PHONE_NUM, phoneNum);
        }
        if (!StringUtils2.isEmpty(ehcId)) {
            intent.putExtra(KEY_EHC_ID, ehcId);
        }
        return intent;
    }

    public void showFindDialog(final String phoneNum) {
        // The dialog cannot be dismissed by back or an outside touch, so the user must choose one
        // of its two buttons.
        if (mSweetAlertDialog == null) {
            mSweetAlertDialog = new CommonDialog.CommonDialogBuilder(this)
                    .setCancelable2(false).setCanceledOnTouchOutside2(false)
                    .setShowCancelButton(true)
                    .setContentText("手机号已经被注册，请前往登录。如非本人操作，请前往找回号码。")
                    .setConfirmText("找回").setCancelText("取消")
                    .setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {

                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            // Confirm opens IdentifyCodeActivity with the phone number under
                            // KEY_PHONE_NUM, dismisses the dialog, then calls doBack to leave this
                            // screen.
                            ContentValues cv = new ContentValues();
                            cv.put(KEY_PHONE_NUM, phoneNum);
                            ActivityUtils2.startActivityWithParams(SigninPhoneNumActivity.this, IdentifyCodeActivity.class, cv);
                            sweetAlertDialog.dismiss();
                            doBack();
                        }
                    }).setCancelListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            // Cancel opens LoginActivity.
                            ActivityUtils2.startActivityByClass(SigninPhoneNumActivity.this, LoginActivity.class);
                        }
                    }).create();
        }
        mSweetAlertDialog.show();
    }

    /**
     * After a grant, EasyPermissions calls this method again, and the hasPermissions branch then
     * starts SesActivity.
     */
    @AfterPermissionGranted(RC_CAMERA)
    public void readySes() {
        String permission = Manifest.permission.CAMERA;
        if (EasyPermissions.hasPermissions(this, permission)) {
            ActivityUtils2.startActivityByClass(this, SesActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, "使用扫一扫需要打开相机，请允许授权。", RC_CAMERA, permission);
        }
    }

    /**
     * The annotation's code 110 must equal the request code passed to requestPermissions below, or
     * the method is not called again after a grant.
     */
    @AfterPermissionGranted(110)
    public void requestHospitalSummary() {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        if (EasyPermissions.hasPermissions(this, permission)) {
            getPresenter().loadNearbyHospital();
        } else {
            EasyPermissions.requestPermissions(this, "需要读取定位信息，请前往授权。", 110, permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to EasyPermissions, which runs the matching @AfterPermissionGranted
        // method when every requested permission was granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 弹出选择医院框
     */
    public void showChangeHospDialog() {
        // The dialog keeps the hospitalName list object it was built with; loadHospitalSummary
        // refills that same object, so later loads show in the picker.
        if (changeHospDialog == null) {
            changeHospDialog = new WheelPickerDialog().setItems(hospitalName).setDialogTitle("选择医院")
                    .setSelectedPosition(mSelectedHospitalPosition).setListener(new WheelPickerDialog.OnSelectListener() {
                        @Override
                        public void onSelece(int position) {
                            // Negative positions are ignored, which leaves both the selection and
                            // the label unchanged.
                            if (position >= 0) {
                                mSelectedHospitalPosition = position;
                                tvLocalHospital.setText(hospitalName.get(position));
                            }
                        }
                    });
        }
        // Restores the current selection on every show, since the dialog is built only once.
        changeHospDialog.setSelectedPosition(mSelectedHospitalPosition);
        changeHospDialog.show(this);
    }
}
