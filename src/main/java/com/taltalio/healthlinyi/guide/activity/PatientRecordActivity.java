/*
 * Shows the visit records of the signed-in user or a linked family member and re-queries them
 * whenever the patient, time span, visit type or hospital changes. It also hosts a slide-up
 * hospital picker with a search popup, three dropdown filters and a paged list. Each record query
 * is rebuilt in handleFilterResult from shared fields: the wheel dialog sets
 * currentTrementPosition, the funnel popup sets startSpanDay and the two checkboxes, and the
 * picker sets mMerchId. In the picker, the filter fields and the search text feed
 * requestHospitalList. refresh resets the page to 1, loadMore keeps it, and each loadHospitalList
 * response advances it. initRecyclerView and the popup set-up must run before refresh and before
 * any filter response, because both use the adapter and popups they create.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.module.appointment.entity.FilterItem;
import com.module.appointment.entity.FilterItemEntity;
import com.module.appointment.widget.filter.AreaFilterPopup;
import com.module.appointment.widget.filter.CategoryFilterPopup;
import com.module.appointment.widget.filter.FilterPopup;
import com.module.appointment.widget.filter.SearchPopup;
import com.umeng.analytics.MobclickAgent;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.DateUtils;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.adapter.TreatSummaryAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.TreatSummaryResponseEntity;
import com.taltalio.healthlinyi.guide.presenter.GuideSummaryPresenter;
import com.taltalio.healthlinyi.guide.view.GuideListView;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.RadioGroupHelper;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.WheelPickerDialog;
import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Besides being the view for GuideSummaryPresenter, it receives check changes from the funnel
 * popup's date RadioGroup and clicks on rows of the record adapter.
 */
public class PatientRecordActivity extends BaseActivity<GuideSummaryPresenter> implements GuideListView,
        RadioGroup.OnCheckedChangeListener, BaseRecyclerAdapter.OnItemClickListener<TreatSummaryResponseEntity.Param> {
    @BindView(R.id.tv_funnel)
    TextView mFunnel;
    /**
     * Inflated on the first funnel tap and reused afterwards, so the radio and checkbox states
     * persist between openings.
     */
    private PopupWindow mPopupWindow;
    /**
     * Label copied onto the funnel only when the popup's submit button is pressed.
     */
    private String startSpanStr;
    /**
     * Number of days back from today for the record query; -1 means no time bound, and only values
     * above zero add a date range.
     */
    private int startSpanDay;
    /**
     * Both checkboxes stay null until the funnel popup is first built, which is why
     * handleFilterResult checks them for null.
     */
    private CheckBox cbInHospital;
    private CheckBox cbOutpatient;
    @BindView(R.id.rl_report_head)
    RelativeLayout mHeadLayout;
    /**
     * Formats dates as eight-digit year-month-day strings for the startTime and endTime
     * parameters.
     */
    private SimpleDateFormat simpleDateFormat;
    @BindView(R.id.tv_medical_record_treat_name)
    TextView mTreatName;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.tv_medical_record_hospital_name)
    TextView mHospitalName;
    private WheelPickerDialog changeTreatmentDialog;
    /**
     * Index into familyName and familyMedicalCardId; -1 means the session's own card is used.
     */
    private int currentTrementPosition;
    /**
     * Adapter for the hospital picker list; refresh and the load callbacks need it, so it must
     * exist before the first refresh.
     */
    private BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder> mAdapterHospital;
    /**
     * Hospital filter for records; null until a hospital arrives with the intent or is tapped in
     * the picker, and handleFilterResult puts it into the query even when null.
     */
    private String mMerchId;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_record;
    }

    @OnClick(R.id.tv_medical_record_hospital_name)
    void showChangeHosp() {
        // Opens the slide-up hospital picker panel.
        showSelectHospitalView();
    }

    @OnClick(R.id.rl_medical_record_treatment_name)
    void showChangeTreatment() {
        // familyName is filled only by loadFamilySummary, so it stays empty until that response
        // arrives or when the user has no linked family members.
        if (familyName.size() == 0) {
            ToastUtils2.show("没有关联的亲情账户，请先添加");
            return;
        }

        // The dialog is built only once. After a choice is confirmed currentTrementPosition is never
        // -1 again, so handleFilterResult and onItemClick use the family card at that index instead
        // of the session card.
        if (changeTreatmentDialog == null) {
            // Math.max turns the initial -1 into 0, so the wheel opens on the first family member
            // when none has been chosen yet.
            changeTreatmentDialog = new WheelPickerDialog().setItems(familyName).setDialogTitle("选择就诊人").setSelectedPosition(Math.max(currentTrementPosition, 0))
                    .setListener(new WheelPickerDialog.OnSelectListener() {
                        @Override
                        public void onSelece(int position) {
                            // Only a non-negative position is accepted; the name label is updated
                            // and the records are reloaded for that member's card.
                            if (position >= 0) {
                                currentTrementPosition = position;
                                mTreatName.setText(familyName.get(position));
                                handleFilterResult();
                            }

                        }
                    });
        }
        // Applied again on every opening so the wheel starts at the last confirmed patient.
        changeTreatmentDialog.setSelectedPosition(Math.max(currentTrementPosition, 0));
        changeTreatmentDialog.show(this);
    }

    @OnClick(R.id.tv_funnel)
    void filter(final View view) {
        if (mPopupWindow == null) {
            View root = LayoutInflater.from(this).inflate(R.layout.popup_medical_record_filter, null, false);

            // The fourth argument makes the popup focusable, so it takes touches and can be
            // dismissed by tapping outside it.
            mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // Gives the popup a non-null background; outside-touch dismissal depends on one on
            // older Android versions.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setTouchable(true);

            RadioGroup rgFilter = (RadioGroup) root.findViewById(R.id.rg_medical_filter_date);
            new RadioGroupHelper(rgFilter).attach();
            //取消上次选中
            rgFilter.clearCheck();
            //设置默认选中
            rgFilter.check(R.id.rb_filter_all);
            rgFilter.setOnCheckedChangeListener(this);

            cbInHospital = (CheckBox) root.findViewById(R.id.cb_popup_medical_record_in_hospital);
            cbOutpatient = (CheckBox) root.findViewById(R.id.cb_popup_medical_record_outpatient);

            // An analytics event is sent only when the box becomes checked; unchecking sends
            // nothing.
            cbInHospital.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        MobclickAgent.onEvent(PatientRecordActivity.this, "home_menu_hospritalRecord");
                    }
                }
            });

            cbOutpatient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        MobclickAgent.onEvent(PatientRecordActivity.this, "home_menu_outpatientRecord");
                    }
                }
            });

            // Re-enables the funnel, which is disabled while the popup is showing so a second tap
            // cannot open it again.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    view.setEnabled(true);
                }
            });

            root.findViewById(R.id.bt_popup_medical_record_filter_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Radio changes have already updated startSpanDay and startSpanStr. Submit
                    // only copies the label onto the funnel and runs the query, which also reads
                    // the checkboxes.
                    mPopupWindow.dismiss();

                    mFunnel.setText(startSpanStr);
                    handleFilterResult();
                }
            });
        }
        // The popup drops down under the header row, full width.
        mPopupWindow.showAsDropDown(mHeadLayout, 0, 0);
        view.setEnabled(false);
    }

    /**
     * Names and card ids are parallel lists: the same index refers to the same family member.
     */
    private List<String> familyName;
    private List<String> familyMedicalCardId;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onInitialization(Bundle bundle) {
        new TitleBarManager.TitleBarBuilder(getRootView()).setLeftIcon(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white).setTitleView(TextViewFactory.createText("就诊记录",
                R.color.topbar_text_color_black)).build();
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Until a family member is picked, the name shown is the session user's.
        mTreatName.setText(UserSession.getInstance().getDisplayName());
        mTreatSummary.setLayoutManager(new LinearLayoutManager(this));
        familyName = new ArrayList<>();
        familyMedicalCardId = new ArrayList<>();
        // The defaults mean the session card, no date range and the "all" label, matching the
        // radio that is checked by default.
        currentTrementPosition = -1;
        startSpanDay = -1;
        startSpanStr = "全部";
        mFunnel.setText("全部");
        // The progress dialog is closed by loadTreatSummary or onError.
        showDialog();
        Map<String, String> params = new ArrayMap<>();
        // The first query uses the session card and, if present, the hospital passed in with the
        // intent.
        params.put("medicalCardId", UserSession.getInstance().getCurrentCardId());
        // A hospital chosen before this screen (HospitalActivity "record") narrows the records.
        MedicalGuideDTO chosenHospital = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        if (chosenHospital != null) {
            mMerchId = chosenHospital.getMerchId();
            mHospitalName.setText(chosenHospital.getMerchName());
            params.put("merchId", mMerchId);
        }
        getPresenter().loadTreatSummary2(params);
        // Fills familyName and familyMedicalCardId through loadFamilySummary; until then the
        // patient switch only shows a toast.
        getPresenter().loadFamilySummary2();
        // Must run before refresh, which calls setEnableLoadMore on the adapter created here.
        initRecyclerView();
        // The dropdown popups must exist before loadHospitalFilterParam hands them their items.
        initFilterPopupWindow();
        initSearchPopupWindow();

        // 初始化筛选信息
        getPresenter().loadHospitalFilter(false);

        //刷新
        refresh(true);
        // The close icon slides the hospital picker away without changing the chosen hospital.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelectHospitalView();
            }
        });
    }


    @BindView(R.id.rv_treat_summary)
    RecyclerView mTreatSummary;
    private TreatSummaryAdapter mMedicalRecordAdapter;

    @Override
    protected Object registerTarget() {
        return mTreatSummary;
    }

    @Override
    public void onError(String msg) {
        // On failure the record list is replaced by the empty-data page as well as an error toast.
        dismissDialog();
        ToastUtils2.showError(msg);
        mLoadService.showCallback(EmptyDataCallback.class);
    }

    @Override
    public void loadTreatSummary(List<TreatSummaryResponseEntity.Param> param) {
        dismissDialog();
        // An empty result shows the empty page and leaves the adapter's previous rows in place
        // behind it.
        if (param.size() == 0) {
            mLoadService.showCallback(EmptyDataCallback.class);
            return;
        }
        mLoadService.showSuccess();
        // The first non-empty result creates the adapter and registers this activity for row
        // clicks; later results replace its data in place, so the listener is kept.
        if (mMedicalRecordAdapter == null) {
            mMedicalRecordAdapter = new TreatSummaryAdapter(this, R.layout.item_medical_record, param);
            this.mTreatSummary.setAdapter(mMedicalRecordAdapter);
            mMedicalRecordAdapter.setOnItemClickListener(this);
        } else {
            mMedicalRecordAdapter.getData().clear();
            mMedicalRecordAdapter.getData().addAll(param);
            mMedicalRecordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadFamilySummary(List<FamilyVO> param) {
        // Members are appended to the lists created in onInitialization, keeping each name and
        // card id at the same index.
        if (param.size() == 0) {
            return;
        }
        for (FamilyVO familyVO : param) {
            familyName.add(familyVO.getMedicalCardDTO().getName());
            // The numeric card id is stored as a string because request parameters are string
            // maps.
            familyMedicalCardId.add(String.valueOf(familyVO.getMedicalCardDTO().getId()));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked radio to a day span and label; for example, the half-year button gives
        // 183 days, so the next query starts 183 days before today.
        switch (checkedId) {
            case R.id.rb_filter_one_month:
                startSpanDay = 30;
                startSpanStr = "近一个月";
                break;
            case R.id.rb_filter_three_month:
                startSpanDay = 90;
                startSpanStr = "近三个月";
                break;
            case R.id.rb_filter_half_a_year:
                startSpanDay = 183;
                startSpanStr = "近半年";
                break;
            case R.id.rb_filter_one_year:
                startSpanDay = 365;
                startSpanStr = "近一年";
                break;
            case R.id.rb_filter_three_year:
                startSpanDay = 1095;
                startSpanStr = "近三年";
                break;
            case R.id.rb_filter_all:
                startSpanDay = -1;
                startSpanStr = "全部";
                break;
            // Any other id, such as -1 when the group is cleared, changes only the label and keeps
            // the previous day span.
            default:
                startSpanStr = "筛选";
        }
    }

    /**
     * Rebuilds the whole record query from current state, so every trigger (patient pick, funnel
     * submit, hospital pick) applies all active filters together.
     */
    private void handleFilterResult() {
        showDialog();
        Map<String, String> params = new ArrayMap<>();
        // Before the funnel popup exists, no visit-type filter is sent.
        if (cbOutpatient != null && cbInHospital != null) {
            // patientType is sent only when exactly one box is checked; with both or neither
            // checked it is left out, so both visit types are returned.
            if (cbOutpatient.isChecked() && !cbInHospital.isChecked()) {
                //只勾选门诊
                params.put("patientType", "1");
            } else if (!cbOutpatient.isChecked() && cbInHospital.isChecked()) {
                //只勾选住院
                params.put("patientType", "2");
            }
        }
        params.put("merchId", mMerchId);
        // The chosen member's card is used only once a pick has happened and the family list is
        // non-empty; otherwise the session card is used.
        if (familyMedicalCardId.size() > 0 && currentTrementPosition != -1) {
            params.put("medicalCardId", familyMedicalCardId.get(currentTrementPosition));
        } else {
            params.put("medicalCardId", UserSession.getInstance().getCurrentCardId());
        }
        // With a positive span the range runs from that many days ago to today; 86400000 is the
        // number of milliseconds in a day, so a span of 30 with -30 gives a start thirty days
        // back, formatted as yyyyMMdd.
        if (startSpanDay > 0) {
            long issueTimeCalendar = DateUtils.offsetFromNow(-startSpanDay, 86400000);
            String startTime = DateUtils.formatMillis(issueTimeCalendar, simpleDateFormat);
            String endTime = DateUtils.formatNow(simpleDateFormat);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
        }
        getPresenter().loadTreatSummary2(params);
    }

    @Override
    public void onItemClick(View view, TreatSummaryResponseEntity.Param param, int position) {
        // The detail screen gets the same card the list was loaded with, following the same rule
        // as handleFilterResult.
        if (familyMedicalCardId.size() > 0 && currentTrementPosition != -1) {
            param.setMedicalCardId(familyMedicalCardId.get(currentTrementPosition));
        } else {
            param.setMedicalCardId(UserSession.getInstance().getCurrentCardId());
        }
        ActivityUtils2.startActivityWithIntent(this, ChargeDetailActivity.getIntent(param));
    }

    // 选择医院视图
    @BindView(R.id.llyt_select_hospital)
    LinearLayout llytSelectHospital;
    // 弹窗锚点
    @BindView(R.id.view_divider)
    View viewDivider;
    /**
     * Anchor for the search popup, while viewDivider anchors the three dropdown filters.
     */
    @BindView(R.id.view_divider1)
    View viewDivider1;
    // 展开/收起箭头
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    /**
     * Arrow for the area dropdown; ivArrow3 below serves the sort dropdown.
     */
    @BindView(R.id.iv_arrow2)
    ImageView ivArrow2;
    @BindView(R.id.iv_arrow3)
    ImageView ivArrow3;
    /**
     * Close icon of the hospital picker panel.
     */
    @BindView(R.id.iv_close)
    ImageView ivClose;
    // 下拉筛选：分类筛选
    private CategoryFilterPopup mSelectCategoryPopupWindow;
    // 下拉筛选：区域筛选
    private AreaFilterPopup mSelectAreaPopupWindow;
    // 下拉筛选：距离筛选
    private AreaFilterPopup mSelectDistancePopupWindow;
    // 搜索弹窗
    private SearchPopup mSearchPopupWindow;
    // 分类类别筛选：分类类别
    private String mHospCategory;
    // 分类类别筛选：医院等级
    private String mHospLevel;
    // 分类类别筛选：选择的位置
    private int mSelectCategoryPosition = 0;
    /**
     * Position in the level list; position 0 of each list is the "all" entry, which resetParam and
     * the arrow logic rely on.
     */
    private int mSelectLevelPosition = 0;
    // 分类类别筛选：标签数据
    private List<FilterItem> mSelectCategoryItemList = new ArrayList<>();
    /**
     * Level entries shown beside the category entries in the same popup.
     */
    private List<FilterItem> mSelectLevelItemList = new ArrayList<>();
    // 区域筛选：医院所在区域编码
    private String mAreaCode;
    // 区域筛选：标签数据
    private List<FilterItem> mSelectAreaItemList = new ArrayList<>();
    // 距离筛选：距离属性筛选
    private String mOrderRule;
    // 距离筛选：标签数据
    private List<FilterItem> mSelectDistanceItemList = new ArrayList<>();
    // 地理位置
    private String mBdLng;
    /**
     * Latitude sent with each hospital page request together with mBdLng.
     */
    private String mBdLat;
    // 筛选类型
    private String mFilterType;
    // 热门医院数据
    private List<String> mHotHospitalList = new ArrayList<>();
    // 搜索历史记录
    private List<String> mHistoryHospitalList = new ArrayList<>();
    // 下一次请求的页码
    private int mNextRequestPage = 1;
    // 标记是否是刷新数据
    private boolean isRefresh = true;

    /***
     * 初始化选择筛选
     */
    private void initFilterPopupWindow() {
        // 初始化分类筛选
        mSelectCategoryPopupWindow = new CategoryFilterPopup(this);
        // 初始化区域筛选
        mSelectAreaPopupWindow = new AreaFilterPopup(this);
        // 初始化距离筛选
        mSelectDistancePopupWindow = new AreaFilterPopup(this);
        // 下拉弹窗监听
        mSelectCategoryPopupWindow.setOnConfirmListener(new CategoryFilterPopup.CategoryConfirmListener() {
            @Override
            public void onConfirm(View view, FilterItem categoryItem, FilterItem levelItem, int selectPosition,
                    int selectLevelPosition) {
                // Stores the chosen keys and positions, then reloads the hospital list from the
                // first page.
                mHospCategory = categoryItem.getKey();
                mHospLevel = levelItem.getKey();
                mSelectCategoryPosition = selectPosition;
                mSelectLevelPosition = selectLevelPosition;
                // 刷新数据
                refresh(true);
            }

            @Override
            public void onDismiss() {
                // With both selections on the "all" entry the plain arrow returns; any other
                // choice leaves a blue circle marking an active filter.
                if (mSelectCategoryPosition == 0 && mSelectLevelPosition == 0) {
                    ivArrow.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
                } else {
                    ivArrow.setImageResource(R.drawable.appointment_bg_circle_blue);
                }
            }

            @Override
            public void onShow() {
                // Same rule as onDismiss, but the plain arrow points up while the popup is open.
                if (mSelectCategoryPosition == 0 && mSelectLevelPosition == 0) {
                    ivArrow.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);
                } else {
                    ivArrow.setImageResource(R.drawable.appointment_bg_circle_blue);
                }
            }
        });

        mSelectAreaPopupWindow.setOnFilterItemClickListener(new FilterPopup.FilterItemListener() {
            @Override
            public void onFilterItemClick(View v, FilterItem data) {
                mAreaCode = data.getKey();
                // The all-entry's value is shown as the longer all-areas label in the tab.
                if (TextUtils.equals(data.getValue(), "全部")) {
                    tvArea.setText("全部地区");
                } else {
                    tvArea.setText(data.getValue());
                }
                // 刷新数据
                refresh(true);
            }

            @Override
            public void onShow() {
                ivArrow2.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);
            }

            @Override
            public void onDismiss() {
                ivArrow2.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
            }
        });

        mSelectDistancePopupWindow.setOnFilterItemClickListener(new FilterPopup.FilterItemListener() {
            @Override
            public void onFilterItemClick(View v, FilterItem data) {
                // The sort key goes into orderRule for the next request, and its label replaces
                // the tab text.
                mOrderRule = data.getKey();
                tvDistance.setText(data.getValue());
                // 刷新数据
                refresh(true);
            }

            @Override
            public void onShow() {
                ivArrow3.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);
            }

            @Override
            public void onDismiss() {
                ivArrow3.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
            }
        });
    }

    /***
     * 初始化搜索弹窗
     */
    private void initSearchPopupWindow() {
        // 热门医院（静态数据）
        mHotHospitalList.add("临沂市人民医院");
        // The hot list is fixed and filled once, since this method runs once from
        // onInitialization.
        mHotHospitalList.add("临沂市中心医院");
        mHotHospitalList.add("临沂市中医医院");

        // Builds the search popup once here, so it exists before the first tap on the search
        // field.
        initHistoryHospitalList();

        etSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is rebuilt before each opening so it shows the latest stored history.
                if (!mSearchPopupWindow.isShowing()) {
                    initHistoryHospitalList();
                    mSearchPopupWindow.showPopupWindow(viewDivider1);
                }
            }
        });
    }

    /**
     * 初始化搜索历史数据
     */
    private void initHistoryHospitalList() {
        // History is kept as one hyphen-joined string; for example, "A-B" becomes the two entries
        // A and B.
        String history = AppPrefs.getHistoryHospital();
        if (!StringUtils2.isEmpty(history)) {
            String[] split = history.split("-");
            if (split.length > 0) {
                // Arrays.asList gives a fixed-size list backed by the split array; it is only read
                // here, and new history goes to the stored string.
                mHistoryHospitalList = Arrays.asList(split);
            }
        } else {
            // An empty or missing history string gives an empty list, so the popup shows no
            // history.
            mHistoryHospitalList = new ArrayList<>();
        }

        // Each call replaces the popup with a new instance, so all three listeners below are
        // attached again.
        mSearchPopupWindow = new SearchPopup(this);
        // Prefills the popup with the current trimmed query.
        mSearchPopupWindow.setSearchContent(etSearchContent.getText().toString().trim());
        mSearchPopupWindow.setSearchLists(mHotHospitalList, mHistoryHospitalList);

        mSearchPopupWindow.setOnSearchClickListener(new SearchPopup.SearchClickListener() {
            @Override
            public void onSearchClick(View v, String inputContent) {
                // A new search clears every dropdown filter before reloading, so the name query
                // starts from an unfiltered page 1.
                etSearchContent.setText(inputContent);
                KeyboardUtils.hideSoftInput(PatientRecordActivity.this);
                // 重置参数
                resetParam();
                // 刷新数据
                refresh(true);

                // Only non-empty text that is not already in the loaded history list is appended
                // to the stored history.
                if (!TextUtils.isEmpty(etSearchContent.getText().toString().trim()) && !mHistoryHospitalList.contains(etSearchContent.getText()
                        .toString().trim())) {
                    AppPrefs.appendHistoryHospital(etSearchContent.getText().toString());
                }
            }
        });

        mSearchPopupWindow.setOnSearchItemClickListener(new SearchPopup.SearchItemClickListener() {
            @Override
            public void onItemClick(View v, String data) {
                etSearchContent.setText(data);
                // 重置参数
                resetParam();
                // 刷新数据
                refresh(true);

                // A tapped hot or history entry is added to history only if it is not already
                // listed.
                if (!mHistoryHospitalList.contains(data)) {
                    AppPrefs.appendHistoryHospital(data);
                }
            }
        });

        mSearchPopupWindow.setOnDeleteHistorySearchClickListener(new SearchPopup.DeleteHistorySearchListener() {
            @Override
            public void onDeleteHistorySearchClick(View v) {
                // After clearing the stored history the popup is rebuilt so it shows an empty
                // history.
                AppPrefs.clearHistoryHospital();
                ToastUtils2.show("清除成功");
                initHistoryHospitalList();
            }
        });
    }

    /***
     * 刷新处理
     */
    private void refresh(boolean isShowProgress) {
        // Callers pass true so a progress dialog covers the first page; loadHospitalList and
        // loadHospitalListError dismiss it.
        if (isShowProgress) {
            showDialog();
        }
        // Page 1 with isRefresh true makes the response replace the list; load-more stays off
        // until a non-empty first page turns it back on.
        mNextRequestPage = 1;
        isRefresh = true;
        mAdapterHospital.setEnableLoadMore(false);
        // 请求列表数据
        requestHospitalList();
    }

    /***
     * 重置标签参数
     */
    private void resetParam() {
        // Clears every filter to its "all" state: empty keys, position 0 and default tab labels,
        // matching the all-entries placed first by loadHospitalFilterParam.
        mHospCategory = "";
        mSelectCategoryPosition = 0;
        mHospLevel = "";
        mSelectLevelPosition = 0;
        ivArrow.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);

        mAreaCode = "";
        tvArea.setText("全部地区");
        // The area and sort popups are reset to their first item as well, so their checked state
        // matches the cleared keys.
        mSelectAreaPopupWindow.setCheckedPosition(0);

        mOrderRule = "";
        tvDistance.setText("综合排序");
        mSelectDistancePopupWindow.setCheckedPosition(0);
    }

    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_hosp_category)
    TextView tvHospCategory;

    /**
     * 请求列表数据
     */
    private void requestHospitalList() {
        // Builds one page request from the current filter fields and the trimmed search text; page
        // size 10 matches the short-page check in loadHospitalList.
        Map<String, String> maps = new HashMap<>();
        // 页大小
        maps.put("pageSizeInner", "10");
        // 页码
        maps.put("pageNoInner", String.valueOf(mNextRequestPage));
        // 经度
        maps.put("bdLng", mBdLng);
        // 纬度
        maps.put("bdLat", mBdLat);
        // 医院分级分类
        maps.put("hospCategory", mHospCategory);
        // 医院等级
        maps.put("hospLevel", mHospLevel);
        // 地区
        maps.put("areaCode", mAreaCode);
        // 排序规则
        maps.put("orderRule", mOrderRule);
        // 医院名称
        maps.put("merchName", etSearchContent.getText().toString().trim());
        // The presenter's response comes back through loadHospitalList or loadHospitalListError.
        getPresenter().loadHospitalList3(maps);
    }

    /***
     * 初始化医院列表
     */
    private void initRecyclerView() {
        // Binds each hospital row: icon with a default drawable, name with the search keyword
        // highlighted, address, level and an optional distance.
        mAdapterHospital = new BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder>(R.layout.item_hospital2) {
            @Override
            protected void convert(BaseViewHolder helper, MedicalGuideDTO item) {
                ImageView img = helper.getView(R.id.iv_hospital_icon);
                ImageLoader2.getInstance().loadImage(img, ApiEndpoints.resolveAppUrl(item.getMedicalIcon()), false, R.drawable.icon_default_hospital);
                String etSearchContentStr = etSearchContent.getText().toString();
                String content = item.getFullName();
                if (!StringUtils2.isEmpty(etSearchContentStr)) {
                    if (!StringUtils2.isEmpty(content)) {
                        // 1.检索关键字在内容中第一个出现的位置
                        int start = content.indexOf(etSearchContentStr);
                        // Only the first match is coloured; for example, a name "ABCD" searched
                        // with "BC" gives start 1 and end 3, so characters 1 and 2 are
                        // highlighted, while no match gives start -1 and the plain name.
                        int end = start + etSearchContentStr.length();
                        if (start != -1 && end != -1) {
                            // 2.生成相应的SpannableString
                            Spannable span = new SpannableString(content);
                            // 3.搜索关键字高亮显示
                            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFFF2AE09)), start, end,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            helper.setText(R.id.tv_hospital_name, span);
                        } else {
                            helper.setText(R.id.tv_hospital_name, content);
                        }
                    } else {
                        helper.setText(R.id.tv_hospital_name, content);
                    }
                } else {
                    helper.setText(R.id.tv_hospital_name, content);
                }

                helper.setText(R.id.tv_hospital_address, item.getAddress());
                helper.setText(R.id.tv_iv_hospital_level, item.getHospLevel());
                // With no distance both the distance text and its split line are hidden; the
                // "unknown" text is set but not visible.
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
        };
        // Attached to rvHospital so scrolling near the end of the list calls loadMore.
        mAdapterHospital.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHospital);
        // Tapping a hospital sets it as the record filter, reloads the records with all current
        // filters and closes the picker.
        mAdapterHospital.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mHospitalName.setText(mAdapterHospital.getData().get(position).getMerchName());
                mMerchId = mAdapterHospital.getData().get(position).getMerchId();
                handleFilterResult();
                hideSelectHospitalView();
            }
        });
        // The adapter is set after its listeners are attached.
        rvHospital.setAdapter(mAdapterHospital);
    }

    /***
     * 加载更多操作
     */
    private void loadMore() {
        // isRefresh false makes the next response append; mNextRequestPage was already advanced by
        // the previous response.
        isRefresh = false;
        // 请求列表数据
        requestHospitalList();
    }

    @Override
    public void loadHospitalList(List<MedicalGuideDTO> medicalDTOList) {
        // The page number advances on every successful response, even an empty one; after a
        // refresh asks for page 1 it becomes 2, so a following loadMore asks for page 2.
        mNextRequestPage++;
        dismissDialog();
        // A null list is treated as an empty one.
        int size = (medicalDTOList == null) ? 0 : medicalDTOList.size();
        if (isRefresh) {
            // 下拉刷新操作
            if (size <= 0) {
                isShowContentViewNotEmptyView(false);
                // An empty first page shows the no-data view, clears the list and leaves load-more
                // disabled.
                mAdapterHospital.setNewData(new ArrayList<MedicalGuideDTO>());
            } else {
                isShowContentViewNotEmptyView(true);
                mAdapterHospital.setNewData(medicalDTOList);
                mAdapterHospital.setEnableLoadMore(true);
            }
        } else {
            // 加载更多操作
            if (size > 0) {
                mAdapterHospital.addData(medicalDTOList);
            }
        }
        // Fewer than 10 rows, for example 7, ends paging; exactly 10 marks this load complete so
        // another page may be requested. isRefresh is passed on to loadMoreEnd, so a short first
        // page is handled differently from a short later page.
        if (size < 10) {
            // 当前页返回少于十条，默认没有下一页了
            mAdapterHospital.loadMoreEnd(isRefresh);
        } else {
            // 当前页返回10条，底层默认还有下一页数据
            mAdapterHospital.loadMoreComplete();
        }
    }

    @Override
    public void loadHospitalListError(String msg) {
        // The progress dialog is closed on failure as well; the toast appears only when a message
        // is present.
        dismissDialog();
        if (!StringUtils2.isEmpty(msg)) {
            ToastUtils2.showError(msg);
        }
        // A failed first page shows the no-data view and clears the list, and load-more is
        // re-enabled.
        if (isRefresh) {
            // 空数据
            isShowContentViewNotEmptyView(false);
            mAdapterHospital.setNewData(null);
            mAdapterHospital.setEnableLoadMore(true);
        } else {
            // 加载更多失败操作
            mAdapterHospital.loadMoreFail();
        }
    }

    @Override
    public void loadHospitalFilterParam(FilterItemEntity.Param param, boolean filterAgain) {
        // The start-up request passes false, so a missing response stays silent there; a user tap
        // passes true and gets a toast.
        dismissDialog();
        if (param == null) {
            if (filterAgain) {
                showToast("暂无筛选参数");
            }
            return;
        }
        // 标签的分类类别
        mSelectCategoryItemList = param.getHospCate();
        // 标签的等级
        mSelectLevelItemList = param.getHospLevel();
        // 区域
        mSelectAreaItemList = param.getHospArea();
        // 距离
        mSelectDistanceItemList = param.getHospSort();

        // Adds an "all" entry with an empty key at index 0 unless some value already contains
        // either all-word; for example, the list [A, B] becomes [all, A, B], which keeps position
        // 0 as the no-filter choice used by resetParam and the arrow icons.
        boolean hasPrefix = false;
        for (int i = 0; i < mSelectCategoryItemList.size(); i++) {
            if (!StringUtils2.isEmpty(mSelectCategoryItemList.get(i).getValue()) && (mSelectCategoryItemList.get(i).getValue().contains
                    ("全部") || mSelectCategoryItemList.get(i).getValue().contains("所有"))) {
                hasPrefix = true;
                break;
            }
        }
        if (!hasPrefix) {
            mSelectCategoryItemList.add(0, new FilterItem("", "所有"));
        }
        // Every category entry is enabled; level entries get the same treatment below.
        for (int i = 0; i < mSelectCategoryItemList.size(); i++) {
            mSelectCategoryItemList.get(i).setEnabled(true);
        }

        boolean hasPrefixLevel = false;
        for (int i = 0; i < mSelectLevelItemList.size(); i++) {
            if (!StringUtils2.isEmpty(mSelectLevelItemList.get(i).getValue()) && (mSelectLevelItemList
                    .get(i).getValue().contains("全部") || mSelectLevelItemList.get(i).getValue().contains("所有"))) {
                hasPrefixLevel = true;
                break;
            }
        }
        if (!hasPrefixLevel) {
            mSelectLevelItemList.add(0, new FilterItem("", "所有"));
        }
        for (int i = 0; i < mSelectLevelItemList.size(); i++) {
            mSelectLevelItemList.get(i).setEnabled(true);
        }

        // The area list gets the all-areas label as its leading entry; the sort list is used as
        // received.
        boolean hasPrefixArea = false;
        for (int i = 0; i < mSelectAreaItemList.size(); i++) {
            if (!StringUtils2.isEmpty(mSelectAreaItemList.get(i).getValue()) && (mSelectAreaItemList.get(i).getValue()
                    .contains("全部") || mSelectAreaItemList.get(i).getValue().contains("所有"))) {
                hasPrefixArea = true;
                break;
            }
        }
        if (!hasPrefixArea) {
            mSelectAreaItemList.add(0, new FilterItem("", "全部地区"));
        }

        // The popups receive the lists only after the all-entries are added, so their positions
        // match the stored ones.
        mSelectCategoryPopupWindow.setFilterItems(mSelectCategoryItemList, mSelectLevelItemList);
        mSelectAreaPopupWindow.setFilterItems(mSelectAreaItemList);
        mSelectDistancePopupWindow.setFilterItems(mSelectDistanceItemList);

        // The stored category position is marked only when it is within range of the new list.
        if (mSelectCategoryPosition >= 0 && mSelectCategoryPosition < mSelectCategoryItemList.size()) {
            mSelectCategoryItemList.get(mSelectCategoryPosition).setChecked(true);
            mSelectCategoryPopupWindow.setSelectedPositions(mSelectCategoryPosition, mSelectLevelPosition);
        }

        // Area and sort always mark their first entry after a reload.
        if (mSelectAreaItemList.size() > 0) {
            mSelectAreaItemList.get(0).setChecked(true);
            mSelectAreaPopupWindow.setCheckedPosition(0);
        }

        if (mSelectDistanceItemList.size() > 0) {
            mSelectDistanceItemList.get(0).setChecked(true);
            mSelectDistancePopupWindow.setCheckedPosition(0);
        }
        // Opens the dropdown whose tab asked for the parameters; at start-up mFilterType is still
        // null, so nothing opens.
        showPopupWindowByFilterType();
    }

    /***
     * 根据标识显示对应窗口
     */
    private void showPopupWindowByFilterType() {
        // Types 1, 2 and 3 are set by onViewClicked for the category, area and sort tabs; any
        // other value shows nothing.
        if (TextUtils.equals(mFilterType, "1")) {
            if (mSelectCategoryItemList != null && mSelectCategoryItemList
                    .size() > 0) {
                mSelectCategoryPopupWindow.showPopupWindow(viewDivider);
            }else{
                showToast("暂无筛选参数");
            }
        } else if (TextUtils.equals(mFilterType, "2")) {
            if (mSelectAreaItemList != null && mSelectAreaItemList.size() > 0) {
                mSelectAreaPopupWindow.showPopupWindow(viewDivider);
            }else{
                showToast("暂无筛选参数");
            }
        } else if (TextUtils.equals(mFilterType, "3")) {
            if (mSelectDistanceItemList != null && mSelectDistanceItemList
                    .size() > 0) {
                mSelectDistancePopupWindow.showPopupWindow(viewDivider);
            }else {
                showToast("暂无筛选参数");
            }
        }
    }

    /***
     * 点击控制事件
     *
     * @param view
     */
    @OnClick({R.id.llyt_select_category, R.id.llyt_select_area, R.id.llyt_select_distance})
    public void onViewClicked(View view) {
        // Each tab records its type first. If its items are already loaded the popup opens at
        // once; otherwise the parameters are requested with filterAgain true, and
        // showPopupWindowByFilterType opens it when they arrive.
        switch (view.getId()) {
            case R.id.llyt_select_category:
                mFilterType = "1";

                // The category popup needs both the category and the level lists to be non-empty
                // before it opens directly.
                if (mSelectCategoryItemList != null && mSelectCategoryItemList
                        .size() > 0 && mSelectLevelItemList != null &&
                        mSelectLevelItemList.size() > 0) {

                    mSelectCategoryPopupWindow.showPopupWindow(viewDivider);
                    // Re-applies the stored category and level positions each time the popup
                    // opens.
                    mSelectCategoryPopupWindow.setSelectedPositions(mSelectCategoryPosition, mSelectLevelPosition);
                } else {
                    showDialog();
                    // 请求医院筛选参数
                    getPresenter().loadHospitalFilter(true);
                }
                break;
            case R.id.llyt_select_area:
                mFilterType = "2";

                if (mSelectAreaItemList != null && mSelectAreaItemList.size
                        () > 0) {
                    mSelectAreaPopupWindow.showPopupWindow(viewDivider);
                } else {
                    showDialog();
                    // 请求医院筛选参数
                    getPresenter().loadHospitalFilter(true);
                }

                break;
            case R.id.llyt_select_distance:
                mFilterType = "3";

                if (mSelectDistanceItemList != null && mSelectDistanceItemList
                        .size() > 0) {
                    mSelectDistancePopupWindow.showPopupWindow(viewDivider);
                } else {
                    showDialog();
                    // 请求医院筛选参数
                    getPresenter().loadHospitalFilter(true);
                }

                break;
        }
    }

    /***
     * 显示选择医院view
     */
    private void showSelectHospitalView() {
        // Slides the panel up from one full height below its place to its place over 400 ms,
        // starting 100 ms after the call; it is made visible just before the animation starts.
        final TranslateAnimation ctrlAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                        Animation
                                .RELATIVE_TO_SELF, 0f);
        ctrlAnimation.setDuration(400);
        llytSelectHospital.postDelayed(new Runnable() {
            @Override
            public void run() {
                llytSelectHospital.setVisibility(View.VISIBLE);
                llytSelectHospital.startAnimation(ctrlAnimation);
            }
        }, 100);
    }

    /***
     * 隐藏选择医院view
     */
    private void hideSelectHospitalView() {
        // Slides the panel from its place down by one full height over 400 ms, starting after the
        // same 100 ms delay.
        final TranslateAnimation ctrlAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation
                                .RELATIVE_TO_SELF, 1.0f);
        ctrlAnimation.setDuration(400);
        llytSelectHospital.postDelayed(new Runnable() {
            @Override
            public void run() {
                llytSelectHospital.startAnimation(ctrlAnimation);
                llytSelectHospital.setVisibility(View.GONE);
            }
        }, 100);
    }

    /**
     * 内容页面和空页显示
     *
     * @param isShow true 显示内容，false显示空页面
     */
    private void isShowContentViewNotEmptyView(boolean isShow) {
        // Switches the hospital picker between its list and its no-data layout.
        if (isShow) {
            // 显示列表
            rvHospital.setVisibility(View.VISIBLE);
            // 隐藏空态
            llytNoData.setVisibility(View.GONE);
        } else {
            rvHospital.setVisibility(View.GONE);
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The hospital list that mAdapterHospital drives and that triggers load-more.
     */
    @BindView(R.id.rv_hospital)
    RecyclerView rvHospital;
    /**
     * Empty-state layout shown in place of the hospital list.
     */
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    @Override
    public void onBackPressed() {
        // While the hospital picker is showing, Back closes the picker instead of leaving the
        // screen.
        if (llytSelectHospital.getVisibility() == View.VISIBLE) {
            hideSelectHospitalView();
        } else {
            super.onBackPressed();
        }
    }

}
