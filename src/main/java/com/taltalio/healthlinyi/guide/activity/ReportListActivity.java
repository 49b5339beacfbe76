/*
 * Shows the signed-in user's report summaries for a chosen date span, report type and hospital,
 * and lets the user open one report's detail screen. The activity keeps the filter state in its
 * own fields (startSpanDay/startSpanStr, the two type check boxes, currentHospitionPosition) and
 * rebuilds a parameter map from them each time it asks SummaryPresenter for reports. The presenter
 * answers through the SummaryView callbacks loadReportSummary, loadHospitalSummary and onError,
 * each of which first dismisses the progress dialog that the request path opened. The hospital
 * list is fetched only on demand, and the picker is reopened from the callback once the list
 * arrives.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ylz.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.DateUtils;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalRecentDTO;
import com.taltalio.healthlinyi.guide.bean.ReportSummaryResponseEntity;
import com.taltalio.healthlinyi.adapter.ReportSummaryAdapter;
import com.taltalio.healthlinyi.guide.presenter.SummaryPresenter;
import com.taltalio.healthlinyi.guide.view.SummaryView;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.RadioGroupHelper;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.WheelPickerDialog;
import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReportListActivity extends BaseActivity<SummaryPresenter>
        implements SummaryView, RadioGroup.OnCheckedChangeListener, BaseRecyclerAdapter.OnItemClickListener<ReportSummaryResponseEntity.Param> {

    private List<MedicalGuideDTO> mHospInfos;
    private WheelPickerDialog changeHospDialog;
    /**
     * Index into mHospInfos of the selected hospital; starts at 0 and also picks the merchId sent
     * by handleFilterResult whenever the list is non-empty.
     */
    private int currentHospitionPosition;
    private PopupWindow mPopupWindow;
    private SimpleDateFormat simpleDateFormat;
    private String startSpanStr;
    /**
     * Number of days before today that the request window starts, e.g. 7, 30, 90, 183, 365 or
     * 1095, as set by onCheckedChanged.
     */
    private int startSpanDay;
    /**
     * Set when the hospital name is tapped before the hospital list has loaded, so
     * loadHospitalSummary knows to open the picker once the data arrives.
     */
    private volatile boolean needOpenChangeHospDialog;
    private ReportSummaryAdapter mReportSummaryAdapter;
    private CheckBox cbExamine;
    private CheckBox cbCheckout;

    @BindView(R.id.rl_medical_report_head)
    RelativeLayout mHeadLayout;
    @BindView(R.id.tv_medical_report_hospital_name)
    TextView mHospitalName;
    @BindView(R.id.tv_report_treatment_name)
    TextView mTreatmentName;
    @BindView(R.id.tv_funnel)
    TextView mFunnel;
    @BindView(R.id.rv_report_summary)
    RecyclerView mReportSummary;

    @Override
    protected Object registerTarget() {
        return mReportSummary;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_report_record;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView()).setLeftIcon(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white).setTitleView(TextViewFactory.createText(("报告单"), R.color.topbar_text_color_black)).build();
        // The yyyyMMdd pattern is the format both startTime and endTime are sent in.
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        mHospInfos = new ArrayList<>();
        currentHospitionPosition = 0;
        // These defaults match the option the filter popup checks first, so the label and the
        // first request agree before the popup is ever opened.
        startSpanDay = 7;
        startSpanStr = "近一周";
        mFunnel.setText("近一周");
        mTreatmentName.setText(UserSession.getInstance().getDisplayName());
        if (!StringUtils2.isEmpty(getIntent().getStringExtra("merchName"))) {
            mHospitalName.setText(getIntent().getStringExtra("merchName"));
        }
        showDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("medicalCardId", UserSession.getInstance().getCurrentCardId());
        // startTime comes from DateUtils.offsetDate given -startSpanDay and one day in
        // milliseconds (24*60*60*1000 = 86,400,000), so with the default span of 7 the window
        // starts seven days before endTime.
        map.put("startTime", DateUtils.formatDate(DateUtils.offsetDate(-startSpanDay, 24 * 60 * 60 * 1000), simpleDateFormat));
        map.put("endTime", DateUtils.getCurrentDate(simpleDateFormat));
        // merchId is sent only when the launching intent supplies a non-empty one; otherwise the
        // request has no hospital filter.
        if (!StringUtils2.isEmpty(getIntent().getStringExtra("merchId"))) {
            map.put("merchId", getIntent().getStringExtra("merchId"));
        }
        getPresenter().requestReportSummary(map);
    }

    @OnClick(R.id.tv_funnel)
    void filter(final View view) {
        // The popup and its check boxes are built only once; later taps reuse the same window, so
        // the radio and check-box choices persist between openings.
        if (mPopupWindow == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.popup_report_summary_filter, null, false);
            mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setTouchable(true);
            RadioGroup radioGroup = popupView.findViewById(R.id.rg_medical_filter_date);
            new RadioGroupHelper(radioGroup).attach();
            // The default is checked before the listener is attached, so this check does not fire
            // onCheckedChanged and leaves the span fields unchanged.
            radioGroup.clearCheck();
            radioGroup.check(R.id.rb_filter_all);
            radioGroup.setOnCheckedChangeListener(this);
            cbExamine = popupView.findViewById(R.id.cb_popup_report_examine);
            cbCheckout = popupView.findViewById(R.id.cb_popup_report_checkout);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The funnel view is disabled while the popup is showing and re-enabled here,
                    // so it can't be tapped again until the popup closes by any means.
                    view.setEnabled(true);
                }
            });
            popupView.findViewById(R.id.bt_popup_medical_record_filter_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    // The label is refreshed only on submit; the span itself was already written
                    // by onCheckedChanged when the radio choice changed.
                    mFunnel.setText(startSpanStr);
                    handleFilterResult();
                }
            });
        }
        mPopupWindow.showAsDropDown(mHeadLayout, 0, 0);
        view.setEnabled(false);
    }

    /**
     * Builds and sends a report request from the current filter state; it is called on popup
     * submit and after a hospital is picked.
     */
    private void handleFilterResult() {
        showDialog();
        Map<String, String> map = new ArrayMap<>();
        if (cbExamine != null && cbCheckout != null) {
            // Exactly one box checked sends type 1 (examine) or 2 (checkout); both or neither
            // leave type out of the map.
            if (cbExamine.isChecked() && !cbCheckout.isChecked()) {
                map.put("type", "1");
            } else if (!cbExamine.isChecked() && cbCheckout.isChecked()) {
                map.put("type", "2");
            }
        }
        if (!StringUtils2.isEmpty(getIntent().getStringExtra("merchId"))) {
            map.put("merchId", getIntent().getStringExtra("merchId"));
        }
        // Because this put comes after the intent's merchId, a loaded hospital list always
        // overrides the hospital the activity was opened with.
        if (mHospInfos.size() > 0 && currentHospitionPosition != -1) {
            map.put("merchId", mHospInfos.get(currentHospitionPosition).getMerchId());
        }
        map.put("medicalCardId", UserSession.getInstance().getCurrentCardId());
        map.put("startTime", DateUtils.formatDate(DateUtils.offsetDate(-startSpanDay, 24 * 60 * 60 * 1000), simpleDateFormat));
        map.put("endTime", DateUtils.getCurrentDate(simpleDateFormat));
        getPresenter().requestReportSummary(map);
    }

    @OnClick(R.id.tv_medical_report_hospital_name)
    void showChangeHosp() {
        // With no hospital list yet, the picker can't be built, so this fetches the list and
        // returns; loadHospitalSummary calls back into this method.
        if (mHospInfos.size() == 0) {
            needOpenChangeHospDialog = true;
            showDialog();
            getPresenter().requestHospitalSummary();
            return;
        }
        List<String> hospitals = new ArrayList<>();
        MedicalRecentDTO medicalRecentDTO = AppPrefs.getRecentHospital();
        for (int i = 0; i < mHospInfos.size(); i++) {
            MedicalGuideDTO medicalGuideDTO = mHospInfos.get(i);
            hospitals.add(medicalGuideDTO.getMerchName());
            // When the saved recent hospital matches an entry, its index replaces the current
            // selection the first time the picker opens. If several entries match, the last one wins.
            if (changeHospDialog == null && medicalRecentDTO != null && !StringUtils2.isEmpty(medicalRecentDTO.getMerchId())) {
                String merch = medicalRecentDTO.getMerchId();
                if (merch.equals(medicalGuideDTO.getMerchId())) {
                    currentHospitionPosition = i;
                }
            }
        }
        // The dialog and its item names are created only on the first call, so later changes to
        // mHospInfos are not reflected in the picker's items.
        if (changeHospDialog == null) {
            changeHospDialog = new WheelPickerDialog().setItems(hospitals).setDialogTitle("选择医院").setSelectedPosition(currentHospitionPosition).setListener(new WheelPickerDialog.OnSelectListener() {
                @Override
                public void onSelece(int position) {
                    // Negative positions are ignored, leaving the selection and hospital name
                    // unchanged.
                    if (position >= 0) {
                        currentHospitionPosition = position;
                        mHospitalName.setText(mHospInfos.get(position).getMerchName());
                        handleFilterResult();
                    }
                }
            });
        }
        // Runs on every opening so the wheel starts at the latest selection, including the index
        // set by a recent-hospital match.
        changeHospDialog.setSelectedPosition(currentHospitionPosition);
        changeHospDialog.show(this);
    }

    @Override
    public void loadHospitalSummary(List<MedicalGuideDTO> list) {
        dismissDialog();
        mHospInfos.clear();
        // The list is replaced rather than appended, so repeated fetches don't duplicate
        // hospitals.
        mHospInfos.addAll(list);
        if (needOpenChangeHospDialog) {
            // The flag is cleared, and the picker is reopened only when the list is not empty.
            needOpenChangeHospDialog = false;
            if (mHospInfos.size() > 0) {
                showChangeHosp();
            }
        }
    }

    @Override
    public void loadReportSummary(List<ReportSummaryResponseEntity.Param> params) {
        dismissDialog();
        // An empty result shows the empty-data state and leaves the adapter's old rows as they
        // were.
        if (params.size() == 0) {
            mLoadService.showCallback(EmptyDataCallback.class);
            return;
        }
        mLoadService.showSuccess();
        // The adapter is created on the first non-empty result; after that, its data list is
        // cleared and refilled in place and the view is told to redraw all rows.
        if (mReportSummaryAdapter == null) {
            mReportSummaryAdapter = new ReportSummaryAdapter(this, R.layout.item_report_summary, params);
            mReportSummary.setLayoutManager(new LinearLayoutManager(this));
            mReportSummary.setAdapter(mReportSummaryAdapter);
            mReportSummaryAdapter.setOnItemClickListener(this);
        } else {
            mReportSummaryAdapter.getData().clear();
            mReportSummaryAdapter.getData().addAll(params);
            mReportSummaryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The choice is stored as soon as it changes, even if the popup is later dismissed without
        // submit, so the next request from any path uses the new span.
        switch (checkedId) {
            case R.id.rb_filter_half_a_year:
                startSpanDay = 183;
                startSpanStr = "近半年";
                break;
            case R.id.rb_filter_three_year:
                startSpanDay = 365 * 3;
                startSpanStr = "近三年";
                break;
            case R.id.rb_filter_three_month:
                startSpanDay = 30 * 3;
                startSpanStr = "近三个月";
                break;
            case R.id.rb_filter_one_year:
                startSpanDay = 365;
                startSpanStr = "近一年";
                break;
            case R.id.rb_filter_one_month:
                startSpanDay = 30;
                startSpanStr = "近一个月";
                break;
            case R.id.rb_filter_all:
                startSpanDay = 7;
                startSpanStr = "近一周";
                break;
            // Unknown ids change only the label to the generic filter text; startSpanDay keeps its
            // previous value.
            default:
                startSpanStr = "筛选";
                break;
        }
    }

    @Override
    public void onError(String code) {
        dismissDialog();
        // The code string passed by the presenter is shown as the toast text, and the list falls
        // back to the empty-data state.
        ToastUtils2.show(code);
        mLoadService.showCallback(EmptyDataCallback.class);
    }

    @Override
    public void onItemClick(View v, ReportSummaryResponseEntity.Param item, int parent) {
        // Opens the detail screen using the intent that ReportDetailActivity builds from the
        // tapped item.
        ActivityUtils2.startActivityWithIntent(ReportListActivity.this, ReportDetailActivity.getIntent(item));
    }
}
