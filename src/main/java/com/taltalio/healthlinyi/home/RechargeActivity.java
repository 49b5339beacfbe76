/*
 * Runs the hospital account recharge screen: the user picks a hospital, a charge type (outpatient
 * "01" or inpatient "02"), a family member's medical card, an amount and a payment channel, then
 * places an order and pays through PayManager. Startup fires requests for payment channels, family
 * members and the current balance, and starts location lookup and the filter load that feed a
 * slide-up hospital picker. The picker's filters, keyword search and paging are driven by the
 * presenter, which answers through the HospitalFilterListView callbacks. merchId, chargeType and
 * selectedFamily are the shared state that both the balance request and the order read. After an
 * order, payment success or a later status check through checkPayOrder opens SuccessActivity.
 */
package com.taltalio.healthlinyi.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.module.appointment.entity.FilterItem;
import com.module.appointment.entity.FilterItemEntity;
import com.module.appointment.widget.filter.AreaFilterPopup;
import com.module.appointment.widget.filter.CategoryFilterPopup;
import com.module.appointment.widget.filter.FilterPopup;
import com.module.appointment.widget.filter.SearchPopup;
import com.ylz.ehui.ui.titlebar.TitleBarManager;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppInfoUtils;
import com.ylz.ehui.utils.CryptoUtils;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.home.adapter.ChannelAdapter;
import com.taltalio.healthlinyi.home.adapter.ChargeStepAdapter;
import com.taltalio.healthlinyi.home.activity.SuccessActivity;
import com.taltalio.healthlinyi.home.bean.Channel;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.bean.PayOrderResult;
import com.taltalio.healthlinyi.home.bean.Success;
import com.taltalio.healthlinyi.home.bean.SuccessItem;
import com.taltalio.healthlinyi.home.presenter.HospitalFilterListPresenter;
import com.taltalio.healthlinyi.home.view.HospitalFilterListView;
import com.taltalio.healthlinyi.mine.activity.CardAddActivity;
import com.taltalio.healthlinyi.mine.bean.BankCard;
import com.taltalio.healthlinyi.mine.cache.FamilyCache;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.AppUtils2;
import com.taltalio.healthlinyi.utils.CoordinateConverter;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.utils.LocationUtils;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;
import com.taltalio.healthlinyi.weight.dialog.WheelPickerDialog;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.weight.scrollview.MaxRecyclerView;
import com.taltalio.paysdk.callback.PayCallback;
import com.taltalio.paysdk.callback.PayResponse;
import com.taltalio.paysdk.core.PayManager;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class RechargeActivity extends BaseActivity<HospitalFilterListPresenter> implements HospitalFilterListView, EasyPermissions.PermissionCallbacks {

    /**
     * Request code for launching CardAddActivity; onActivityResult reacts only to results carrying
     * this code with RESULT_OK.
     */
    private static final int REQUEST_CODE_ADD_CARD = 101;
    /**
     * Compared with the selected channel's id in checkEnable: a channel whose id equals this value
     * also needs selectedBankCard before submit is enabled.
     */
    private static final String BANK_CHANNEL_ID = "银行卡暂时不要";
    @BindView(R.id.recharge_hospital)
    TextView mHospital;
    @BindView(R.id.in_patient_record_user_name)
    TextView mUsername;
    @BindView(R.id.recharge_balance)
    TextView mBalance;
    @BindView(R.id.recharge_amount)
    ClearEditText mAmount;
    @BindView(R.id.recharge_fast_money)
    GridView mFastMoney;
    @BindView(R.id.channel_list)
    MaxRecyclerView mChannels;
    @BindView(R.id.recharge_check_bank)
    ImageView mBankCheck;
    @BindView(R.id.recharge_bank)
    LinearLayout mBankLayout;
    @BindView(R.id.recharge_bank_select)
    FrameLayout mBankSelect;
    @BindView(R.id.recharge_service)
    TextView mService;
    @BindView(R.id.recharge_submit)
    Button mSubmit;

    @BindView(R.id.recharge_bank_name)
    TextView mBankName;
    @BindView(R.id.recharge_bank_icon)
    ImageView mBankIcon;
    @BindView(R.id.recharge_bank_code)
    TextView mBankCode;

    @BindView(R.id.recharge_bank_add)
    TextView mBankAdd;

    @BindView(R.id.recharge_bank_change)
    LinearLayout mBankChange;

    @BindView(R.id.rv_hospital)
    RecyclerView rvHospital;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_distance)
    TextView tvDistance;

    @BindView(R.id.tv_hosp_category)
    TextView tvHospCategory;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.iv_arrow2)
    ImageView ivArrow2;
    @BindView(R.id.iv_arrow3)
    ImageView ivArrow3;

    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.view_divider1)
    View viewDivider1;

    /**
     * Built lazily on the first changeUser call and reused afterwards, so its name list is fixed
     * at that moment.
     */
    WheelPickerDialog familyDialog;
    /**
     * Filled by the bank card list requests; the first entry becomes selectedBankCard when none is
     * chosen yet.
     */
    List<BankCard> bankCards = new ArrayList<>();

    /**
     * The same list object handed to ChannelAdapter; checkChannel clears and refills it in place
     * instead of assigning a new list.
     */
    List<Channel> channels = new ArrayList<>();
    private ChannelAdapter channelAdapter;
    /**
     * Hospital account sent as "merchId" by both loadBalance and sendOrder, and used to match the
     * selection again in loadHospitalList.
     */
    private String merchId;
    private String merchName;
    //充值类型：01-门诊充值，02-住院账户充值
    String chargeType = "01";

    private List<String> unusedStringList;
    private WheelPickerDialog unusedDialog;
    /**
     * Adapter for the preset amount grid; a selected position of -1 means no preset, so the typed
     * amount is used.
     */
    private ChargeStepAdapter amountAdapter;
    private List<String> fastMoneyList;
    /**
     * Bank card shown in the card row; when set, refreshBankCards keeps it rather than picking the
     * first card.
     */
    private BankCard selectedBankCard;
    /**
     * Channel used by checkEnable, sendOrder and the success pages; null means the bank row is
     * chosen instead of a listed channel.
     */
    private Channel selectedChannel;
    private int unusedCounter;
    /**
     * Replaced on a successful family request; an empty list makes changeUser show a toast instead
     * of the picker.
     */
    List<FamilyVO> families = new ArrayList<>();
    private List<String> familyNames;
    /**
     * When null, loadBalance uses the session's current card id and sendOrder sends empty familyId
     * and medicalCardId.
     */
    FamilyVO selectedFamily;
    /**
     * Set from the "orderNo" field of the charge response; reset to null before each order, and
     * checkPayOrder stops early when it is empty.
     */
    String orderNo;
    /** Amount of the last order sent, shown on the result page. */
    private String chargeMoney;
    @BindView(R.id.tv_charge_type_in)
    TextView tvChargeTypeIn;
    @BindView(R.id.tv_charge_type_out)
    TextView tvChargeTypeOut;
    @BindView(R.id.tv_balance_name)
    TextView tvBalanceName;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.llyt_select_hospital)
    LinearLayout llytSelectHospital;
    /**
     * The hospital whose distance gates submission; it comes from the intent, a tap in the picker,
     * or a match by merchId in loadHospitalList.
     */
    MedicalGuideDTO selectedHospital;

    /**
     * Filter values sent with each hospital list request; "" means no filter after resetParam, and
     * they stay null until a filter is first chosen.
     */
    private String areaCode;
    private String orderRule;
    private String hospCategory;
    private String hospLevel;
    private CategoryFilterPopup categoryPopup;
    private AreaFilterPopup areaPopup;
    private AreaFilterPopup distancePopup;
    /**
     * Which popup ("1" category, "2" area, "3" sort) to open once filter data arrives; it stays
     * null until a filter header is tapped.
     */
    private String filterType;
    private String longitude;
    private String latitude;
    /**
     * Next page to request; set to 1 by refresh and incremented by every list result, including
     * empty ones.
     */
    private int pageNo = 1;
    /**
     * True while the next list result should replace the list, false when it should be appended as
     * another page.
     */
    private boolean isRefreshing = true;
    /**
     * Picked rows in the category popup; both 0 means the "all" entries, which also decides the
     * arrow icon.
     */
    private int hospTypePosition = 0;
    private int hospLevelPosition = 0;
    private List<FilterItem> hospTypeItems = new ArrayList<>();
    private List<FilterItem> hospLevelItems = new ArrayList<>();
    private List<FilterItem> areaItems = new ArrayList<>();
    private List<FilterItem> sortItems = new ArrayList<>();
    private List<MedicalGuideDTO> hospitalList;
    private BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder> hospitalAdapter;
    private SearchPopup searchPopup;
    private List<String> searchHints = new ArrayList<>();
    private List<String> historyKeywords = new ArrayList<>();
    private LocationTracker locationTracker;
    private int locationCount = 0;
    /**
     * Far-hospital confirm dialog, built on first use and shown again on later submits.
     */
    private CommonDialog sweetAlertDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("充值", R.color.topbar_text_color_black))//标题
                .build();

        // A MedicalGuideDTO extra takes precedence; only without it are the plain "merchId" and
        // "merchName" strings read.
        selectedHospital = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        if (selectedHospital != null) {
            merchId = selectedHospital.getMerchId();
            merchName = selectedHospital.getMerchName();
        } else {
            merchId = getIntent().getStringExtra("merchId");
            merchName = getIntent().getStringExtra("merchName");
        }

        mHospital.setText(merchName);
        mUsername.setText(UserSession.getInstance().getDisplayName());
        // This overwrites the "01" default with the intent extra. If "param" is missing,
        // chargeType is null, no tab gets styled, loadBalance sends nothing and the tab switch does
        // nothing.
        chargeType = getIntent().getStringExtra("param");
        // Optional; without it the balance and order use the logged-in user's own card.
        selectedFamily = (FamilyVO) getIntent().getSerializableExtra("familyVO");
        channelAdapter = new ChannelAdapter(this, channels);
        mChannels.setAdapter(channelAdapter);
        mChannels.setLayoutManager(new LinearLayoutManager(this));
        hospitalList = new ArrayList<>();

        // Highlights the tab for the incoming charge type; "01" marks the outpatient tab and "02"
        // the inpatient tab, and each sets the matching balance label.
        if (TextUtils.equals("01", chargeType)) {
            tvChargeTypeOut.setBackgroundResource(R.drawable.shape_white_radius_12_solid);
            tvChargeTypeIn.setBackgroundResource(0);
            tvChargeTypeOut.setTextColor(getResources().getColor(R.color.color_196FFA));
            tvChargeTypeIn.setTextColor(getResources().getColor(R.color.white));
            tvBalanceName.setText("门诊余额");
        } else if (TextUtils.equals("02", chargeType)) {
            tvChargeTypeIn.setBackgroundResource(R.drawable.shape_white_radius_12_solid);
            tvChargeTypeOut.setBackgroundResource(0);
            tvChargeTypeOut.setTextColor(getResources().getColor(R.color.white));
            tvChargeTypeIn.setTextColor(getResources().getColor(R.color.color_196FFA));
            tvBalanceName.setText("住院余额");
        }

        unusedStringList = new ArrayList<>();
        fastMoneyList = new ArrayList<>();
        familyNames = new ArrayList<>();

        // Preset amounts; the grid position indexes into this list, so position 1 means "500".
        fastMoneyList.add("300");
        fastMoneyList.add("500");
        fastMoneyList.add("800");

        amountAdapter = new ChargeStepAdapter(this, fastMoneyList, R.layout.item_charge_step_one_grid);

        mFastMoney.setAdapter(amountAdapter);
        // Picking a preset empties the typed field first, so the text watcher fires with empty
        // text and leaves the selection alone; the preset is then selected and checkEnable sees
        // it.
        mFastMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                mAmount.setText("");
                mAmount.clearFocus();

                amountAdapter.setSelectedPosition(i);
                amountAdapter.notifyDataSetChanged();

                clearSoftKeyWindow(mAmount);
                checkEnable();

            }
        });

        // Only gaining focus matters: it drops the preset so the typed field becomes the amount
        // source.
        mAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    amountAdapter.setSelectedPosition(-1);
                    amountAdapter.notifyDataSetChanged();
                    checkEnable();
                }
            }
        });
        mAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkEnable();
                if (editable.toString().length() > 0 && amountAdapter.getSelectedPosition() != -1) {
                    amountAdapter.setSelectedPosition(-1);
                    amountAdapter.notifyDataSetChanged();
                }
            }
        });

        // Choosing a listed channel deselects the bank row by switching its check icon back to the
        // empty circle.
        channelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                channelAdapter.setSelectedPosition(position);
                channelAdapter.notifyDataSetChanged();
                mBankCheck.setImageResource(R.drawable.recharge_icon_circle);
                selectedChannel = channels.get(position);
                checkEnable();
            }
        });

        // The bank row is the counterpart of the channel list: it clears the list selection and
        // selectedChannel, which leaves submit disabled in checkEnable until a channel is picked.
        mBankLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                channelAdapter.setSelectedPosition(-1);
                channelAdapter.notifyDataSetChanged();
                selectedChannel = null;
                mBankCheck.setImageResource(R.drawable.recharge_icon_choose);
                checkEnable();
            }
        });

        // Opens the card screen for a result; onActivityResult takes the returned card.
        mBankChange.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtils2.startActivityForResultByClass(RechargeActivity.this, CardAddActivity.class, REQUEST_CODE_ADD_CARD);
            }
        });

        mSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A hospital carries a distance only if it came from the intent or from the list,
                // or was matched again in loadHospitalList. Above 3000 the order goes out only
                // after the user confirms in showFarHospitalDialog. Without a selected hospital it goes out directly.
                if (selectedHospital != null && selectedHospital.getDistance() > 3000) {
                    showFarHospitalDialog();
                } else {
                    sendOrder();
                }
            }
        });

        mBankSelect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });

        // Opens the agreement page in the shared web view, with the URL built from the API base.
        mService.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ContentValues values = new ContentValues();
                values.put("url", ApiEndpoints.resolveApiUrl("/appointAgreement"));
                ActivityUtils2.startActivityWithParams(RechargeActivity.this, ShareWebViewActivity.class, values);
            }
        });

        // The loading dialog is shown once, and the channel, family and balance requests each
        // dismiss it when they finish.
        showDialog();
        checkChannel();
        requestFamilyDatas();
        loadBalance();

        initRecyclerView();
        initFilterPopupWindow();
        initSearchPopupWindow();
        // Starts location, and by every path through requestPermissionAndLocate and its callbacks
        // this leads to a first hospital list refresh.
        requestPermissionAndLocate();
        // filterType is still null here, so when the filter data arrives
        // showPopupWindowByFilterType opens no popup.
        getPresenter().loadHospitalFilter(false);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelectHospitalView();
            }
        });

    }

    /**
     * Hides the keyboard through the window token of the given field.
     */
    private void clearSoftKeyWindow(EditText edit) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * Confirming sends the order; no cancel listener is attached here, and the dialog cannot be
     * dismissed by back or by touching outside.
     */
    private void showFarHospitalDialog() {
        if (sweetAlertDialog == null) {
            sweetAlertDialog = new CommonDialog.CommonDialogBuilder(this).setCancelable2(false)
                    .setCanceledOnTouchOutside2(false)
                    .setShowCancelButton(true)
                    .setContentText("当前您所在位置距待充值医院过远，请确认待充值医院选择是否正确！")
                    .setConfirmText("确认")
                    .setCancelText("取消")
                    .setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            sendOrder();
                        }
                    })
                    .create();
        }
        sweetAlertDialog.show();
    }

    private void hideSelectHospitalView() {
        // Moves the panel from its place down by its own height (Y from 0.0 to 1.0 of itself) over
        // 400 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(400);
        // Runs 100 ms later; visibility is set to GONE right after the animation is started.
        llytSelectHospital.postDelayed(new Runnable() {
            @Override
            public void run() {
                llytSelectHospital.startAnimation(animation);
                llytSelectHospital.setVisibility(View.GONE);
            }
        }, 100);
    }

    /**
     * Builds the three filter popups; each confirm or item click stores its key and refreshes the
     * list from page 1 with the loading dialog.
     */
    private void initFilterPopupWindow() {
        categoryPopup = new CategoryFilterPopup(this);
        areaPopup = new AreaFilterPopup(this);
        distancePopup = new AreaFilterPopup(this);
        //初始化类别筛选弹窗
        categoryPopup.setOnConfirmListener(new CategoryFilterPopup.CategoryConfirmListener() {
            @Override
            public void onConfirm(View anchor, FilterItem hospitalTypeItem, FilterItem hospitalLevelItem, int hospitalTypePosition, int hospitalLevelPosition) {
                // Keys go into the request; positions are kept so the popup reopens on the same
                // rows via setSelectedPositions.
                hospCategory = hospitalTypeItem.getKey();
                hospLevel = hospitalLevelItem.getKey();
                RechargeActivity.this.hospTypePosition = hospitalTypePosition;
                RechargeActivity.this.hospLevelPosition = hospitalLevelPosition;
                refresh(true);
            }

            @Override
            public void onDismiss() {
                // A filled blue marker replaces the arrow whenever a category or level other than
                // the first row is active.
                if (hospTypePosition == 0 && hospLevelPosition == 0) {
                    ivArrow.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
                } else {
                    ivArrow.setImageResource(R.drawable.appointment_bg_circle_blue);
                }
            }

            @Override
            public void onShow() {
                if (hospTypePosition == 0 && hospLevelPosition == 0) {
                    ivArrow.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);
                } else {
                    ivArrow.setImageResource(R.drawable.appointment_bg_circle_blue);
                }
            }
        });
        areaPopup.setOnFilterItemClickListener(new FilterPopup.FilterItemListener() {
            @Override
            public void onFilterItemClick(View anchor, FilterItem item) {
                // An item whose value is "全部" is shown as "全部地区" in the header; its key is still
                // sent as the area code.
                areaCode = item.getKey();
                if (TextUtils.equals(item.getValue(), "全部")) {
                    tvArea.setText("全部地区");
                } else {
                    tvArea.setText(item.getValue());
                }
                refresh(true);
            }

            @Override
            public void onDismiss() {
                ivArrow2.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
            }

            @Override
            public void onShow() {
                ivArrow2.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);
            }
        });
        //初始化排序筛选弹窗
        distancePopup.setOnFilterItemClickListener(new FilterPopup.FilterItemListener() {
            @Override
            public void onFilterItemClick(View anchor, FilterItem item) {
                orderRule = item.getKey();
                tvDistance.setText(item.getValue());
                refresh(true);
            }

            @Override
            public void onDismiss() {
                ivArrow3.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
            }

            @Override
            public void onShow() {
                ivArrow3.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);
            }
        });
    }

    /**
     * Binds hospital rows and turns on paging: the adapter calls loadMore when the list scrolls to
     * its end while load-more is enabled.
     */
    private void initRecyclerView() {
        (hospitalAdapter = new BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder>(R.layout.item_hospital2) {
            @Override
            protected void convert(BaseViewHolder helper, MedicalGuideDTO item) {
                ImageView imageView = helper.getView(R.id.iv_hospital_icon);
                ImageLoader2.getInstance().loadImage(imageView, ApiEndpoints.resolveAppUrl(item.getMedicalIcon()),
                        false, R.drawable.icon_default_hospital);
                // Highlights the first occurrence of the search text in the name, e.g. search "人民"
                // in "临沂市人民医院" gives start 3 and end 5, so characters 3 and 4 are colored; a name
                // without the text is shown plain.
                String hospName = etSearchContent.getText().toString();
                String merchName = item.getFullName();
                if (!StringUtils2.isEmpty(hospName)) {
                    if (!StringUtils2.isEmpty(merchName)) {
                        int start = merchName.indexOf(hospName);
                        int end = start + hospName.length();
                        if (start != -1 && end != -1) {
                            Spannable builder = new SpannableString(merchName);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorFFF2AE09));
                            builder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            helper.setText(R.id.tv_hospital_name, builder);
                        } else {
                            helper.setText(R.id.tv_hospital_name, merchName);
                        }
                    } else {
                        helper.setText(R.id.tv_hospital_name, merchName);
                    }
                } else {
                    helper.setText(R.id.tv_hospital_name, merchName);
                }
                helper.setText(R.id.tv_hospital_address, item.getAddress());
                helper.setText(R.id.tv_iv_hospital_level, item.getHospLevel());

                // With no display distance, the distance and its split line are hidden; the "未知"
                // text is set but not visible.
                if (!StringUtils2.isEmpty(item.getShowDistance())) {
                    helper.getView(R.id.tv_hospital_distance).setVisibility(View.VISIBLE);
                    helper.getView(R.id.v_hospital_split_line).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_hospital_distance, item.getShowDistance());
                } else {
                    helper.getView(R.id.tv_hospital_distance).setVisibility(View.GONE);
                    helper.getView(R.id.v_hospital_split_line).setVisibility(View.GONE);
                    helper.setText(R.id.tv_hospital_distance, "未知");
                }
            }
        }).setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Called by the adapter's load-more; requests the next page and appends it.
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHospital);
        hospitalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a hospital switches merchId and the name shown, reloads the balance and
                // slides the picker away; the order is not touched until submit.
                selectedHospital = hospitalAdapter.getData().get(position);
                mHospital.setText(selectedHospital.getMerchName());
                merchId = selectedHospital.getMerchId();
                merchName = selectedHospital.getMerchName();
                showDialog();
                loadBalance();
                hideSelectHospitalView();
            }
        });
        rvHospital.setAdapter(hospitalAdapter);
    }

    /**
     * Fixed suggestions plus saved history feed the search popup, which is rebuilt each time the
     * search field is tapped while it is not showing.
     */
    private void initSearchPopupWindow() {
        searchHints.add("临沂市人民医院");
        searchHints.add("临沂市中心医院");
        searchHints.add("临沂市中医医院");
        initHistoryHospitalList();
        etSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!searchPopup.isShowing()) {
                    initHistoryHospitalList();
                    searchPopup.showPopupWindow(viewDivider1);
                }
            }
        });
    }

    /**
     * Reads the saved history, builds a fresh SearchPopup with the current search text and lists,
     * and wires its three callbacks.
     */
    private void initHistoryHospitalList() {
        String keywordStr = AppPrefs.getHistoryHospital();
        if (!StringUtils2.isEmpty(keywordStr)) {
            // History is one string joined by "-", so "A-B" becomes the entries "A" and "B"; the
            // list from Arrays.asList has a fixed size.
            String[] keywordArr = keywordStr.split("-");
            if (keywordArr.length > 0) {
                historyKeywords = Arrays.asList(keywordArr);
            }
        } else {
            historyKeywords = new ArrayList<>();
        }
        // A new popup replaces the old one on every call, so it always starts from the latest
        // saved history.
        searchPopup = new SearchPopup(this);
        searchPopup.setSearchContent(etSearchContent.getText().toString().trim());
        searchPopup.setSearchLists(searchHints, historyKeywords);

        searchPopup.setOnSearchClickListener(new SearchPopup.SearchClickListener() {
            @Override
            public void onSearchClick(View anchor, String keyword) {
                etSearchContent.setText(keyword);
                KeyboardUtils.hideSoftInput(RechargeActivity.this);
                resetParam();
                refresh(true);

                // The typed keyword is saved only when it is non-blank and not already in the
                // history loaded when this popup was built.
                if (!TextUtils.isEmpty(etSearchContent.getText().toString().trim())
                        && !historyKeywords.contains(etSearchContent.getText().toString().trim())) {
                    AppPrefs.appendHistoryHospital(etSearchContent.getText().toString());
                }
            }
        });
        searchPopup.setOnSearchItemClickListener(new SearchPopup.SearchItemClickListener() {
            @Override
            public void onItemClick(View anchor, String keyword) {
                etSearchContent.setText(keyword);
                resetParam();
                refresh(true);

                // A tapped keyword is saved only if it is not in the history already.
                if (!historyKeywords.contains(keyword)) {
                    AppPrefs.appendHistoryHospital(keyword);
                }
            }
        });
        searchPopup.setOnDeleteHistorySearchClickListener(new SearchPopup.DeleteHistorySearchListener() {
            @Override
            public void onDeleteHistorySearchClick(View view) {
                AppPrefs.clearHistoryHospital();
                ToastUtils2.showSuccess("清除成功");
                initHistoryHospitalList();
            }
        });
    }

    /**
     * Shows either the list or the empty view, never both.
     */
    private void isShowContentViewNotEmptyView(boolean isShowContent) {
        if (isShowContent) {
            rvHospital.setVisibility(View.VISIBLE);
            llytNoData.setVisibility(View.GONE);
        } else {
            rvHospital.setVisibility(View.GONE);
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps pageNo as it is, so the request asks for the page after the last one received.
     */
    private void loadMore() {
        isRefreshing = false;
        requestHospitalList();
    }

    /**
     * Starts over from page 1; load-more is switched off until the result arrives so the footer
     * cannot ask for page 2 during a refresh.
     */
    private void refresh(boolean isShowDialog) {
        if (isShowDialog) {
            showDialog();
        }
        pageNo = 1;
        isRefreshing = true;
        hospitalAdapter.setEnableLoadMore(false);
        requestHospitalList();
    }

    /**
     * Page size "10" here matches the threshold in loadHospitalList that decides whether more
     * pages remain.
     */
    private void requestHospitalList() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("pageSizeInner", "10");
        hashMap.put("pageNoInner", pageNo + "");
        // Longitude and latitude are null until a location fix arrives and are then sent as null
        // values.
        hashMap.put("bdLng", longitude);
        hashMap.put("bdLat", latitude);
        hashMap.put("hospCategory", hospCategory);
        hashMap.put("hospLevel", hospLevel);
        hashMap.put("areaCode", areaCode);
        hashMap.put("orderRule", orderRule);
        hashMap.put("merchName", etSearchContent.getText().toString().trim());
        getPresenter().loadHospitalList8(hashMap);
    }

    /**
     * Clears all filters and resets headers and popup checks, so a keyword search runs without
     * category, area or sort filters.
     */
    private void resetParam() {
        hospCategory = "";
        hospTypePosition = 0;
        hospLevel = "";
        hospLevelPosition = 0;
        ivArrow.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
        areaCode = "";
        tvArea.setText("全部地区");
        areaPopup.setCheckedPosition(0);
        orderRule = "";
        tvDistance.setText("综合排序");
        distancePopup.setCheckedPosition(0);
    }

    /**
     * Picks the outpatient or inpatient balance endpoint from chargeType and returns without a
     * request for any other value.
     */
    public void loadBalance() {
        String tempUrl;
        if ("01".equals(chargeType))
            tempUrl = "portal.app.getOutTreatBalance";
        else if ("02".equals(chargeType))
            tempUrl = "portal.app.getInTreatBalance";
        else return;

        Map<String, String> params = new HashMap<>();
        params.put("merchId", merchId);
        // A chosen family member's card id is sent, otherwise the session's current card.
        if (selectedFamily != null) {
            params.put("medicalCardId", selectedFamily.getMedicalCardDTO().getId() + "");
        } else {
            params.put("medicalCardId", UserSession.getInstance().getCurrentCardId());
        }

        ApiClient.request(tempUrl, params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed())
                    return;

                dismissDialog();
                ToastUtils2.showError("获取余额失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed())
                    return;

                dismissDialog();

                // Only "000000" counts as success; other codes keep the old balance text without a
                // message.
                if (response == null || !"000000".equals(response.getRespCode())) {
                    return;
                }

                // A null parsed body is shown as "0.00", e.g. "¥ 0.00".
                String balance = ResponseParser.parse(response, String.class);
                if (balance == null)
                    balance = "0.00";
                if (mBalance != null)
                    mBalance.setText("¥ " + balance);
            }
        });
    }

    /**
     * Shows "add card" when no card is selected and the change-card row when one is.
     */
    private void showBankRows() {
        if (selectedBankCard == null) {
            mBankAdd.setVisibility(View.VISIBLE);
            mBankChange.setVisibility(View.GONE);
        } else {
            mBankAdd.setVisibility(View.GONE);
            mBankChange.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the card rows at once with the current selection, then reloads the list and updates
     * them again after the response.
     */
    public void refreshBankCards() {
        showBankRows();
        Map<String, String> map = new HashMap<>();
        map.put("merchId", "1");
        map.put("patientName", "1");
        map.put("merchId", "1");

        ApiClient.request("portal.app.getBankCardList", map, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed())
                    return;

                dismissDialog();
                ToastUtils2.showError("获取银行卡失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed())
                    return;

                dismissDialog();

                if (response == null || !"000000".equals(response.getRespCode())) {
                    ToastUtils2.showError("获取银行卡失败");
                    return;
                }

                bankCards.clear();
                List<BankCard> cards = ResponseParser.parseList(response, BankCard.class);
                if (cards != null)
                    bankCards.addAll(cards);

                // A card returned from CardAddActivity or chosen earlier stays; only an empty
                // selection takes the first card.
                if (selectedBankCard == null && bankCards.size() > 0)
                    selectedBankCard = bankCards.get(0);

                // Only the rows are refreshed: asking for the list again here would loop.
                showBankRows();
            }
        });
    }

    /**
     * Shows a picker of family members that have a medical card with a name; choosing one switches
     * the account and reloads its balance.
     */
    @OnClick(R.id.in_patient_record_user)
    public void changeUser() {
        if (families == null || families.size() <= 0) {
            showToast("未找到家人");
            return;
        }

        if (familyDialog == null) {
            familyNames.clear();
            // The members shown, in picker order, so a picked row maps to its member.
            final List<FamilyVO> shownFamilies = new ArrayList<>();
            for (int i = 0; i < families.size(); i++) {
                // Members without a card or with an empty card name are skipped, so picker
                // positions count only the named cards.
                if (families.get(i) != null && families.get(i).getMedicalCardDTO() != null) {
                    String cardName = families.get(i).getMedicalCardDTO().getName();
                    if (!StringUtils2.isEmpty(cardName)) {
                        familyNames.add(cardName);
                        shownFamilies.add(families.get(i));
                    }
                }
            }
            familyDialog = new WheelPickerDialog()
                    .setItems(familyNames)
                    .setDialogTitle("选择家人")
                    .setSelectedPosition(familyIndex)
                    .setListener(new WheelPickerDialog.OnSelectListener() {
                        @Override
                        public void onSelece(int position) {
                            familyIndex = position;
                            selectedFamily = shownFamilies.get(position);
                            mUsername.setText(familyNames.get(position));

                            showDialog();
                            loadBalance();
                        }
                    });
        }
        // Reopens on the last chosen row, tracked in familyIndex.
        familyDialog.setSelectedPosition(familyIndex);
        familyDialog.show(this);
    }

    /**
     * Loads payment channels without a request parameter map; on success the list is replaced and
     * its first channel becomes selectedChannel.
     */
    public void checkChannel() {
        ApiClient.request("portal.app.chargeChannel", null, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed())
                    return;

                e.printStackTrace();
                dismissDialog();
                ToastUtils2.showError("获取支付渠道失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed())
                    return;

                dismissDialog();

                if (response == null || !"000000".equals(response.getRespCode())) {
                    ToastUtils2.showError("获取支付渠道失败");
                    return;
                }

                List<Channel> list = ResponseParser.parseList(response, Channel.class);
                // A null parsed list leaves the current channels and selection untouched.
                if (list != null) {
                    channels.clear();
                    channels.addAll(list);

                    if (channels.size() > 0)
                        selectedChannel = channels.get(0);

                    channelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Enables submit only when there is an amount and a channel; the null checks cover calls that
     * reach it before the adapter and button are set up.
     */
    public void checkEnable() {
        if (amountAdapter == null) {
            return;
        }
        if (mSubmit == null) {
            return;
        }
        String amount;
        // A selected preset wins; otherwise the typed text is the amount, and empty text disables
        // submit.
        if (amountAdapter.getSelectedPosition() > -1)
            amount = fastMoneyList.get(amountAdapter.getSelectedPosition());
        else
            amount = mAmount.getText().toString();

        if (TextUtils.isEmpty(amount)) {
            mSubmit.setEnabled(false);
            return;
        }
        // A listed channel is enough, unless its id is the bank channel id, which also needs a
        // card; the bank row alone (null channel) keeps submit disabled.
        if (selectedChannel != null) {
            if (BANK_CHANNEL_ID.equals(selectedChannel.getChannelId())) {
                if (selectedBankCard != null) {
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                }
            } else {
                mSubmit.setEnabled(true);
            }
        } else {
            mSubmit.setEnabled(false);
        }
    }

    /**
     * Asks the server for the status of orderNo; order status "1" opens the success page and
     * closes this screen, other results only show a prompt.
     */
    public void checkPayOrder() {
        if (StringUtils2.isEmpty(orderNo)) {
            ToastUtils2.showError("支付结果未知，请前往账单查询");
            return;
        }
        Map<String, String> tempMap = new HashMap<>();
        tempMap.put("orderNo", orderNo);
        ApiClient.request("portal.app.queryChargeStatus", tempMap, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed())
                    return;
                dismissDialog();
                ToastUtils2.showError("检查失败，支付结果未知，请前往账单查询");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed())
                    return;

                dismissDialog();
                if (response == null || !"000000".equals(response.getRespCode())) {
                    ToastUtils2.showError("检查失败，支付结果未知，请前往账单查询");
                    return;
                }
                PayOrderResult result = ResponseParser.parse(response, PayOrderResult.class);
                // Any status other than "1" shows the server's prompt when there is one, else a
                // generic "result unknown" message.
                if (result != null && "1".equals(result.getOrderStatus())) {
                    //跳转
                    Success params = new Success();
                    params.setTitleBar("系统充值中");
                    params.setTitle("系统充值中");
                    List<SuccessItem> items = new ArrayList<>();
                    items.add(new SuccessItem("充值金额", chargeMoney + "元", true));
                    // Builds the same four success rows as the payment callback: amount, channel
                    // name, account name and current time.
                    items.add(new SuccessItem("充值渠道", selectedChannel.getChannelName(), false));
                    String selectedFamilyName;
                    if (selectedFamily == null) {
                        selectedFamilyName = UserSession.getInstance().getDisplayName();

                    } else {
                        selectedFamilyName = FamilyCache.getInstance().getCardName(selectedFamily.getMedicalCardDTO());
                    }
                    items.add(new SuccessItem("充值账户", selectedFamilyName, false));
                    items.add(new SuccessItem("交易时间", DateUtils.getCurrentTime(), false));
                    params.setMessage(items);
                    ActivityUtils2.startActivityWithIntent(RechargeActivity.this, SuccessActivity.getIntent(params, orderNo));
                    doBack();
                } else {
                    if (result != null && !StringUtils2.isEmpty(result.getPrompt())) {
                        showToast(result.getPrompt());
                    } else {
                        showToast("检查失败，支付结果未知，请前往账单查询");
                    }
                }
            }
        });
    }

    /**
     * Checks the channel (and that WeChat is installed for ids containing "WX_APP"), builds the
     * order from the current state, sends it, then hands the response JSON to PayManager.
     */
    public void sendOrder() {
        if (selectedChannel == null) {
            showToast("请选择支付渠道");
            return;
        }
        // Matched by substring, so any channel id containing "WX_APP" needs the WeChat package.
        if (selectedChannel.getChannelId().contains("WX_APP")) {
            if (!AppUtils2.isAppInstalled(this, "com.tencent.mm")) {
                showToast("请安装微信");
                return;
            }
        }
        showDialog();

        // For the "UP_WAP" channel the result is checked in onResume after the user returns,
        // instead of relying only on the pay callback.
        payPending = selectedChannel.getChannelId().equals("UP_WAP");
        orderNo = null;

        // A TreeMap keeps the parameters in key order.
        Map<String, String> params = new TreeMap<>();
        String medicalCardId = "";
        String familyId = "";
        if (selectedFamily != null) {
            if (selectedFamily.getFamily() != null) {
                familyId = selectedFamily.getFamily().getFamilyId();
            }
            if (selectedFamily.getMedicalCardDTO() != null) {
                medicalCardId = selectedFamily.getMedicalCardDTO().getId() + "";
            }
        }
        String money = "";
        // Typed text wins; with the field empty the amount is the preset at the selected position,
        // e.g. position 2 gives "800".
        if (StringUtils2.isEmpty(mAmount.getText().toString())) {
            money = (String) amountAdapter.getItem(amountAdapter.getSelectedPosition());
        } else {
            money = mAmount.getText().toString();
        }
        params.put("merchId", merchId);
        params.put("chargeType", chargeType);
        params.put("money", money);
        // Kept for the success pages, which show it with "元".
        chargeMoney = money;
        params.put("channel", selectedChannel.getChannelId());
        params.put("familyId", familyId);
        params.put("medicalCardId", medicalCardId);
        ApiClient.request("portal.app.charge", params, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed())
                    return;

                dismissDialog();
                e.printStackTrace();
                ToastUtils2.showError("下单失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed())
                    return;

                if (response == null)
                    return;

                dismissDialog();

                if (!"000000".equals(response.getRespCode())) {
                    ToastUtils2.showError(response.getRespMsg());
                    return;
                }

                String jsonStr = "";
                // Encrypted responses carry their payload in encryptData. If decryption throws,
                // jsonStr stays "", parsing fails below, and orderNo stays empty.
                if (AppInfoUtils.encryptEnabled) {   //加密参数需要解密
                    try {
                        jsonStr = CryptoUtils.decrypt(response.getEncryptType(), response.getEncryptData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    jsonStr = JSON.toJSONString(response.getParam());
                }

                // orderNo is read before paying so both the pay callback and checkPayOrder can use
                // it; if the field is missing it stays null.
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    orderNo = jsonObject.getString("orderNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                dismissDialog();
                // The whole response JSON goes to PayManager, which runs the channel's payment and
                // reports back through payResp.
                PayManager.getInstance().payByJson(RechargeActivity.this, jsonStr, new PayCallback() {
                    @Override
                    public void payResp(PayResponse resp) {
                        // Skips the result once the screen is closing.
                        if (isFinishing()) return;
                        if (resp == null) {
                            showToast("充值结果未知");
                            doBack();
                            return;
                        }
                        // Only code 9000 counts as paid; any other code shows the SDK's message,
                        // or a generic one, and keeps the screen open.
                        if (resp.getCode() != 9000) {
                            if (!StringUtils2.isEmpty(resp.getMessage())) {
                                showToast(resp.getMessage());
                            } else {
                                showToast("支付结果未知");
                            }

                        } else {
                            //跳转到充值中
                            Success params = new Success();
                            // On success the user sees a "系统充值中" page, and the screen is closed
                            // with doBack.
                            params.setTitleBar("系统充值中");
                            params.setTitle("系统充值中");
                            List<SuccessItem> items = new ArrayList<>();
                            items.add(new SuccessItem("充值金额", chargeMoney + "元", true));
                            items.add(new SuccessItem("充值渠道", selectedChannel.getChannelName(), false));
                            String selectedFamilyName;
                            if (selectedFamily == null) {
                                selectedFamilyName = UserSession.getInstance().getDisplayName();
                            } else {
                                selectedFamilyName = FamilyCache.getInstance().getCardName(selectedFamily.getMedicalCardDTO());
                            }
                            items.add(new SuccessItem("充值账户", selectedFamilyName, false));
                            items.add(new SuccessItem("交易时间", DateUtils.getCurrentTime(), false));
                            params.setMessage(items);
                            ActivityUtils2.startActivityWithIntent(RechargeActivity.this, SuccessActivity.getIntent(params, orderNo));
                            doBack();
                        }

                    }
                });

            }
        });
    }

    /*
     * 获取银行卡
     * */
    private void getBankList() {
        // Fetches cards with a "cardOwner" parameter, selects the first card when any exist, then
        // calls refreshBankCards, which updates the rows and requests the list once more.
        Map<String, String> map = new HashMap<>();
        map.put("cardOwner", "1");
        ApiClient.request("portal.app.getBankCardList", map, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed())
                    return;

                dismissDialog();
                ToastUtils2.showError("获取银行卡失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed())
                    return;

                dismissDialog();

                if (response == null || !"000000".equals(response.getRespCode())) {
                    ToastUtils2.showError("获取银行卡失败");
                    return;
                }

                bankCards.clear();
                List<BankCard> cards = ResponseParser.parseList(response, BankCard.class);
                if (cards != null)
                    bankCards.addAll(cards);

                // Unlike refreshBankCards, this replaces any earlier selection with the first
                // card.
                if (bankCards.size() > 0)
                    selectedBankCard = bankCards.get(0);

                refreshBankCards();
            }
        });
    }

    /**
     * Takes the card returned by CardAddActivity from the "bundle" extra; a missing intent or
     * bundle leaves the selection unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_CARD && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("bundle");
                if (bundle != null) {
                    // Set before the refresh so refreshBankCards keeps this card instead of
                    // choosing the first one.
                    selectedBankCard = (BankCard) bundle.getSerializable("bankCard");
                    refreshBankCards();
                }
            }
        }
    }

    /**
     * Each header records filterType and opens its popup if its items are loaded; otherwise it
     * loads the filters, and the popup opens when they arrive.
     */
    @OnClick({R.id.llyt_select_category, R.id.llyt_select_area, R.id.llyt_select_distance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_select_category:
                filterType = "1";
                // The category popup needs both type and level items; either list being empty
                // triggers a reload.
                if (hospTypeItems != null && hospTypeItems.size() > 0 && hospLevelItems != null && hospLevelItems.size() > 0) {
                    categoryPopup.showPopupWindow(viewDivider);
                    categoryPopup.setSelectedPositions(hospTypePosition, hospLevelPosition);
                } else {
                    showDialog();
                    getPresenter().loadHospitalFilter(true);
                }
                break;
            case R.id.llyt_select_area:
                filterType = "2";
                if (areaItems != null && areaItems.size() > 0) {
                    areaPopup.showPopupWindow(viewDivider);
                } else {
                    showDialog();
                    getPresenter().loadHospitalFilter(true);
                }
                break;
            case R.id.llyt_select_distance:
                filterType = "3";
                if (sortItems != null && sortItems.size() > 0) {
                    distancePopup.showPopupWindow(viewDivider);
                } else {
                    showDialog();
                    getPresenter().loadHospitalFilter(true);
                }
                break;
            default:
        }
    }

    /**
     * Stores the four filter lists, ensures each of type, level and area starts with an "all"
     * entry, passes them to the popups and opens the popup recorded in filterType.
     */
    @Override
    public void loadHospitalFilterParam(FilterItemEntity.Param parameter, boolean isShowToast) {
        dismissDialog();
        if (parameter == null) {
            if (isShowToast)
                showToast("暂无筛选参数");
            return;
        }
        hospTypeItems = parameter.getHospCate();
        hospLevelItems = parameter.getHospLevel();
        areaItems = parameter.getHospArea();
        sortItems = parameter.getHospSort();

        // A list already has an "all" entry if any non-empty value contains "全部" or "所有"; for
        // example ["综合医院", "专科医院"] gets "所有" with key "" inserted at position 0.
        boolean isAllFlag = false;
        for (int i = 0; i < hospTypeItems.size(); i++) {
            if (StringUtils2.isEmpty(hospTypeItems.get(i).getValue()))
                continue;
            if (hospTypeItems.get(i).getValue().contains("全部") || hospTypeItems.get(i).getValue().contains("所有")) {
                isAllFlag = true;
                break;
            }
        }
        if (!isAllFlag) {
            // The added entry has key "", which confirm then sends as "no category filter".
            hospTypeItems.add(0, new FilterItem("", "所有"));
        }
        for (int i = 0; i < hospTypeItems.size(); i++) {
            hospTypeItems.get(i).setEnabled(true);
        }

        isAllFlag = false;
        for (int i = 0; i < hospLevelItems.size(); i++) {
            if (StringUtils2.isEmpty(hospLevelItems.get(i).getValue()))
                continue;
            if (hospLevelItems.get(i).getValue().contains("全部") || hospLevelItems.get(i).getValue().contains("所有")) {
                isAllFlag = true;
                break;
            }
        }
        if (!isAllFlag) {
            hospLevelItems.add(0, new FilterItem("", "所有"));
        }
        for (int i = 0; i < hospLevelItems.size(); i++) {
            hospLevelItems.get(i).setEnabled(true);
        }

        isAllFlag = false;
        for (int i = 0; i < areaItems.size(); i++) {
            if (StringUtils2.isEmpty(areaItems.get(i).getValue()))
                continue;
            if (areaItems.get(i).getValue().contains("全部") || areaItems.get(i).getValue().contains("所有")) {
                isAllFlag = true;
                break;
            }
        }
        if (!isAllFlag) {
            // Areas get "全部地区" as their added first entry; sort items get none.
            areaItems.add(0, new FilterItem("", "全部地区"));
        }

        categoryPopup.setFilterItems(hospTypeItems, hospLevelItems);
        areaPopup.setFilterItems(areaItems);
        distancePopup.setFilterItems(sortItems);

        // Restores the remembered category choice only when it still lies inside the new type
        // list.
        if (hospTypePosition >= 0 && hospTypePosition < hospTypeItems.size()) {
            hospTypeItems.get(hospTypePosition).setChecked(true);
            categoryPopup.setSelectedPositions(hospTypePosition, hospLevelPosition);
        }
        // Area and sort popups are reset to their first row on every filter load.
        if (areaItems.size() > 0) {
            areaItems.get(0).setChecked(true);
            areaPopup.setCheckedPosition(0);
        }
        if (sortItems.size() > 0) {
            sortItems.get(0).setChecked(true);
            distancePopup.setCheckedPosition(0);
        }

        // Opens nothing on the startup load, since filterType is still null then.
        showPopupWindowByFilterType();
    }

    /**
     * Opens the popup matching filterType, or shows "暂无筛选参数" when its list is empty.
     */
    private void showPopupWindowByFilterType() {
        if (TextUtils.equals(filterType, "1")) {
            if (hospTypeItems != null && hospTypeItems.size() > 0) {
                categoryPopup.showPopupWindow(viewDivider);
            } else {
                showToast("暂无筛选参数");
            }
        } else if (TextUtils.equals(filterType, "2")) {
            if (areaItems != null && areaItems.size() > 0) {
                areaPopup.showPopupWindow(viewDivider);
            } else {
                showToast("暂无筛选参数");
            }
        } else if (TextUtils.equals(filterType, "3")) {
            if (sortItems != null && sortItems.size() > 0) {
                distancePopup.showPopupWindow(viewDivider);
            } else {
                showToast("暂无筛选参数");
            }
        }
    }

    /**
     * Handles one page of results: a refresh replaces the list, a later page is appended, and a
     * page shorter than 10 ends paging.
     */
    @Override
    public void loadHospitalList(List<MedicalGuideDTO> medicalGuideDTOList) {
        // Counted before checking the result, so an empty page still advances pageNo.
        pageNo++;
        dismissDialog();
        int recordSize = medicalGuideDTOList == null ? 0 : medicalGuideDTOList.size();
        if (recordSize > 0) {
            for (int i = 0; i < medicalGuideDTOList.size(); i++) {
                // Re-picks the selected hospital from this page by merchId, so the distance check
                // on submit uses the latest entry.
                if (TextUtils.equals(merchId, medicalGuideDTOList.get(i).getMerchId())) {
                    selectedHospital = medicalGuideDTOList.get(i);
                    break;
                }
            }
        }
        // On refresh an empty result shows the empty view; results show the list and re-enable
        // load-more, which refresh had turned off.
        if (isRefreshing) {
            if (recordSize <= 0) {
                isShowContentViewNotEmptyView(false);
                hospitalAdapter.setNewData(new ArrayList<>());
            } else {
                isShowContentViewNotEmptyView(true);
                hospitalAdapter.setNewData(medicalGuideDTOList);
                hospitalAdapter.setEnableLoadMore(true);
            }
        } else {
            if (recordSize > 0) {
                hospitalAdapter.addData(medicalGuideDTOList);
            }
        }
        // Fewer than 10 rows means no further page, e.g. 7 rows end paging; exactly 10 lets the
        // adapter ask for the next page.
        if (recordSize < 10) {
            hospitalAdapter.loadMoreEnd(isRefreshing);
        } else {
            hospitalAdapter.loadMoreComplete();
        }
    }

    /**
     * A failed refresh empties the list and shows the empty view; a failed page marks load-more as
     * failed.
     */
    @Override
    public void loadHospitalListError(String errorMsg) {
        dismissDialog();
        if (!StringUtils2.isEmpty(errorMsg)) {
            ToastUtils2.showError(errorMsg);
        }
        // Load-more is re-enabled here since refresh disabled it before the request.
        if (isRefreshing) {
            isShowContentViewNotEmptyView(false);
            hospitalAdapter.setNewData(null);
            hospitalAdapter.setEnableLoadMore(true);
        } else {
            hospitalAdapter.loadMoreFail();
        }
    }

    /**
     * Swaps between "01" and "02", restyles the two tabs and the balance label, then reloads the
     * balance for the new type.
     */
    @OnClick(R.id.llyt_change_charge_type)
    public void showChangeChargeType() {
        if (TextUtils.equals("01", chargeType)) {
            chargeType = "02";
            tvChargeTypeOut.setBackgroundResource(0);
            tvChargeTypeIn.setBackgroundResource(R.drawable.shape_white_radius_12_solid);
            tvChargeTypeOut.setTextColor(getResources().getColor(R.color.white));
            tvChargeTypeIn.setTextColor(getResources().getColor(R.color.color_196FFA));
            tvBalanceName.setText("住院余额");
        } else if (TextUtils.equals("02", chargeType)) {
            chargeType = "01";
            tvChargeTypeIn.setBackgroundResource(0);
            tvChargeTypeOut.setBackgroundResource(R.drawable.shape_white_radius_12_solid);
            tvChargeTypeOut.setTextColor(getResources().getColor(R.color.color_196FFA));
            tvChargeTypeIn.setTextColor(getResources().getColor(R.color.white));
            tvBalanceName.setText("门诊余额");
        }
        loadBalance();
    }

    @OnClick(R.id.llyt_change_hospital)
    public void showChangeHosp() {
        showSelectHospitalView();
    }

    /**
     * Mirror of hideSelectHospitalView: the panel is made visible, then slides up from one own
     * height below into place over 400 ms, after 100 ms.
     */
    private void showSelectHospitalView() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);
        llytSelectHospital.postDelayed(new Runnable() {
            @Override
            public void run() {
                llytSelectHospital.setVisibility(View.VISIBLE);
                llytSelectHospital.startAnimation(animation);
            }
        }, 100);
    }

    @Override
    public void onError(String errorMsg) {
        if (!StringUtils2.isEmpty(errorMsg)) {
            ToastUtils2.showError(errorMsg);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open hospital picker; only with the picker hidden does it leave the
        // screen.
        if (llytSelectHospital.getVisibility() == View.VISIBLE) {
            hideSelectHospitalView();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Runs at startup and, through the annotation, again once permission code 110 is granted, so a
     * grant leads straight to locating.
     */
    @AfterPermissionGranted(110)
    public void requestPermissionAndLocate() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        // With permission but GPS off, the list loads without coordinates.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            if (LocationUtils.isGpsEnabled()) {
                startLocation();
            } else {
                refresh(true);
            }
        } else {
            EasyPermissions.requestPermissions(this, "需要读取定位信息，请前往授权。", 110, permissions);
        }
    }

    /**
     * Tracks location through GPS, network and passive providers and keeps only the first fix.
     */
    @SuppressLint("MissingPermission")
    private void startLocation() {
        // Gives up after 2000 ms; the 30-minute and 100-meter settings govern updates that the
        // first fix stops anyway.
        TrackerSettings request = new TrackerSettings()
                .setUseGPS(true)
                .setUseNetwork(true)
                .setUsePassive(true)
                .setTimeout(2000)//定位超时时间
                .setTimeBetweenUpdates(30 * 60 * 1000)//设置定位间隔
                .setMetersBetweenUpdates(100);
        locationTracker = new LocationTracker(RechargeActivity.this, request) {
            @Override
            public void onLocationFound(@NonNull Location location) {
                locationCount++;
                // Stops at the first fix, so the list is refreshed once with these coordinates.
                locationTracker.stopListening();
                double[] doubles = CoordinateConverter.convert(location.getLongitude(), location.getLatitude());
                longitude = doubles[0] + "";
                latitude = doubles[1] + "";

                refresh(true);
            }

            // A timeout still loads the list, without coordinates.
            @Override
            public void onTimeout() {
                refresh(true);
            }
        };
        locationTracker.startListening();
    }

    /**
     * Stops location updates whenever the screen pauses.
     */
    @Override
    public void onPause() {
        if (locationTracker != null) {
            locationTracker.stopListening();
        }
        super.onPause();
    }

    /**
     * Forwards results to EasyPermissions, which calls the granted or denied callbacks below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * A denied location permission still loads the list, without coordinates.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            refresh(true);
        }
    }

    /**
     * Loads family members; errors and non-"000000" codes leave the current list unchanged.
     */
    public void requestFamilyDatas() {
        ApiClient.request("portal.family.getFamilyNew", null, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed())
                    return;

                dismissDialog();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed())
                    return;

                dismissDialog();

                if (response == null)
                    return;

                if (!"000000".equals(response.getRespCode()))
                    return;

                List<FamilyVO> list = ResponseParser.parseList(response, FamilyVO.class);
                // On success the list is replaced, and stays empty when parsing yields null.
                families.clear();
                if (list != null)
                    families.addAll(list);
            }
        });
    }

    /**
     * Set by sendOrder for the "UP_WAP" channel and consumed once in onResume.
     */
    private boolean payPending = false;

    /**
     * Returning while a payment is pending clears the flag first, so the status check runs only
     * once per order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (payPending) {
            payPending = false;
            showDialog();
            checkPayOrder();
        }
    }

    /**
     * Row last chosen in the family picker; it indexes the picker's name list, not families.
     */
    int familyIndex = 0;
}
