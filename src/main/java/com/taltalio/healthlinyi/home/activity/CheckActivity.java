/*
 * Shows a paged bill list for one merchant, grouped under sticky month headers, and a slide-up
 * panel for choosing which hospital's bills to show. At startup the presenter returns a hospital
 * summary, and loadHospitalSummary takes the first entry's merchant id and calls refresh2. Every
 * later change of merchant, charge type or month also goes through refresh2 to requestBillSummary,
 * and loadBillSummary or loadBillSummaryError answers. The hospital panel runs a parallel cycle of
 * refresh, loadMore, requestHospitalList and loadHospitalList, fed by search text, three filter
 * popups and an optional location. The two cycles keep separate page counters and refresh flags,
 * and each reply reads its flag to choose between replacing and appending rows.
 */
package com.taltalio.healthlinyi.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.home.bean.Check;
import com.taltalio.healthlinyi.home.presenter.HospitalPresenter;
import com.taltalio.healthlinyi.home.view.HospitalGuideView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.CoordinateConverter;
import com.taltalio.healthlinyi.utils.LocationUtils;
import com.taltalio.healthlinyi.utils.LoginUtils;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.SpacingItemDecoration;
import com.taltalio.healthlinyi.weight.dialog.MonthPickerDialog;
import com.taltalio.healthlinyi.weight.dialog.WheelPickerDialog;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import com.ylz.ehui.ui.titlebar.TitleBarManager;
import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对账
 */
public class CheckActivity extends BaseActivity<HospitalPresenter> implements HospitalGuideView,
        EasyPermissions.PermissionCallbacks {

    @BindView(R.id.change_hospital)
    TextView mChangeHosp;
    @BindView(R.id.change_type)
    TextView mChangeType;
    /**
     * Built lazily on the first tap of the type label and reused after that, so its three choices
     * stay at positions 0 to 2.
     */
    private WheelPickerDialog changeTypeDialog;
    /**
     * Charge type filter sent with each bill request: empty for all, otherwise "01" or "02", the
     * same two codes that name untitled rows in BillAdapter.convert.
     */
    private String mChangeTypeStr = "";
    /**
     * Assigned in onInitialization after the title bar is built, which is why the title bar's
     * click listener checks it for null.
     */
    private MonthPickerDialog mMonthSelect;
    private BillAdapter mBillAdapter;
    @BindView(R.id.rv_bill)
    RecyclerView rvBill;
    @BindView(R.id.llyt_no_data2)
    LinearLayout llytNoData2;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Caches header views by header id; it is invalidated on every full data change so month
     * headers match the new rows.
     */
    private StickyRecyclerHeadersDecoration headersDecoration;
    /**
     * Merchant whose bills are listed; it is null until loadHospitalSummary or a tap in the
     * hospital panel sets it.
     */
    private String mMerchId;
    /**
     * Next bill page to request, starting at 1; it goes up on every reply, so after a first page
     * of 10 rows the next load asks for page 2.
     */
    private int mNextRequestPage2 = 1;
    /**
     * True while the pending bill request is a refresh, so its reply replaces the list instead of
     * appending to it.
     */
    private boolean isRefresh2 = true;
    /**
     * Month chosen in MonthPickerDialog; it is null until the user picks one and is passed to the
     * presenter as it is.
     */
    private Date mSelectDate;

    @BindView(R.id.rv_hospital)
    RecyclerView rvHospital;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.tv_hosp_category)
    TextView tvHospCategory;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.iv_arrow2)
    ImageView ivArrow2;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.iv_arrow3)
    ImageView ivArrow3;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    //选择医院页面——start————————————
    @BindView(R.id.llyt_select_hospital)
    LinearLayout llytSelectHospital;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.view_divider1)
    View viewDivider1;
    /**
     * Hospital rows for the picker panel, created in initRecyclerView; its item click also drives
     * the bill list.
     */
    private BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder> mAdapterHospital;
    /**
     * Replaced by a new instance each time initHistoryHospitalList runs, and its listeners are set
     * again on each rebuild.
     */
    private SearchPopup mSearchPopupWindow;
    //选择医院页面——end————————————
    private AreaFilterPopup mSelectAreaPopupWindow;
    private AreaFilterPopup mSelectDistancePopupWindow;
    private CategoryFilterPopup mSelectCategoryPopupWindow;
    /**
     * "1", "2" or "3" for the category, area or sort popup last tapped;
     * showPopupWindowByFilterType reads it after filter data arrives, and while it is null nothing
     * opens.
     */
    private String mFilterType;
    /**
     * Filter keys sent by requestHospitalList; they are empty after resetParam or for an added all
     * item, and null before any choice.
     */
    private String mHospCategory;
    private String mHospLevel;
    private String mAreaCode;
    private String mOrderRule;
    /**
     * Longitude and latitude after CoordinateConverter, kept as strings for the request map; both
     * stay null when no location arrives.
     */
    private String mBdLng;
    private String mBdLat;
    /**
     * Created only when location permission is held and GPS is on; onPause stops it and nothing in
     * this class restarts it.
     */
    private LocationTracker mLocationTracker;
    /**
     * Next hospital page; refresh resets it to 1 and every loadHospitalList reply increments it.
     */
    private int mNextRequestPage = 1;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    /**
     * Selected indices in the category and level lists; a non-zero value turns the category arrow
     * into a marker, and both are restored into the popup each time it opens.
     */
    private int mSelectCategoryPosition = 0;
    private int mSelectLevelPosition = 0;
    /**
     * Plays the same role as isRefresh2, for the hospital list.
     */
    private boolean isRefresh = true;
    /**
     * The filter lists start empty so that onViewClicked fetches them on demand;
     * loadHospitalFilterParam replaces them with the presenter's lists.
     */
    private List<FilterItem> mSelectCategoryItemList = new ArrayList<>();
    private List<FilterItem> mSelectLevelItemList = new ArrayList<>();
    private List<FilterItem> mSelectAreaItemList = new ArrayList<>();
    private List<FilterItem> mSelectDistanceItemList = new ArrayList<>();
    /**
     * Hot search entries, filled once in initSearchPopupWindow.
     */
    private List<String> mHotHospitalList = new ArrayList<>();
    /**
     * Past searches read from AppPrefs; once split from the stored string it is a fixed-size list,
     * and it is only used here for contains checks.
     */
    private List<String> mHistoryHospitalList = new ArrayList<>();
    private int mLocationFoundCount = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_check;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("账单", R.color.topbar_text_color_black))
                .setRightIcon(R.drawable.title_date_select)
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (mMonthSelect != null && !mMonthSelect.isShowing()) {
                            mMonthSelect.show();
                        }
                    }
                })
                .showLeft().build();
        // Sets up the bill adapter and refresh listeners before any bill reply can arrive, since
        // loadBillSummary uses them.
        initRecyclerView2();
        mMonthSelect = new MonthPickerDialog(this);
        mMonthSelect.setListener(new MonthPickerDialog.OnMonthSelectListener() {
            @Override
            public void onSelece(Date date) {
                // A new month restarts bill paging from page 1 with that date.
                mSelectDate = date;
                refresh2();
            }
        });

        // The hospital label opens the picker panel, and the type label below opens the charge
        // type wheel.
        mChangeHosp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectHospitalView();
            }
        });
        mChangeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeType();
            }
        });

        // The dialog shown here is dismissed by the first bill reply or by onError, after
        // loadHospitalSummary has set mMerchId and started the first bill page.
        showDialog();
        getPresenter().loadHospitalSummary2();


        //选择医院页面——start————————————
        initRecyclerView();
        // The popups must exist before loadHospitalFilterParam fills them.
        initFilterPopupWindow();
        initSearchPopupWindow();
        // The first hospital list refresh comes out of this path: from the location callback, the
        // timeout, the no-GPS branch or a permission denial.
        requestPermissionAndLocate();
        // Passing false keeps this preload quiet: a null reply shows no toast, and since
        // mFilterType is still null no popup opens.
        getPresenter().loadHospitalFilter(false);
        //选择医院页面——end————————————
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelectHospitalView();
            }
        });
    }

    @Override
    public void onPause() {
        if (mLocationTracker != null) {
            // Stops location updates when the screen leaves the foreground.
            mLocationTracker.stopListening();
        }
        super.onPause();
    }

    @Override
    public void onError(String msg) {
        // Shared error path that only toasts and hides the dialog, leaving both lists as they
        // were.
        ToastUtils2.show(msg);
        dismissDialog();
    }

    /**
     * Binds Check rows and supplies sticky month headers; it reads rows through the outer
     * mBillAdapter, which is this same instance once initRecyclerView2 has run.
     */
    private class BillAdapter extends BaseQuickAdapter<Check, BaseViewHolder>
            implements StickyRecyclerHeadersAdapter<BillHeaderViewHolder> {

        private View viewHeader;

        public BillAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Check item) {
            // Positions outside the data are skipped.
            int pos = helper.getAdapterPosition();
            if (pos >= mBillAdapter.getData().size()) {
                return;
            }
            LinearLayout llyt_item_container = helper.getView(R.id.llyt_item_container);
            // The last row of each month section gets a bottom-rounded background so the group
            // closes visually; every other row gets a plain one.
            if (isSectionLastItem(pos)) {
                llyt_item_container.setBackgroundResource(R.drawable.shape_white_radius_8_bottom);
            } else {
                llyt_item_container.setBackgroundResource(R.drawable.bg_ffffffff_all_0_normal);
            }
            // 显示名称
            if (!StringUtils2.isEmpty(item.getOrderName())) {
                helper.setText(R.id.tv_title, item.getOrderName());
            } else { // 没有名称就显示类型
                // With no order name, the charge type picks the title; any other code leaves it
                // blank.
                if ("01".equals(item.getChargeType())) {
                    helper.setText(R.id.tv_title, "门诊充值");
                } else if ("02".equals(item.getChargeType())) {
                    helper.setText(R.id.tv_title, "住院充值");
                } else {
                    helper.setText(R.id.tv_title, "");
                }
            }
            // 显示时间
            helper.setText(R.id.tv_time, LoginUtils.formatTime(item.getOrderTime(), "yyyyMMddHHmmss", "MM/dd HH:mm"));
            // Status "5", shown as a refund below, gets a minus sign; every other status, null
            // included, gets a plus.
            if ("5".equals(item.getOrderStatus())) {
                helper.setText(R.id.tv_money, "-" + item.getMoney());
            } else {
                helper.setText(R.id.tv_money, "+" + item.getMoney());
            }
            // 显示交易状态（可能为空字符串）
            if (item.getOrderStatus() != null) {
                if (TextUtils.equals(item.getOrderStatus(), "0")) {
                    helper.setText(R.id.tv_state, "未支付");
                    helper.setTextColor(R.id.tv_state, Color.parseColor("#606060"));
                } else if (TextUtils.equals(item.getOrderStatus(), "1")) {
                    helper.setText(R.id.tv_state, "成功");
                    helper.setTextColor(R.id.tv_state, Color.parseColor("#5FB41B"));
                } else if (TextUtils.equals(item.getOrderStatus(), "2")) {
                    helper.setText(R.id.tv_state, "失败");
                    helper.setTextColor(R.id.tv_state, Color.parseColor("#606060"));
                } else if (TextUtils.equals(item.getOrderStatus(), "3")) {
                    helper.setText(R.id.tv_state, "支付成功");
                    helper.setTextColor(R.id.tv_state, Color.parseColor("#606060"));
                } else if (TextUtils.equals(item.getOrderStatus(), "4")) {
                    helper.setText(R.id.tv_state, "关闭");
                    helper.setTextColor(R.id.tv_state, Color.parseColor("#606060"));
                } else if (TextUtils.equals(item.getOrderStatus(), "5")) {
                    helper.setText(R.id.tv_state, "退款");
                    helper.setTextColor(R.id.tv_state, Color.parseColor("#FF7800"));
                }
            }
        }

        /**
         * A row ends its section when it is the last row or the next row has another header id;
         * with ids A, A, B, position 0 returns false and positions 1 and 2 return true.
         */
        private boolean isSectionLastItem(int pos) {
            if (pos >= mBillAdapter.getData().size() - 1) {
                return true;
            } else {
                return getHeaderId(pos) != getHeaderId(pos + 1);
            }
        }

        // 获取标题的index，若返回-1则表示不需要标题
        @Override
        public long getHeaderId(int i) {
            // Positions past the data and times shorter than six characters get -1, which the
            // comment above treats as no header.
            if (i >= mBillAdapter.getData().size()) {
                return -1;
            }
            if (StringUtils2.isEmpty(mBillAdapter.getData().get(i).getOrderTime()) || mBillAdapter.getData().get(i).getOrderTime().length() < 6) {
                return -1;
            }
            // The first six characters of a yyyyMMddHHmmss time are its year and month, so all
            // orders of one month parse to the same id and share one header.
            return Long.parseLong(mBillAdapter.getData().get(i).getOrderTime().substring(0, 6));
        }

        @Override
        public BillHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // Inflates the month header layout; the holder looks up tv_month in it once.
            viewHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_header, parent, false);
            return new BillHeaderViewHolder(viewHeader) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(BillHeaderViewHolder billHeaderRecord, int i) {
            if (i >= mBillAdapter.getData().size()) {
                return;
            }
            // The header text formats the row's time as year and month, matching the id taken from
            // its first six characters.
            billHeaderRecord.tvMonth.setText(LoginUtils.formatTime(mBillAdapter.getData().get(i).getOrderTime(), "yyyyMMddHHmmss", "yyyy年MM月"));
        }
    }

    private class BillHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMonth;

        public BillHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMonth = (TextView) itemView.findViewById(R.id.tv_month);
        }
    }

    private void initRecyclerView2() {
        // 下拉刷新账单
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh2();
            }
        });
        // Only the adapter pages bills; the refresh layout handles pull-down alone.
        mSmartRefreshLayout.setEnableLoadMore(false);

        mBillAdapter = new BillAdapter(R.layout.item_bill_list2);
        rvBill.setAdapter(mBillAdapter);
        // A bill row opens its detail, which reads the bill under "check".
        mBillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped Check goes into the intent as it is, so Check has to be a type that
                // putExtra accepts.
                startActivity(new android.content.Intent(CheckActivity.this, CheckDetailActivity.class)
                        .putExtra("check", mBillAdapter.getData().get(position)));
            }
        });
        // Draws month headers using getHeaderId and onBindHeaderViewHolder.
        headersDecoration = new StickyRecyclerHeadersDecoration(mBillAdapter);
        rvBill.addItemDecoration(headersDecoration);
        // setNewData reports a full change, which drops cached headers here; otherwise a new month
        // or merchant could keep old header views.
        mBillAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });

        // Fires when the list reaches its end while load more is enabled; refresh2 turns it off
        // until the first page arrives.
        mBillAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore2();
            }
        });

        // Adds spacing to each bill row through SpacingItemDecoration.
        rvBill.addItemDecoration(new SpacingItemDecoration(0, 0, 0, 20));
        // A 1dp divider between bill rows, inset on the left by dp_66 and not inset on the right.
        rvBill.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.color_f5f5f5).sizeResId(R.dimen.dp_1).marginResId(R.dimen.dp_66, R.dimen.dp_0).build());
    }

    private void refresh2() {
        showDialog();
        // Resets paging and disables load more so that a scroll to the end cannot call loadMore2
        // and advance the page counter while page 1 is pending.
        mNextRequestPage2 = 1;
        isRefresh2 = true;
        mBillAdapter.setEnableLoadMore(false);
        // 加载账单
        requestBillSummary();
    }

    private void loadMore2() {
        // Keeps mNextRequestPage2, which the last reply already advanced.
        isRefresh2 = false;
        // 加载账单
        requestBillSummary();
    }

    private void requestBillSummary() {
        // Sends the page, merchant id, charge type code and month; callers set those fields before
        // calling.
        getPresenter().loadBillSummary2(mNextRequestPage2, mMerchId, mChangeTypeStr, mSelectDate);
    }

    @Override
    public void loadBillSummary(List<Check> checks) {
        dismissDialog();
        // The counter moves even on an empty refresh reply, but the next refresh2 sets it back to
        // 1.
        mNextRequestPage2++;
        int size = checks == null ? 0 : checks.size();
        if (isRefresh2) {
            // An empty first page goes through the error path with an empty message, which shows
            // the empty view and no toast.
            if (size <= 0) {
                //没有数据，显示暂无数据
                loadBillSummaryError("");
            } else {
                isShowContentViewNotEmptyView2(true);
                // Replacing the data triggers the header-invalidating observer, and the scroll
                // puts the first row at the top.
                mBillAdapter.setNewData(checks);
                mBillAdapter.setEnableLoadMore(true);
                mSmartRefreshLayout.finishRefresh();
                rvBill.scrollToPosition(0);
            }
        } else {
            if (size > 0) {
                mBillAdapter.addData(checks);
            }
        }

        // Pages hold up to 10 rows, so a shorter page is the last one: 7 rows ends paging while 10
        // rows keeps it going; isRefresh2 is passed so a short first page hides the end footer.
        if (size < 10) {
            mBillAdapter.loadMoreEnd(isRefresh2);
        } else {
            mBillAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadBillSummaryError(String errMsg) {
        dismissDialog();
        // Empty messages, as sent by loadBillSummary for no data, raise no toast.
        if (!StringUtils2.isEmpty(errMsg)) {
            ToastUtils2.show(errMsg);
        }
        // A failed refresh clears the list and shows the empty view; a failed later page keeps the
        // rows shown and marks the load-more as failed.
        if (isRefresh2) {
            isShowContentViewNotEmptyView2(false);
            mBillAdapter.setNewData(null);
            mBillAdapter.setEnableLoadMore(true);
            mSmartRefreshLayout.finishRefresh();
        } else {
            mBillAdapter.loadMoreFail();
        }
    }

    private void showChangeType() {
        if (changeTypeDialog == null) {
            List<String> ds = new ArrayList<>();
            ds.add("全部");
            ds.add("门诊");
            ds.add("住院");
            changeTypeDialog = new WheelPickerDialog().setItems(ds).setDialogTitle("选择类型")
                    .setListener(new WheelPickerDialog.OnSelectListener() {
                        @Override
                        public void onSelece(int pos) {
                            // Position 0 is all with an empty code, 1 is "01" and 2 is "02"; every
                            // choice reloads bills from page 1.
                            if (pos >= 0) {
                                switch (pos) {
                                    case 0:
                                        mChangeType.setText("全部");
                                        mChangeTypeStr = "";
                                        break;
                                    case 1:
                                        mChangeType.setText("门诊");
                                        mChangeTypeStr = "01";
                                        break;
                                    case 2:
                                        mChangeType.setText("住院");
                                        mChangeTypeStr = "02";
                                        break;
                                }
                                refresh2();
                            }
                        }
                    });
        }
        changeTypeDialog.show(this);
    }

    //选择醫院部分————————————————————————————————————————————————————

    private void refresh(boolean showLoading) {
        // With false no dialog is shown; every caller here passes true.
        if (showLoading) {
            showDialog();
        }
        mNextRequestPage = 1;
        isRefresh = true;
        // Turned off for the same reason as in refresh2.
        mAdapterHospital.setEnableLoadMore(false);
        requestHospitalList();
    }

    private void loadMore() {
        isRefresh = false;
        requestHospitalList();
    }

    /**
     * Swaps between the hospital list and its empty view; isShowContentViewNotEmptyView2 does the
     * same for the bill list.
     */
    private void isShowContentViewNotEmptyView(boolean isHave) {
        if (isHave) {
            rvHospital.setVisibility(View.VISIBLE);
            llytNoData.setVisibility(View.GONE);
        } else {
            rvHospital.setVisibility(View.GONE);
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    private void isShowContentViewNotEmptyView2(boolean isHave) {
        if (isHave) {
            rvBill.setVisibility(View.VISIBLE);
            llytNoData2.setVisibility(View.GONE);
        } else {
            rvBill.setVisibility(View.GONE);
            llytNoData2.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.llyt_select_category, R.id.llyt_select_area,
            R.id.llyt_select_distance})
    public void onViewClicked(View view) {
        // If the needed lists are still empty, the filters are fetched with true and the reply
        // opens the popup named by mFilterType; otherwise the popup opens at once.
        switch (view.getId()) {
            case R.id.llyt_select_category:
                mFilterType = "1";
                if (mSelectCategoryItemList == null || mSelectCategoryItemList.size() <= 0
                        || mSelectLevelItemList == null || mSelectLevelItemList.size() <= 0) {
                    showDialog();
                    getPresenter().loadHospitalFilter(true);
                } else {
                    mSelectCategoryPopupWindow.showPopupWindow(viewDivider);
                    // The category popup reopens with the stored category and level positions.
                    mSelectCategoryPopupWindow.setSelectedPositions(mSelectCategoryPosition, mSelectLevelPosition);
                }
                break;
            case R.id.llyt_select_area:
                mFilterType = "2";
                if (mSelectAreaItemList == null || mSelectAreaItemList.size() <= 0) {
                    showDialog();
                    getPresenter().loadHospitalFilter(true);
                } else {
                    mSelectAreaPopupWindow.showPopupWindow(viewDivider);
                }
                break;
            case R.id.llyt_select_distance:
                mFilterType = "3";
                if (mSelectDistanceItemList == null || mSelectDistanceItemList.size() <= 0) {
                    showDialog();
                    getPresenter().loadHospitalFilter(true);
                } else {
                    mSelectDistancePopupWindow.showPopupWindow(viewDivider);
                }
                break;
        }
    }

    private void initFilterPopupWindow() {
        // The area and sort popups are two instances of one class with separate listeners.
        mSelectCategoryPopupWindow = new CategoryFilterPopup(this);
        mSelectAreaPopupWindow = new AreaFilterPopup(this);
        mSelectDistancePopupWindow = new AreaFilterPopup(this);

        mSelectCategoryPopupWindow.setOnConfirmListener(new CategoryFilterPopup.CategoryConfirmListener() {
            @Override
            public void onConfirm(View v, FilterItem typeItem, FilterItem levelItem, int typePos, int levelPos) {
                // Stores both keys and positions, then reloads hospitals from page 1; an added all
                // item has an empty key.
                mHospCategory = typeItem.getKey();
                mHospLevel = levelItem.getKey();
                mSelectCategoryPosition = typePos;
                mSelectLevelPosition = levelPos;
                refresh(true);
            }

            @Override
            public void onDismiss() {
                // The arrow stays a marker while any non-default category or level is chosen, and
                // otherwise shows a closed arrow.
                if (mSelectCategoryPosition != 0 || mSelectLevelPosition != 0) {
                    ivArrow.setImageResource(R.drawable.appointment_bg_circle_blue);
                } else {
                    ivArrow.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
                }
            }

            @Override
            public void onShow() {
                // The same marker rule as on dismiss, with an open arrow in the default case.
                if (mSelectCategoryPosition != 0 || mSelectLevelPosition != 0) {
                    ivArrow.setImageResource(R.drawable.appointment_bg_circle_blue);

                } else {
                    ivArrow.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);
                }

            }
        });
        mSelectAreaPopupWindow.setOnFilterItemClickListener(new FilterPopup.FilterItemListener() {
            @Override
            public void onFilterItemClick(View v, FilterItem item) {
                mAreaCode = item.getKey();
                // The "全部" entry is labelled as all areas; its key is stored either way.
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
        mSelectDistancePopupWindow.setOnFilterItemClickListener(new FilterPopup.FilterItemListener() {
            @Override
            public void onFilterItemClick(View v, FilterItem item) {
                // Sort key goes to requestHospitalList as orderRule, and the label shows the
                // chosen value.
                mOrderRule = item.getKey();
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

    private void initRecyclerView() {
        mAdapterHospital = new BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder>(R.layout.item_hospital2) {
            @Override
            protected void convert(BaseViewHolder helper, MedicalGuideDTO item) {
                // 医院图片
                ImageView ivHospitalIcon = helper.getView(R.id.iv_hospital_icon);
                // The icon path is resolved through ApiEndpoints, with a default drawable used as
                // the fallback.
                ImageLoader2.getInstance().loadImage(ivHospitalIcon, ApiEndpoints.resolveAppUrl(item.getMedicalIcon()), false, R.drawable.icon_default_hospital);

                // 医院名称
                String search = etSearchContent.getText().toString();
                String hospitalName = item.getFullName();
                if (!StringUtils2.isEmpty(search)) {
                    if (!StringUtils2.isEmpty(hospitalName)) {
                        // Only the first match is colored: name "ABCDE" with search "CD" gives
                        // start 2 and end 4, coloring characters 2 and 3.
                        int star = hospitalName.indexOf(search);
                        int end = star + search.length();
                        if (star != -1 && end != -1) {
                            Spannable word = new SpannableString(hospitalName);
                            word.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFFF2AE09)), star, end,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            helper.setText(R.id.tv_hospital_name, word);
                        } else {
                            helper.setText(R.id.tv_hospital_name, hospitalName);
                        }
                    } else {
                        helper.setText(R.id.tv_hospital_name, hospitalName);
                    }
                } else {
                    helper.setText(R.id.tv_hospital_name, hospitalName);
                }
                // 地址
                helper.setText(R.id.tv_hospital_address, item.getAddress());
                // 等级
                helper.setText(R.id.tv_iv_hospital_level, item.getHospLevel());
                // Distance and its split line appear only when a distance is given; otherwise both
                // are hidden, so the placeholder text is not seen.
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
        // Bound to rvHospital, which triggers loadMore at the end of the list.
        mAdapterHospital.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHospital);

        mAdapterHospital.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped hospital becomes the bill merchant: label and id change, bills reload
                // from page 1, and the panel slides away.
                mChangeHosp.setText(mAdapterHospital.getData().get(position).getMerchName());
                mMerchId = mAdapterHospital.getData().get(position).getMerchId();
                refresh2();
                hideSelectHospitalView();
            }
        });
        rvHospital.setAdapter(mAdapterHospital);
    }

    private void initSearchPopupWindow() {
        mHotHospitalList.add("临沂市人民医院");
        mHotHospitalList.add("临沂市中心医院");
        mHotHospitalList.add("临沂市中医医院");
        // Loads history and builds the first popup before the search box can be tapped.
        initHistoryHospitalList();
        etSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilding just before showing makes the popup list searches saved since it was
                // last built.
                if (!mSearchPopupWindow.isShowing()) {
                    initHistoryHospitalList();
                    mSearchPopupWindow.showPopupWindow(viewDivider1);
                }
            }
        });
    }

    private void initHistoryHospitalList() {
        // History is stored as one string joined by "-", and each part becomes one entry.
        String historyHospital = AppPrefs.getHistoryHospital();
        if (!StringUtils2.isEmpty(historyHospital)) {
            String[] split = historyHospital.split("-");
            if (split.length > 0) {
                mHistoryHospitalList = Arrays.asList(split);
            }
        } else {
            mHistoryHospitalList = new ArrayList<>();
        }
        // A new popup is made on each call, carrying the current search text and both lists.
        mSearchPopupWindow = new SearchPopup(this);
        mSearchPopupWindow.setSearchContent(etSearchContent.getText().toString().trim());
        mSearchPopupWindow.setSearchLists(mHotHospitalList, mHistoryHospitalList);
        mSearchPopupWindow.setOnSearchClickListener(new SearchPopup.SearchClickListener() {
            @Override
            public void onSearchClick(View v, String searchContent) {
                etSearchContent.setText(searchContent);
                // 隐藏键盘
                KeyboardUtils.hideSoftInput(CheckActivity.this);
                // 重置选项
                resetParam();
                // 刷新医院列表
                refresh(true);
                // Only non-empty trimmed text not already in the loaded history is appended; the
                // check uses the list read when this popup was built.
                if (!TextUtils.isEmpty(etSearchContent.getText().toString().trim())) {
                    // 添加到历史搜索记录
                    if (!mHistoryHospitalList.contains(etSearchContent.getText().toString().trim())) {
                        AppPrefs.appendHistoryHospital(etSearchContent.getText().toString());
                    }
                }
            }
        });
        mSearchPopupWindow.setOnSearchItemClickListener(new SearchPopup.SearchItemClickListener() {
            @Override
            public void onItemClick(View v, String searchContent) {
                // A picked entry searches like typed text, with the same reset and refresh.
                etSearchContent.setText(searchContent);
                // 重置选项
                resetParam();
                // 刷新医院列表
                refresh(true);
                // 添加到历史搜索记录
                if (!mHistoryHospitalList.contains(searchContent)) {
                    AppPrefs.appendHistoryHospital(searchContent);
                }
            }
        });
        mSearchPopupWindow.setOnDeleteHistorySearchClickListener(new SearchPopup.DeleteHistorySearchListener() {
            @Override
            public void onDeleteHistorySearchClick(View v) {
                // Clears stored history, then rebuilds the popup so its list is empty.
                AppPrefs.clearHistoryHospital();
                ToastUtils2.show("清除成功");
                initHistoryHospitalList();
            }
        });
    }

    private void requestHospitalList() {
        Map<String, String> params = new HashMap<>();
        // Page size 10 matches the size-below-10 end test in loadHospitalList.
        params.put("pageSizeInner", "10");
        params.put("pageNoInner", mNextRequestPage + "");
        // Unset coordinates and filters go into the map as null.
        params.put("bdLng", mBdLng);
        params.put("bdLat", mBdLat);
        params.put("hospCategory", mHospCategory);
        params.put("hospLevel", mHospLevel);
        params.put("areaCode", mAreaCode);
        params.put("orderRule", mOrderRule);
        // The trimmed search text filters by merchant name.
        params.put("merchName", etSearchContent.getText().toString().trim());

        getPresenter().loadHospitalList5(params);
    }

    @SuppressLint("MissingPermission")
    private void startLocation() {
        // Listens to GPS, network and passive providers; after 2000 ms without a location the
        // timeout loads the list without coordinates, and updates are spaced by 30 minutes or 100
        // m.
        TrackerSettings settings = new TrackerSettings().setUseGPS(true).setUseNetwork(true).setUsePassive(true)
                .setTimeout(2000).setTimeBetweenUpdates(30 * 60 * 1000L).setMetersBetweenUpdates(100f);
        mLocationTracker = new LocationTracker(this, settings) {
            @Override
            public void onLocationFound(@NonNull Location location) {
                mLocationFoundCount++;
                // One location is enough: listening stops at once and the list refreshes with
                // converted coordinates.
                mLocationTracker.stopListening();
                // 定位成功
                double[] bdLatLng = CoordinateConverter.convert(location.getLongitude(), location.getLatitude());
                mBdLng = bdLatLng[0] + "";
                mBdLat = bdLatLng[1] + "";
                refresh(true);
            }

            @Override
            public void onTimeout() {
                // With no location in time, the list loads with whatever coordinates are already
                // stored, which are null on first use.
                refresh(true);
            }
        };
        mLocationTracker.startListening();
    }

    /**
     * EasyPermissions calls this method again once the permission for request 110 is granted,
     * which is why onPermissionsGranted is empty.
     */
    @AfterPermissionGranted(110)
    public void requestPermissionAndLocate() {
        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // 检查定位权限
        if (EasyPermissions.hasPermissions(this, perms)) {
            // With permission but GPS off, the list loads without coordinates.
            if (LocationUtils.isGpsEnabled()) {
                startLocation();
            } else {
                refresh(true);
            }
        } else { // 请求定位权限
            // Uses the same request code as the annotation so a grant re-enters this method.
            EasyPermissions.requestPermissions(this, "需要读取定位信息，请前往授权。",
                    110, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial still loads the hospital list, just without coordinates.
        if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 未授权定位，直接刷新
            refresh(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the result to EasyPermissions, which dispatches to the callbacks and the
        // annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 申请权限结果返回
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void loadHospitalList(List<MedicalGuideDTO> MedicalGuideDTOs) {
        // Advances the hospital page counter on every reply, like loadBillSummary does for bills.
        mNextRequestPage++;
        dismissDialog();
        // A null list counts as an empty page.
        int size = MedicalGuideDTOs == null ? 0 : MedicalGuideDTOs.size();
        if (isRefresh) {
            if (size <= 0) {
                isShowContentViewNotEmptyView(false);
                //没有更多，显示暂无数据
                mAdapterHospital.setNewData(new ArrayList<MedicalGuideDTO>());
            } else {
                isShowContentViewNotEmptyView(true);
                mAdapterHospital.setNewData(MedicalGuideDTOs);
                mAdapterHospital.setEnableLoadMore(true);
            }
        } else {
            if (size > 0) {
                mAdapterHospital.addData(MedicalGuideDTOs);
            }
        }

        // Same 10-row end test as for bills.
        if (size < 10) {
            mAdapterHospital.loadMoreEnd(isRefresh);
        } else {
            mAdapterHospital.loadMoreComplete();
        }
    }

    @Override
    public void loadHospitalListError(String errMsg) {
        dismissDialog();
        if (!StringUtils2.isEmpty(errMsg)) {
            ToastUtils2.show(errMsg);
        }
        // A failed refresh shows the empty view; a failed later page keeps its rows and marks the
        // load-more as failed.
        if (isRefresh) {
            isShowContentViewNotEmptyView(false);
            mAdapterHospital.setNewData(null);
            mAdapterHospital.setEnableLoadMore(true);
        } else {
            mAdapterHospital.loadMoreFail();
        }
    }

    @Override
    public void loadHospitalFilterParam(FilterItemEntity.Param params, boolean isCallBackData) {
        dismissDialog();
        // A null reply ends early, and only a fetch the user triggered (true) toasts.
        if (params == null) {
            if (isCallBackData) {
                showToast("暂无筛选参数");
            }
            return;
        }
        boolean hasTypeNoLimit = false; //是否有不限
        boolean hasLevelNoLimit = false; //是否有不限
        boolean hasAreaNoLimit = false; //是否有不限

        // These lists are changed below, so the presenter must return non-null, modifiable lists.
        mSelectCategoryItemList = params.getHospCate();
        mSelectLevelItemList = params.getHospLevel();
        mSelectAreaItemList = params.getHospArea();
        mSelectDistanceItemList = params.getHospSort();

        //添加不限
        for (int i = 0; i < mSelectCategoryItemList.size(); i++) {
            if (!StringUtils2.isEmpty(mSelectCategoryItemList.get(i).getValue())) {
                if (mSelectCategoryItemList.get(i).getValue().contains("全部") || mSelectCategoryItemList.get(i).getValue().contains("所有")) {
                    hasTypeNoLimit = true;
                    break;
                }
            }
        }
        if (!hasTypeNoLimit) {
            mSelectCategoryItemList.add(0, new FilterItem("", "所有"));
        }
        // Every category item is enabled.
        for (int i = 0; i < mSelectCategoryItemList.size(); i++) {
            mSelectCategoryItemList.get(i).setEnabled(true);
        }

        for (int i = 0; i < mSelectLevelItemList.size(); i++) {
            if (!StringUtils2.isEmpty(mSelectLevelItemList.get(i).getValue())) {
                if (mSelectLevelItemList.get(i).getValue().contains("全部") || mSelectLevelItemList.get(i).getValue().contains("所有")) {
                    hasLevelNoLimit = true;
                    break;
                }
            }
        }
        if (!hasLevelNoLimit) {
            mSelectLevelItemList.add(0, new FilterItem("", "所有"));
        }
        for (int i = 0; i < mSelectLevelItemList.size(); i++) {
            mSelectLevelItemList.get(i).setEnabled(true);
        }

        for (int i = 0; i < mSelectAreaItemList.size(); i++) {
            if (!StringUtils2.isEmpty(mSelectAreaItemList.get(i).getValue())) {
                if (mSelectAreaItemList.get(i).getValue().contains("全部") || mSelectAreaItemList.get(i).getValue().contains("所有")) {
                    hasAreaNoLimit = true;
                    break;
                }
            }
        }
        if (!hasAreaNoLimit) {
            mSelectAreaItemList.add(0, new FilterItem("", "全部地区"));
        }

        //设置 popupWindow筛选数据
        mSelectCategoryPopupWindow.setFilterItems(mSelectCategoryItemList, mSelectLevelItemList);
        mSelectAreaPopupWindow.setFilterItems(mSelectAreaItemList);
        mSelectDistancePopupWindow.setFilterItems(mSelectDistanceItemList);

        //设置选中项
        if (mSelectCategoryPosition >= 0 && mSelectCategoryPosition < mSelectCategoryItemList.size()) {
            mSelectCategoryItemList.get(mSelectCategoryPosition).setChecked(true);
            mSelectCategoryPopupWindow.setSelectedPositions(mSelectCategoryPosition, mSelectLevelPosition);
        }
        if (mSelectAreaItemList.size() > 0) {
            mSelectAreaItemList.get(0).setChecked(true);
            mSelectAreaPopupWindow.setCheckedPosition(0);
        }
        if (mSelectDistanceItemList.size() > 0) {
            mSelectDistanceItemList.get(0).setChecked(true);
            mSelectDistancePopupWindow.setCheckedPosition(0);
        }

        // Opens the popup the user tapped; after the startup preload, mFilterType is null and
        // nothing opens.
        showPopupWindowByFilterType();
    }

    @Override
    public void loadHospitalSummary(List<MedicalGuideDTO> hosps) {
        // The first entry's merchant becomes the default source of bills.
        mChangeHosp.setText(hosps.get(0).getMerchName());
        mMerchId = hosps.get(0).getMerchId();
        refresh2();
    }

    private void showPopupWindowByFilterType() {
        //显示对应的筛选界面
        if (TextUtils.equals(mFilterType, "1")) {
            if (mSelectCategoryItemList == null || mSelectCategoryItemList.size() <= 0) {
                showToast("暂无筛选参数");
            } else {
                mSelectCategoryPopupWindow.showPopupWindow(viewDivider);
            }
        } else if (TextUtils.equals(mFilterType, "2")) {
            if (mSelectAreaItemList == null || mSelectAreaItemList.size() <= 0) {
                showToast("暂无筛选参数");
            } else {
                mSelectAreaPopupWindow.showPopupWindow(viewDivider);
            }
        } else if (TextUtils.equals(mFilterType, "3")) {
            if (mSelectDistanceItemList == null || mSelectDistanceItemList.size() <= 0) {
                showToast("暂无筛选参数");
            } else {
                mSelectDistancePopupWindow.showPopupWindow(viewDivider);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the hospital panel first and only leaves the screen when it is hidden.
        if (llytSelectHospital.getVisibility() == View.VISIBLE) {
            hideSelectHospitalView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns every hospital filter to its default before a new search, so earlier choices do not
     * narrow it; labels and the area and sort popups follow.
     */
    private void resetParam() {
        mHospCategory = "";
        mSelectCategoryPosition = 0;
        mHospLevel = "";
        mSelectLevelPosition = 0;
        ivArrow.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
        mAreaCode = "";
        tvArea.setText("全部地区");
        mSelectAreaPopupWindow.setCheckedPosition(0);
        mOrderRule = "";
        tvDistance.setText("综合排序");
        mSelectDistancePopupWindow.setCheckedPosition(0);
    }

    private void showSelectHospitalView() {
        // Slides the panel up from one own height below into place over 400 ms, after a 100 ms
        // delay, and makes it visible as it starts.
        TranslateAnimation ctrlAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        ctrlAnimation.setDuration(400);
        llytSelectHospital.postDelayed(new Runnable() {
            @Override
            public void run() {
                llytSelectHospital.setVisibility(View.VISIBLE);
                llytSelectHospital.startAnimation(ctrlAnimation);
            }
        }, 100);
    }

    private void hideSelectHospitalView() {
        // The reverse slide down; the panel is only hidden when the animation ends.
        TranslateAnimation ctrlAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        ctrlAnimation.setDuration(400);
        llytSelectHospital.postDelayed(new Runnable() {
            @Override
            public void run() {
                ctrlAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        llytSelectHospital.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                llytSelectHospital.startAnimation(ctrlAnimation);
            }
        }, 100);
    }
}
