/*
 * Signs a user in by phone number, with either an SMS verification code or a password, and on
 * success stores the session and opens MainActivity. A typed mobile number triggers a new-user
 * check; for a new user the activity asks for location permission, locates the device and loads
 * nearby hospitals into a picker, and the chosen one is sent with a code login. Requesting an SMS
 * code needs the picture captcha, whose id is a fresh UUID kept in mUuid, and a successful send
 * starts a 60-second countdown on the request button. The isVerifyCodeLogin flag, set by the two
 * mode buttons, decides which fields enable submit, which checks login() runs and which endpoint
 * and parameters it sends. Login also requires the protocol checkbox, and offers the agreement
 * dialog while the privacy preference is not yet saved.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.net.HttpManager;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.ylz.ehui.common.bean.CommonUserInfos;
import com.ylz.ehui.http.manager.BaseUrlManager;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.guide.bean.LocalMedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.mine.adapter.StringListAdapter;
import com.taltalio.healthlinyi.mine.bean.IsNewUser;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.CoordinateConverter;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.GeoHelper;
import com.taltalio.healthlinyi.utils.LocationUtils;
import com.taltalio.healthlinyi.utils.OfflineDataManager;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;
import com.taltalio.healthlinyi.weight.dialog.WheelPickerDialog;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.edittext.DropEditText;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.smartguidance.util.DeviceUtils;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Reachable through the router under this path; the activity itself is the TextWatcher for the
 * phone, password and code fields and the listener for the server-choice radio group.
 */
@Route(path = "/hfehc/LoginActivity")
public class LoginActivity extends BaseActivity
        implements TextWatcher, RadioGroup.OnCheckedChangeListener {
    /**
     * Tick length and total countdown length; together they give 60 one-second ticks for the
     * resend button.
     */
    private static final int COUNT_DOWN_INTERVAL = 1000;//毫秒
    private static final int COUNT_DOWN_TOTAL = 60000;//毫秒

    /**
     * Starts true, so the screen opens in code mode; only verifyCodeLogin() and passwordLogin()
     * change it, and afterTextChanged() and login() read it to pick fields, checks and endpoint.
     */
    private boolean isVerifyCodeLogin = true;
    @BindView(R.id.rg_url_layout)
    RadioGroup mUrlLayout;
    @BindView(R.id.login_logo)
    ImageView mLogo;
    @BindView(R.id.login_username)
    DropEditText loginUsername;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_show_pwd_tb)
    ToggleButton mShowPwdTb;
    @BindView(R.id.login_forget_password)
    Button mForgetPwd;
    @BindView(R.id.login_submit)
    Button mLogin;

    @BindView(R.id.bt_request_verify_code)
    Button mRequestVerifyCode;
    @BindView(R.id.et_verify_code)
    ClearEditText mVerifyCodeView;

    @BindView(R.id.llyt_local_hospital)
    LinearLayout llytLocalHospital;
    @BindView(R.id.tv_local_hospital)
    TextView tvLocalHospital;
    @BindView(R.id.viewDivider)
    View viewDivider;

    @BindView(R.id.et_pic_code)
    ClearEditText etPicCode;
    @BindView(R.id.ivPicCode)
    ImageView ivPicCode;
    @BindView(R.id.cbProtocol)
    CheckBox cbProtocol;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;

    @BindView(R.id.tv_receive_card_hospital_tip)
    TextView tvReceiveCardHospitalTip;
    @BindView(R.id.view_local_hospital_divider)
    View viewLocalHospitalDivider;

    @BindView(R.id.ll_pic_code_layout)
    LinearLayout llPicCodeLayout;
    @BindView(R.id.ll_verify_code_layout)
    LinearLayout llVerifyCodeLayout;
    @BindView(R.id.btn_password_login)
    Button btnPasswordLogin;
    @BindView(R.id.ll_psw_layout)
    LinearLayout llPswLayout;
    @BindView(R.id.rlyt_verify_code_login)
    RelativeLayout rlytVerifyCodeLogin;

    /**
     * Id of the captcha image now on screen; getPicCode() replaces it on every call and
     * requestVerifyCode() sends it as picCodeId so the server can pair it with the typed picCode.
     */
    private String mUuid;

    /**
     * Built on first use and reused afterwards; its confirm button opens the system location
     * settings with request code 1001.
     */
    private CommonDialog mOpenGpsDialog;
    /**
     * Built once, on the first hospital pick, and reused; every show re-applies the current
     * selection.
     */
    private WheelPickerDialog changeHospDialog;
    private CountDownTimer mCountDownTimer;
    /**
     * Names parallel to mRecommendHospSummary by index, so one picker position addresses both
     * lists.
     */
    private List<String> hospitalName;
    private LocationTracker mLocationTracker;
    /**
     * Hospitals from the last non-empty recommendation response; login() reads the entry at
     * mSelectedHospitalPosition to get the medicalId.
     */
    private List<MedicalGuideDTO> mRecommendHospSummary = new ArrayList<>();
    /**
     * Index into both hospital lists; loadHospitalSummary() resets it to 0 and the picker's
     * listener changes it.
     */
    private int mSelectedHospitalPosition = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login_new;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.theme;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // With the reLogin extra, the HTTP manager and the stored user data are reset and Message2
        // with what 102 is posted, all before any view is set up.
        if (getIntent().getBooleanExtra("reLogin",false)){
            //重新登录前清除会话
            HttpManager.getInstance().reset();
            UserSession.getInstance().clearUserData();
            EventBus.getDefault().post(new Message2(102));
        }
        // The submit button and the keyboard Go action on the password and code fields all end in
        // login().
        mLogin.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                login();
            }
        });
        mForgetPwd.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The typed phone, if any, is passed on as "phone"; the password field is cleared
                // so it is empty when the user comes back.
                ContentValues values = new ContentValues();
                if (!StringUtils2.isEmpty(loginUsername.getText())) {
                    values.put("phone", loginUsername.getText().toString());
                }
                ActivityUtils2.startActivityWithParams(LoginActivity.this, IdentifyCodeActivity.class, values);
                loginPassword.setText("");
            }
        });

        // Saved login phones fill the dropdown; for the initial text the intent's phone extra wins
        // over the first saved phone, and with neither the field stays empty.
        List<String> phones = AppPrefs.getLoginPhones();
        if (phones != null) {
            StringListAdapter adapter = new StringListAdapter(this, phones);
            loginUsername.setAdapter(adapter);
        }
        loginUsername.setHint("请输入手机号");
        // Numeric input capped at 11 characters, the length of a mobile number.
        loginUsername.setInputType(InputType.TYPE_CLASS_NUMBER);
        loginUsername.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        String phone = getIntent().getStringExtra("phone");
        if (!StringUtils2.isEmpty(phone)) {
            loginUsername.setText(phone);
        } else {
            if (phones != null && phones.size() > 0) {
                loginUsername.setText(phones.get(0));
            }
        }

        loginUsername.setArrowIcon(R.drawable.arrow_blue_small_down);

        // Each change of the phone text, including the setText calls above and the current value
        // that textChanges emits on subscribe, is tested with isMobileSimple; a match sends
        // requestIsNewUser(), so a prefilled valid phone checks at once, while any other text
        // hides the hospital row, its divider and the tip.
        RxTextView.textChanges(loginUsername.getEditText()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (RegexUtils.isMobileSimple(charSequence.toString())) {
                    requestIsNewUser();
                } else {//非手机号时，隐藏领证就诊提示
                    llytLocalHospital.setVisibility(View.GONE);
                    viewLocalHospitalDivider.setVisibility(View.GONE);
                    tvReceiveCardHospitalTip.setVisibility(View.GONE);
                }
            }
        });
        loginPassword.setHint("请输入密码");
        loginPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    login();
                    return true;
                }
                return false;
            }
        });
        mVerifyCodeView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    login();
                    return true;
                }
                return false;
            }
        });
        // Swapping the transformation method moves the cursor, so setSelection puts it back after
        // the last character.
        mShowPwdTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                loginPassword.setSelection(loginPassword.getText().length());
            }
        });
        // All three fields report to afterTextChanged(), which recomputes whether submit is
        // enabled.
        loginUsername.setTextWatcher(this);
        loginPassword.addTextChangedListener(this);
        mVerifyCodeView.addTextChangedListener(this);

        // Built once here but started only after a successful code send; onDestroy() cancels it.
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TOTAL, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long l) {
                // l is the milliseconds left, so integer division gives whole seconds: l = 59400
                // gives "59", and the label counts down until onFinish() restores it.
                String tip = String.format("%sS后重发", String.valueOf(l / COUNT_DOWN_INTERVAL));
                updateOnTick(tip);
            }

            @Override
            public void onFinish() {
                updateOnFinish();
            }
        };

        // Empty until loadHospitalSummary() fills it; the picker reads names from this list by
        // position.
        hospitalName = new ArrayList<>();

        initProtocol();
        // Loading a captcha here gives mUuid a value before the first code request can be made.
        getPicCode();
        // The listener is attached after setup, so no server switch happens while the screen
        // initialises.
        mUrlLayout.setOnCheckedChangeListener(this);
    }

    /**
     * Builds the agreement sentence under the checkbox with the two titles turned into links, each
     * opening ShareWebViewActivity on its web page URL resolved through ApiEndpoints.
     */
    private void initProtocol() {
        String text = getResources().getString(R.string.i_have_read_and_agree);
        SpannableString spannableString = new SpannableString(text);
        // Each span covers [index, index + title length) of the sentence; a title found at offset
        // 7 with length 6 spans characters 7 to 12.
        int indexOfPrivacy = text.indexOf(getResources().getString(R.string.user_protocol));
        int endOfPrivacy = indexOfPrivacy + getResources().getString(R.string.user_protocol).length();
        // The ClickableSpan handles the tap, and updateDrawState colours the title and drops the
        // default link underline.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, ShareWebViewActivity.class);
                intent.putExtra("url", ApiEndpoints.resolveWebUrl("https://portal.example/ehc-portal-web/userServiceAgreement"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorFF80AEFF));//设置文本颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        }, indexOfPrivacy, endOfPrivacy, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFF80AEFF)), indexOfPrivacy, endOfPrivacy, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), indexOfPrivacy, endOfPrivacy, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int indexOfEquity = text.indexOf(getResources().getString(R.string.privacy_agreement));
        int endOfEquity = indexOfEquity + getResources().getString(R.string.privacy_agreement).length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, ShareWebViewActivity.class);
                intent.putExtra("url", ApiEndpoints.resolveWebUrl("https://portal.example/ehc-portal-web/userSecretPolicy"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorFF80AEFF));//设置文本颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        }, indexOfEquity, endOfEquity, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFF80AEFF)), indexOfEquity, endOfEquity, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), indexOfEquity, endOfEquity, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvProtocol.setText(spannableString);
        // LinkMovementMethod is what passes touches to the ClickableSpans; without it the titles
        // are coloured but cannot be tapped.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * EasyPermissions calls this method again once request 110 is granted, through the forwarding
     * in onRequestPermissionsResult(); with the permission held it locates the device when GPS is
     * on, otherwise it shows the GPS dialog.
     */
    @AfterPermissionGranted(110)
    public void requestHospitalSummary() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // 获取推荐医院
            if (LocationUtils.isGpsEnabled()) {
                startLocation();
            } else {
                showOpenGpsDialog();
            }
        } else {
            EasyPermissions.requestPermissions(this,
                    "需要读取定位信息，请前往授权。",
                    110,
                    permissions);
        }
    }


    /**
     * Asks the server whether the typed phone belongs to a new user; only an isNewUser of "1"
     * leads to the location and hospital flow, any other successful answer hides the hospital row,
     * and errors or other response codes leave the views as they are.
     */
    private void requestIsNewUser() {
        Map<String, String> params = new HashMap<>();
        params.put("orderType", "dis");
        params.put("phone", loginUsername.getText().toString());
        ApiClient.request("portal.v2account.judgeWhetherNewRegisteredUser", params, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Callbacks return early once the activity is going away, so no view is touched
                // after that.
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null && "000000".equals(response.getRespCode())) {
                    IsNewUser isNewUser = ResponseParser.parse(response, IsNewUser.class);
                    if (isNewUser != null && TextUtils.equals(isNewUser.getIsNewUser(), "1")) {//1：新用户
                        requestHospitalSummary();
                    } else {
                        llytLocalHospital.setVisibility(View.GONE);
                        viewLocalHospitalDivider.setVisibility(View.GONE);
                        tvReceiveCardHospitalTip.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * latLng holds longitude at index 0 and latitude at index 1, the order
     * CoordinateConverter.convert(longitude, latitude) is called with in startLocation(); each is
     * sent as its Double text.
     */
    private void requestRecommendHosp(double[] latLng) {
        Map<String, String> params = new HashMap<>();
        params.put("orderType", "dis");
        params.put("bdLng", latLng[0] + "");
        params.put("bdLat", latLng[1] + "");
        ApiClient.request("basis.app.localMedicalGuide", params, false, new BaseResponseCallback<XBaseResponse>(
                NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null && "000000".equals(response.getRespCode())) {
                    LocalMedicalGuideDTO dto = ResponseParser.parse(response, LocalMedicalGuideDTO.class);
                    // The parsed DTO is passed on even when it is null; loadHospitalSummary()
                    // ignores a null one.
                    loadHospitalSummary(dto);
                }
            }
        });
    }

    /**
     * A null DTO or an empty list leaves the previous hospitals and views as they were; otherwise
     * both parallel lists are rebuilt, the hospital row, divider and tip are shown and the first
     * hospital is selected.
     */
    public void loadHospitalSummary(LocalMedicalGuideDTO dto) {
        if (null != dto) {
            if (null != dto.getList() && dto.getList().size() > 0) {
                mRecommendHospSummary.clear();
                mRecommendHospSummary.addAll(dto.getList());

                // 获取医院名字(选择医院弹窗中会用到)
                hospitalName.clear();//清除上次添加的数据
                for (MedicalGuideDTO item : mRecommendHospSummary) {
                    hospitalName.add(item.getMerchName());
                }

                llytLocalHospital.setVisibility(View.VISIBLE);
                viewLocalHospitalDivider.setVisibility(View.VISIBLE);
                tvReceiveCardHospitalTip.setVisibility(View.VISIBLE);
                // Shows the entry at the current selection, which is reset to 0 when the list
                // reloads.
                mSelectedHospitalPosition = 0;
                tvLocalHospital.setText(mRecommendHospSummary.get(mSelectedHospitalPosition).getMerchName());
            }
        }
    }

    /**
     * The dialog is built once and shown only when not already showing, so repeated calls never
     * stack copies.
     */
    private void showOpenGpsDialog() {
        if (mOpenGpsDialog == null) {
            mOpenGpsDialog = new CommonDialog.CommonDialogBuilder(LoginActivity.this)
                    .setContentText(getResources().getString(R.string.open_gps_tip))
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setConfirmText(getResources().getString(R.string.go_to_open))
                    .setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The result comes back to onActivityResult() under 1001, which
                            // re-reads the GPS state and retries locating.
                            startActivityForResult(intent, 1001);
                        }
                    })
                    .create();
        }
        if (!mOpenGpsDialog.isShowing()) {
            mOpenGpsDialog.show();
        }
    }

    @SuppressLint("MissingPermission")
    private void startLocation() {
        // 创建定位请求
        TrackerSettings request = new TrackerSettings()
                .setUseGPS(true)
                .setUseNetwork(true)
                .setUsePassive(true)
                .setTimeout(2000)
                .setTimeBetweenUpdates(30 * 60 * 1000)//最短更新时间30min
                .setMetersBetweenUpdates(100.f);
        // 启动定位
        if (mLocationTracker != null) {
            mLocationTracker.stopListening();
        }
        mLocationTracker = new LocationTracker(LoginActivity.this, request) {
            @Override
            public void onLocationFound(@NonNull Location location) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                // The raw longitude and latitude are converted first, and the converted pair is
                // what the hospital request sends as bdLng and bdLat.
                double[] latLng = CoordinateConverter.convert(longitude, latitude);
                requestRecommendHosp(latLng);
                stopListening();
            }

            @Override
            public void onTimeout() {
                double[] gpsLatLng = GeoHelper.getInstance().getLastLocation();
                double[] latLng = CoordinateConverter.convert(gpsLatLng[0], gpsLatLng[1]);
                requestRecommendHosp(latLng);
            }
        };
        mLocationTracker.startListening();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (isVerifyCodeLogin) {
            mLogin.setEnabled(StringUtils2.isEmpty(loginUsername.getText()) || StringUtils2.isEmpty(mVerifyCodeView.getText()) ? false : true);
        } else {
            mLogin.setEnabled(StringUtils2.isEmpty(loginUsername.getText()) || StringUtils2.isEmpty(loginPassword.getText()) ? false : true);
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.back)
    public void back() {
        doBack();
    }

    /**
     * 注册
     */
    @OnClick(R.id.register)
    public void register() {
        ContentValues values = new ContentValues();
        if (null != loginUsername && null != loginUsername.getText()) {
            ActivityUtils2.startActivityWithIntent(this, SigninPhoneNumActivity.getIntent(loginUsername.getText().toString(), ""));
        }
    }

    /**
     * 登录
     */
    public void login() {
        // The stored session id is blanked before validation, so it stays empty even when a check
        // below stops the login.
        CommonUserInfos.getInstance().setSessionId("");
        final String phone = loginUsername.getText().toString();
        String password = loginPassword.getText().toString();
        String verifyCode = mVerifyCodeView.getText().toString();
        KeyboardUtils.hideSoftInput(loginUsername);

        if (!IdNoValidator.isValidPhone(phone)) {
            ToastUtils2.show("请输入正确的手机号");
            return;
        }
        if (isVerifyCodeLogin) {
            if (StringUtils2.isEmpty(verifyCode)) {
                ToastUtils2.show("请输入验证码");
                return;
            }
        } else {
            if (!IdNoValidator.isValidPassword(password)) {
                ToastUtils2.show("请输入正确的密码");
                return;
            }
        }

        // With the box unchecked, the agreement dialog appears while the privacy preference is
        // unsaved, and a toast otherwise; either way this attempt ends, and agreeing in the dialog
        // only ticks the box, so the user submits again.
        if(!cbProtocol.isChecked()) {
            if(!AppPrefs.getPrivacyAgreement()){
                showUserProtocol();
            }else{
                ToastUtils2.show("请先阅读并同意《用户协议》和《隐私政策》");
            }
            return;
        }

        showDialog();

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Password login is the default endpoint; code mode switches it and sends verifyCode
        // instead of password.
        String url = "portal.app.login";
        if(isVerifyCodeLogin){// 验证码登录
            url = "portal.v2account.loginByCode";
            // medicalId goes out only when the hospital row is visible and the list has an entry
            // at the selection: with three hospitals and the third picked, the id of the entry at
            // index 2 is sent.
            if (mRecommendHospSummary != null && mRecommendHospSummary.size() > mSelectedHospitalPosition && llytLocalHospital.getVisibility() == View.VISIBLE) {
                params.put("medicalId", mRecommendHospSummary.get(mSelectedHospitalPosition).getId() + "");
            }
            params.put("verifyCode", verifyCode);
        }else{// 密码登录
            params.put("password", password);
        }
        // Device id, push registration id and deviceType "02" are sent in both modes.
        params.put("deviceId", DeviceUtils.getDeviceId());
        params.put("deviceToken", PushAgent.getInstance(this).getRegistrationId());
        params.put("deviceType", "02");

        ApiClient.request(url, params, false, new BaseResponseCallback<XBaseResponse>(
                NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();

                dismissDialog();
                ToastUtils2.show("登录失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }
                // The loading dialog shown before the request is dismissed on every path that does
                // not return early.
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    // 保存登录手机号
                    AppPrefs.saveLoginPhone(phone);
                    LoginVO loginBean = ResponseParser.parse(response, LoginVO.class);
                    if (loginBean != null) {
                        //首次同意协议
                        if(!AppPrefs.getPrivacyAgreement()){
                            AppPrefs.savePrivacyAgreement(true);
                            OfflineDataManager.initUmeng(LoginActivity.this);
                            OfflineDataManager.initAll();
                        }

                        // The token is saved and the session filled before Message2 with what 101
                        // is posted; onShowMessageEvent() reacts to that value by finishing this
                        // screen.
                        AppPrefs.saveUserLoginToken(loginBean.getUserLoginToken());
                        // 填写登录信息
                        UserSession.getInstance().setLoginInfo(loginBean);
                        // 发送登录成功事件
                        EventBus.getDefault().post(new Message2(101));
                        LoginActivity.this.setResult(RESULT_OK);
                        LoginHelper.refreshFamily();
                        ActivityUtils2.startActivityByClass(LoginActivity.this, MainActivity.class);
                    } else {
                        // A matching response code whose body does not parse shows the server
                        // message, or a generic failure toast when the message is empty.
                        if (!StringUtils2.isEmpty(response.getRespMsg())) {
                            ToastUtils2.show(response.getRespMsg());
                        } else {
                            ToastUtils2.show("登录失败");
                        }
                    }
                } else {
                    if (response != null && !StringUtils2.isEmpty(response.getRespMsg())) {
                        ToastUtils2.show(response.getRespMsg());
                    } else {
                        ToastUtils2.show("登录失败");
                    }
                }
            }
        });
    }

    @OnClick(R.id.llyt_local_hospital)
    public void selectHospital() {
        showChangeHospDialog();
    }

    /**
     * setSelectedPosition is applied again on each show so the wheel opens on the current choice;
     * negative positions from the listener are ignored.
     */
    public void showChangeHospDialog() {
        if (changeHospDialog == null) {
            changeHospDialog = new WheelPickerDialog()
                    .setItems(hospitalName)
                    .setDialogTitle("选择医院")
                    .setSelectedPosition(mSelectedHospitalPosition)
                    .setListener(new WheelPickerDialog.OnSelectListener() {
                        @Override
                        public void onSelece(int position) {
                            if (position >= 0) {
                                mSelectedHospitalPosition = position;
                                tvLocalHospital.setText(hospitalName.get(position));
                            }
                        }
                    });
        }
        changeHospDialog.setSelectedPosition(mSelectedHospitalPosition);
        changeHospDialog.show(this);
    }

    /**
     * Disables the request button on the first tick and keeps it disabled while the label counts
     * down; a null button ends the call.
     */
    public void updateOnTick(String l) {
        if (null == mRequestVerifyCode) {
            return;
        }
        mRequestVerifyCode.setText(l);
        if (mRequestVerifyCode.isEnabled()) {
            mRequestVerifyCode.setEnabled(false);
        }
    }

    /**
     * Restores the button only while it is disabled, so a button already enabled keeps its text.
     */
    private void updateOnFinish() {
        if (!mRequestVerifyCode.isEnabled()) {
            mRequestVerifyCode.setEnabled(true);
            mRequestVerifyCode.setText("获取验证码");
        }
    }

    /**
     * 验证码登录
     */
    @OnClick(R.id.btn_verify_code_login)
    public void verifyCodeLogin() {
        //友盟统计点击量
        MobclickAgent.onEvent(this, "login_messagecode");
        // Code mode shows the captcha, the code row and the button for password mode, and hides
        // the password row and rlytVerifyCodeLogin; the submit state is not recomputed until a
        // field changes.
        isVerifyCodeLogin = true;
        llPicCodeLayout.setVisibility(View.VISIBLE);
        viewDivider.setVisibility(View.VISIBLE);
        llVerifyCodeLayout.setVisibility(View.VISIBLE);
        btnPasswordLogin.setVisibility(View.VISIBLE);
        llPswLayout.setVisibility(View.GONE);
        rlytVerifyCodeLogin.setVisibility(View.GONE);
    }

    /**
     * 密码登录
     */
    @OnClick(R.id.btn_password_login)
    public void passwordLogin() {
        //友盟统计点击量
        MobclickAgent.onEvent(this, "login_password");
        // The mirror of verifyCodeLogin(): password mode shows the password row and
        // rlytVerifyCodeLogin and hides the captcha, the code row and the password-mode button.
        isVerifyCodeLogin = false;
        llPicCodeLayout.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);
        llVerifyCodeLayout.setVisibility(View.GONE);
        btnPasswordLogin.setVisibility(View.GONE);
        llPswLayout.setVisibility(View.VISIBLE);
        rlytVerifyCodeLogin.setVisibility(View.VISIBLE);
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.bt_request_verify_code)
    public void requestVerifyCode() {
        // Requires a valid phone and a non-empty captcha, then sends them with codeType LOGIN and
        // mUuid; success starts the countdown, while every failure loads a new captcha so the next
        // try uses a new id and image.
        String phone = loginUsername.getText();
        String picCode = etPicCode.getText().toString();
        if (!IdNoValidator.isValidPhone(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (StringUtils2.isEmpty(picCode)) {
            showToast("请输入图形验证码");
            return;
        }

        showDialog();

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("codeType", "LOGIN");
        params.put("picCodeId", mUuid);
        params.put("picCode", picCode);
        ApiClient.request("portal.v2account.sendCode", params, false, new BaseResponseCallback<XBaseResponse>(
                NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();

                dismissDialog();

                ToastUtils2.show("验证码发送失败，请重试");
                // A failed send reloads the captcha, replacing mUuid, so the next request pairs
                // the new image with the code typed for it.
                getPicCode();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    showToast("验证码发送成功");
                    mCountDownTimer.start();
                } else {
                    getPicCode();
                    if (response != null && !StringUtils2.isEmpty(response.getRespMsg())) {
                        ToastUtils2.show(response.getRespMsg());
                    } else {
                        ToastUtils2.show("验证码发送失败，请重试");
                    }
                }
            }
        });
    }

    /**
     * Tapping the captcha area loads a new one; each call makes a new UUID and asks baseHost for
     * the matching image, so the image follows a server switch.
     */
    @OnClick(R.id.ll_pic_code_layout)
    public void getPicCode() {
        mUuid = UUID.randomUUID().toString();
        String url = ApiEndpoints.baseHost + "/ehc-portal-app/code/getAppCode.jpg?picCodeId=" + mUuid;
        Glide.with(this).load(url).into(ivPicCode);
    }

    /**
     * rb_release and rb_debug set baseHost; any other id keeps it. apiUrl, the saved address and
     * both BaseUrlManager entries, the default and "appointment", are then rewritten from whatever
     * baseHost now holds.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (id == R.id.rb_release) {
            ApiEndpoints.baseHost = "https://portal.example";
        } else if (id == R.id.rb_debug) {
            ApiEndpoints.baseHost = "http://staging.example";
        }
        ApiEndpoints.apiUrl = ApiEndpoints.baseHost + "/ehc-portal-app/app/unifyapi";
        AppPrefs.saveUrlAddress(ApiEndpoints.baseHost);
        BaseUrlManager.getInstance().setBaseUrl(ApiEndpoints.baseHost);
        BaseUrlManager.getInstance().putBaseUrl("appointment", ApiEndpoints.baseHost);
    }

    /**
     * The timer is cancelled so no tick or finish callback touches the button after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the GPS settings request 1001 is handled; the result code is not used and the GPS
        // state itself is re-read.
        if (requestCode == 1001) {
            if (LocationUtils.isGpsEnabled()) {
                startLocation();
            } else {
                ToastUtils2.showRes(R.string.open_gps_tip);
            }
        }
    }

    @Override
    public void onPause() {
        // Stops location updates whenever the screen leaves the foreground.
        if (mLocationTracker != null) {
            mLocationTracker.stopListening();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what lets the @AfterPermissionGranted(110) method run
        // again after the grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Built on the first showUserProtocol() call; its content is fixed at creation, so later calls
     * only show the existing dialog.
     */
    CommonDialog mUserProtocolDialog;
    /**
     * 展示用户协议
     */
    public void showUserProtocol() {
        // Builds the same two links as initProtocol() inside the dialog text; the dialog cannot be
        // dismissed by back or an outside touch, and its confirm only ticks cbProtocol.
        String text = getResources().getString(R.string.user_protocol_content);
        SpannableString spannableString = new SpannableString(text);
        int indexOfPrivacy = text.indexOf(getResources().getString(R.string.user_protocol));
        int endOfPrivacy = indexOfPrivacy + getResources().getString(R.string.user_protocol).length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, ShareWebViewActivity.class);
                intent.putExtra("url", ApiEndpoints.resolveWebUrl("https://portal.example/ehc-portal-web/userServiceAgreement"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorFF80AEFF));//设置文本颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        }, indexOfPrivacy, endOfPrivacy, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFF80AEFF)), indexOfPrivacy, endOfPrivacy, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), indexOfPrivacy, endOfPrivacy, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int indexOfEquity = text.indexOf(getResources().getString(R.string.privacy_agreement));
        int endOfEquity = indexOfEquity + getResources().getString(R.string.privacy_agreement).length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, ShareWebViewActivity.class);
                intent.putExtra("url", ApiEndpoints.resolveWebUrl("https://portal.example/ehc-portal-web/userSecretPolicy"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorFF80AEFF));//设置文本颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        }, indexOfEquity, endOfEquity, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFF80AEFF)), indexOfEquity, endOfEquity, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), indexOfEquity, endOfEquity, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if(mUserProtocolDialog==null){
            mUserProtocolDialog = new CommonDialog.CommonDialogBuilder(this)
                    .setCancelable2(false)
                    .setCanceledOnTouchOutside2(false)
                    .setShowCancelButton(true)
                    .setTitle("用户服务协议和用户隐私政策")
                    .setTitleTextSize(18)
                    .setCancelText("暂不同意")
                    .setConfirmText("同意并继续")
                    .setContentSpanned(spannableString)
                    .setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            cbProtocol.setChecked(true);
                        }
                    })
                    .create();
        }
        if(!mUserProtocolDialog.isShowing()){
            mUserProtocolDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(Message2 messageEvent) {
        // Only what 101 finishes the screen; other values, such as the 102 posted in
        // onInitialization(), are ignored here.
        if (messageEvent.what == 101) {
            finish();
        }
    }
}
