/*
 * Drives the appointment hospital picker: it loads filter options and a paged hospital list from
 * the presenter, lets the user narrow the list by category and level, area, sort order and a
 * keyword, and hands the chosen hospital on to a department screen. On start it either forwards
 * straight to department navigation when the intent already names a hospital, or asks for location
 * permission and runs one location fix so the first list request can carry converted coordinates.
 * The filter fields, the keyword text, pageNo and isRefreshing are shared state: every popup,
 * search or location path writes them and then calls refresh, which funnels into
 * requestHospitalList. Presenter callbacks then either replace or append list data depending on
 * isRefreshing, and pin a "last treated" hospital to the top.
 */
package com.module.appointment.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.module.appointment.R;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.AreaEntity;
import com.module.appointment.entity.FilterItem;
import com.module.appointment.entity.FilterItemEntity;
import com.module.appointment.entity.MedicalGuideEntity;
import com.module.appointment.presenter.HospitalFilterPresenter;
import com.taltalio.healthlinyi.utils.CoordinateConverter;
import com.module.appointment.util.DepartmentTypeUtils;
import com.module.appointment.util.GpsUtils;
import com.module.appointment.util.IconUrlUtils;
import com.module.appointment.util.SearchHistoryUtils;
import com.module.appointment.view.HospitalChoiceView;
import com.module.appointment.widget.filter.AreaFilterPopup;
import com.module.appointment.widget.filter.FilterPopup;
import com.module.appointment.widget.filter.CategoryFilterPopup;
import com.module.appointment.widget.filter.SearchPopup;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/appointment/HospitalChoiceActivity")
public class HospitalChoiceActivity extends BaseActivity<HospitalFilterPresenter> implements HospitalChoiceView, EasyPermissions.PermissionCallbacks, View.OnClickListener {
    /**
     * Request code shared by EasyPermissions.requestPermissions and the AfterPermissionGranted
     * annotation, so a grant re-invokes requestPermissionAndLocate.
     */
    protected final static int PERMISSIONS_CODE = 110;

    @Override
    protected int getLayoutResource() {
        return R.layout.appointment_activity_hospital_choice;
    }

    private final static String EXTRA_MEDICAL = "extra_medical";
    private FrameLayout leftBackLayout;
    private TextView titleText;
    private EditText searchEdit;
    private LinearLayout categoryLayout; // 选择分类按钮布局
    private TextView categoryText; // 选择分类
    private ImageView categoryArrow; // 分类箭头
    private LinearLayout areaLayout; // 选择地区按钮布局
    private TextView areaText; // 选择地区
    private ImageView areaArrow; // 地区箭头
    private LinearLayout distanceLayout; // 选择距离按钮布局
    private TextView distanceText; // 选择距离
    private ImageView distanceArrow; // 距离箭头
    private View dividerTop;
    private View dividerBottom;
    private LinearLayout noDataLayout; // 暂无数据布局
    private RecyclerView hospitalRecycler; // 医院列表
    private BaseQuickAdapter<MedicalGuideEntity.Param, BaseViewHolder> hospitalAdapter; // 医院列表适配器
    private CategoryFilterPopup categoryPopup; // 分类弹框
    private AreaFilterPopup areaPopup; // 地区弹框
    private AreaFilterPopup distancePopup; // 距离弹框
    private String filterType; // 过滤类型 1-分类 2-地区 3-距离
    private String merchId; // 医院商户号
    private String merchName; // 医院商户名称
    private String bdLng; // 百度经度
    private String bdLat; // 百度纬度
    private String hospCategory; // 医院分类key
    private String hospLevel; // 医院等级key
    private String areaCode; // 地区代码
    private String orderRule; // 排序key
    private LocationTracker locationListener; // 定位监听器
    /**
     * Next page to request; refresh resets it to 1 and each successful loadHospitalList increments
     * it, so a failed load leaves it on the same page for the retry.
     */
    private int pageNo = 1; // 页码
    /**
     * Chooses whether loadHospitalList replaces the data (true) or appends it (false), and how
     * loadHospitalListError reports a failure.
     */
    private boolean isRefreshing = true; // 刷新还是加载更多
    /**
     * Indexes into categoryItems and levelItems after the "所有" entry may have been inserted at 0,
     * so 0 means no category or level filter; the category arrow icon also reads these.
     */
    private int categoryPosition = 0; // 选择的分类位置
    private int levelPosition = 0; // 选择的等级位置
    private List<FilterItem> categoryItems = new ArrayList<>(); // 分类集合
    private List<FilterItem> levelItems = new ArrayList<>(); // 等级集合
    private List<FilterItem> areaItems = new ArrayList<>(); // 地区集合
    private List<FilterItem> sortItems = new ArrayList<>(); // 排序集合
    private SearchPopup searchHistoryPopup; // 搜索历史弹框
    private List<String> presetKeywords = new ArrayList<>();
    private List<String> historyKeywords = new ArrayList<>();
    private int locateCount = 0;
    private ArrayList<AreaEntity.Area> areas = new ArrayList<>();
    /**
     * Hospital pinned at the top of the list by markLastTreatAtTop; set from showMedicalGuideParam
     * and then replaced in showMedicalGuide.
     */
    private MedicalGuideEntity.Param selectedHospital; // 记录选择医院
    private int reserved = 0;

    /**
     * 选择分类点击事件
     */
    @Override
    public void onClick(View view) {
        // filterType is recorded before any request so that, when loadHospitalFilterParam arrives,
        // showPopupWindowByFilterType opens the popup the user tapped.
        if (view.getId() == R.id.llyt_select_category) {
            filterType = "1";
            // The category popup needs both category and level lists; if either is empty the
            // filter data is fetched again instead.
            if (categoryItems != null && categoryItems.size() > 0 && levelItems != null && levelItems.size() > 0) {
                categoryPopup.showPopupWindow(dividerBottom); // 显示分类数据
                categoryPopup.setSelectedPositions(categoryPosition, levelPosition);
            } else { // 请求数据
                showDialog();
                // Passing true makes loadHospitalFilterParam toast when no data comes back, since
                // the user asked for this popup.
                getPresenter().loadHospitalFilter(true);
            }
        } else if (view.getId() == R.id.llyt_select_area) {
            filterType = "2";
            if (areaItems != null && areaItems.size() > 0) {
                areaPopup.showPopupWindow(dividerBottom);
            } else { // 请求数据
                showDialog();
                getPresenter().loadHospitalFilter(true);
            }
        } else if (view.getId() == R.id.llyt_select_distance) {
            filterType = "3";
            if (sortItems != null && sortItems.size() > 0) {
                distancePopup.showPopupWindow(dividerBottom);
            } else { // 请求数据
                showDialog();
                getPresenter().loadHospitalFilter(true);
            }
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this);
        SearchHistoryUtils.init(this);
        String type = getIntent().getStringExtra("funcType");
        merchId = getIntent().getStringExtra(AppointmentConstants.MERCH_ID_KEY);
        merchName = getIntent().getStringExtra(AppointmentConstants.MERCH_NAME_KEY);
        // BOOK_VALUE is a static shared with other screens and decides the "type" parameter in
        // both requestSearchTypeParam and requestHospitalList; it keeps its previous value when no
        // funcType extra is given.
        if (!StringUtils2.isEmpty(type)) {
            AppointmentConstants.BOOK_VALUE = type;
        }
        // initViews must run first, because every following init step and the title text use the
        // views it looks up.
        initViews();
        titleText.setText("选择医院");
        areaCode = getIntent().getStringExtra("areaCode");
        initSearchView();
        initRecyclerView();
        initFilterPopupWindow();
        initSearchPopupWindow();
        // When the caller already names a hospital, the picker is skipped: navigation starts, the
        // transition animation is suppressed and this screen finishes before any request or
        // permission prompt.
        if (!StringUtils2.isEmpty(merchId) && !StringUtils2.isEmpty(merchName)) {
            navigateToDepartment(merchId, merchName);
            overridePendingTransition(0, 0);
            finish();
            return;
        }
        requestSearchTypeParam();
        showDialog();
        // Loaded with false, and filterType is still null here, so the options are only cached
        // into the popups and no popup or toast appears.
        getPresenter().loadHospitalFilter(false);
        // The first hospital list load is started from this permission and location path (found,
        // timeout, denied or GPS off), not directly here.
        requestPermissionAndLocate();
    }

    @Override
    public void onPause() {
        // Stops location updates while paused; startLocation creates the tracker only after
        // permission, so it can still be null.
        if (locationListener != null) {
            locationListener.stopListening();
        }
        super.onPause();
    }

    /**
     * 搜索历史列表
     */
    private void initHistoryHospitalList() {
        String history = SearchHistoryUtils.getHistoryHospital();
        if (!StringUtils2.isEmpty(history)) {
            // History is stored as one string joined by "-"; for example "A-B" gives the two
            // keywords A and B.
            String[] datas = history.split("-");
            if (datas.length > 0) {
                // Arrays.asList yields a fixed-size list; historyKeywords is only read afterwards
                // (contains and passing to the popup).
                historyKeywords = Arrays.asList(datas);
            }
        } else {
            historyKeywords = new ArrayList<>();
        }

        // A new popup is built on every call so it shows the history as it is stored now; the
        // listeners below are attached to that new instance.
        searchHistoryPopup = new SearchPopup(HospitalChoiceActivity.this);
        searchHistoryPopup.setSearchContent(searchEdit.getText().toString().trim());
        searchHistoryPopup.setSearchLists(presetKeywords, historyKeywords);

        searchHistoryPopup.setOnSearchClickListener(new SearchPopup.SearchClickListener() {
            @Override
            public void onSearchClick(View view, String text) {
                searchEdit.setText(text);
                KeyboardUtils.hideSoftInput(HospitalChoiceActivity.this);
                // Choosing a keyword from the popup clears every filter before the refresh, unlike
                // the keyboard search action, which keeps the filters.
                resetParam();
                refresh(true);
                // The trimmed text is checked, but the untrimmed text is saved; empty text and
                // keywords already in the loaded history are not saved.
                if (!TextUtils.isEmpty(searchEdit.getText().toString().trim()) && !historyKeywords.contains(searchEdit.getText().toString().trim())) {
                    SearchHistoryUtils.saveHistoryHospital(searchEdit.getText().toString());
                }
            }
        });

        searchHistoryPopup.setOnSearchItemClickListener(new SearchPopup.SearchItemClickListener() {
            @Override
            public void onItemClick(View view, String text) {
                searchEdit.setText(text);
                resetParam();
                refresh(true);
                if (!historyKeywords.contains(text)) {
                    SearchHistoryUtils.saveHistoryHospital(text);
                }
            }
        });

        searchHistoryPopup.setOnDeleteHistorySearchClickListener(new SearchPopup.DeleteHistorySearchListener() {
            @Override
            public void onDeleteHistorySearchClick(View view) {
                // After clearing, the popup is rebuilt so historyKeywords becomes an empty list.
                SearchHistoryUtils.clearHistoryHospital();
                ToastUtils2.show("清除成功");
                initHistoryHospitalList();
            }
        });
    }

    /**
     * 初始化弹框控件
     */
    private void initFilterPopupWindow() {
        categoryPopup = new CategoryFilterPopup(HospitalChoiceActivity.this);
        areaPopup = new AreaFilterPopup(HospitalChoiceActivity.this);
        distancePopup = new AreaFilterPopup(HospitalChoiceActivity.this);

        // 分类弹框点击事件
        categoryPopup.setOnConfirmListener(new CategoryFilterPopup.CategoryConfirmListener() {
            @Override
            public void onConfirm(View v, FilterItem categoryItem, FilterItem levelItem, int catValuePosition, int levelValuePosition) {
                // Stores the chosen keys for requestHospitalList and the positions for restoring
                // the popup selection and arrow icon.
                hospCategory = categoryItem.getKey();
                hospLevel = levelItem.getKey();
                categoryPosition = catValuePosition;
                levelPosition = levelValuePosition;
                refresh(true);
            }

            @Override
            public void onDismiss() {
                // While a non-default category or level is selected the arrow shows the blue
                // circle in both shown and dismissed states; only the default selection (0, 0)
                // toggles between down and up arrows.
                if (categoryPosition == 0 && levelPosition == 0) {
                    categoryArrow.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
                } else {
                    categoryArrow.setImageResource(R.drawable.appointment_bg_circle_blue);
                }
            }

            @Override
            public void onShow() {
                if (categoryPosition == 0 && levelPosition == 0) {
                    categoryArrow.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);
                } else {
                    categoryArrow.setImageResource(R.drawable.appointment_bg_circle_blue);
                }
            }
        });

        // 地区弹框点击事件
        areaPopup.setOnFilterItemClickListener(new FilterPopup.FilterItemListener() {
            @Override
            public void onFilterItemClick(View v, FilterItem item) {
                areaCode = item.getKey();
                // An item whose value is exactly "全部" is labelled "全部地区" in the bar; any other
                // value is shown as it is.
                if (TextUtils.equals(item.getValue(), "全部")) {
                    areaText.setText("全部地区");
                } else {
                    areaText.setText(item.getValue());
                }
                refresh(true);
            }

            @Override
            public void onDismiss() {
                areaArrow.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
            }

            @Override
            public void onShow() {
                areaArrow.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);
            }
        });

        // 排序弹框点击事件
        distancePopup.setOnFilterItemClickListener(new FilterPopup.FilterItemListener() {
            @Override
            public void onFilterItemClick(View v, FilterItem item) {
                // The key goes to requestHospitalList as orderRule and the value becomes the bar
                // label.
                orderRule = item.getKey();
                distanceText.setText(item.getValue());
                refresh(true);
            }

            @Override
            public void onDismiss() {
                distanceArrow.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
            }

            @Override
            public void onShow() {
                distanceArrow.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);
            }
        });
    }

    /**
     * 初始化搜索栏控件
     */
    private void initSearchView() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden for every editor action, but only the search action
                // triggers a reload and is consumed.
                KeyboardUtils.hideSoftInput(searchEdit); // 强制关闭键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Keeps all current filters and searches with the edited text, because
                    // requestHospitalList reads the text as merchName.
                    refresh(true);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化医院列表控件
     */
    private void initRecyclerView() {
        hospitalAdapter = new BaseQuickAdapter<MedicalGuideEntity.Param, BaseViewHolder>(R.layout.appointment_item_hospital2) {
            @Override
            protected void convert(BaseViewHolder helper, MedicalGuideEntity.Param item) {
                ImageView hospitalIcon = helper.getView(R.id.iv_hospital_icon);
                // Loads a rounded icon with an 8 dp radius, falling back to the default hospital
                // drawable.
                ImageLoader2.getInstance().loadRoundImage(hospitalIcon, IconUrlUtils.resolveIconUrl(item.getMedicalIcon()),
                        DensityUtils.dp2px(8.0F), R.drawable.appointment_icon_default_hospital);
                // isLastTreat is set by markLastTreatAtTop and showMedicalGuide, so the badge
                // marks the pinned hospital.
                if (item.isLastTreat()) {
                    helper.getView(R.id.tv_last_treat).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_last_treat).setVisibility(View.GONE);
                }
                String str = searchEdit.getText().toString();//搜索关键字
                String temp = item.getFullName();//医院名称
                if (!TextUtils.isEmpty(str)) {
                    if (!TextUtils.isEmpty(temp)) {
                        // Only the first, case-sensitive match is coloured; e.g. keyword "人民" in
                        // "市人民医院" gives start 1 and end 3, so characters 1 and 2 turn orange.
                        int start = temp.indexOf(str);//截取到关键字的初始下标
                        int end = start + str.length();//截取到关键字的最后下标
                        //当这两个都不为-1的时候，说明存在这个关键字
                        if (start != -1 && end != -1) {
                            Spannable spannableString = new SpannableString(temp);
                            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.appointment_colorFFF2AE09));
                            // INCLUSIVE_EXCLUSIVE covers characters from start up to but not
                            // including end.
                            spannableString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            helper.setText(R.id.tv_hospital_name, spannableString);
                        } else {
                            helper.setText(R.id.tv_hospital_name, temp);
                        }
                    } else {
                        helper.setText(R.id.tv_hospital_name, temp);
                    }
                } else {
                    helper.setText(R.id.tv_hospital_name, temp);
                }

                helper.setText(R.id.tv_hospital_address, item.getAddress());
                helper.setText(R.id.tv_iv_hospital_level, item.getHospLevel());
                // An empty distance (for example when no coordinates were sent) hides both the
                // distance text and its separator line.
                if (!TextUtils.isEmpty(item.getShowDistance())) {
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

        // Load-more requests are tied to hospitalRecycler and call loadMore, which requests the
        // page held in pageNo.
        hospitalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, hospitalRecycler);

        hospitalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's current list, which markLastTreatAtTop reorders
                // in place, so the tapped item and the navigated hospital always match.
                navigateToDepartment(hospitalAdapter.getData().get(position).getMerchId(), hospitalAdapter.getData().get(position).getMerchName());

            }
        });

        hospitalRecycler.setAdapter(hospitalAdapter);
    }

    /**
     * 初始化搜索弹框
     */
    private void initSearchPopupWindow() {
        // Fixed suggestions shown next to the history; they are added once here, as this method
        // runs only from onInitialization.
        presetKeywords.add("青禾综合诊所");
        presetKeywords.add("青禾康复诊所");
        presetKeywords.add("青禾草药诊所");
        // Builds the popup once now so searchHistoryPopup exists before the click listener below
        // can read isShowing.
        initHistoryHospitalList();
        // 搜索点击事件
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilding only while hidden avoids replacing a popup that is on screen; each
                // opening shows freshly read history.
                if (!searchHistoryPopup.isShowing()) {
                    initHistoryHospitalList();
                    searchHistoryPopup.showPopupWindow(dividerTop);
                }
            }
        });
    }

    /**
     * 初始化本地控件变量和点击事件
     */
    private void initViews() {
        // 顶部标题栏
        leftBackLayout = findViewById(R.id.llyt_tool_bar_left);
        leftBackLayout.setVisibility(View.VISIBLE);
        leftBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
        titleText = findViewById(R.id.tv_tool_bar_title); // 标题
        // 搜索栏
        searchEdit = findViewById(R.id.et_search_content);
        // 筛选栏
        categoryLayout = findViewById(R.id.llyt_select_category);
        categoryText = findViewById(R.id.tv_hosp_category);
        categoryArrow = findViewById(R.id.iv_arrow);
        areaLayout = findViewById(R.id.llyt_select_area);
        areaText = findViewById(R.id.tv_area);
        areaArrow = findViewById(R.id.iv_arrow2);
        distanceLayout = findViewById(R.id.llyt_select_distance);
        distanceText = findViewById(R.id.tv_distance);
        distanceArrow = findViewById(R.id.iv_arrow3);
        dividerTop = findViewById(R.id.view_divider1);
        dividerBottom = findViewById(R.id.view_divider);

        // All three filter bars route to this activity's onClick, which tells them apart by view
        // id.
        categoryLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        distanceLayout.setOnClickListener(this);
        // 内容区
        noDataLayout = findViewById(R.id.llyt_no_data); // 暂无数据
        hospitalRecycler = findViewById(R.id.rv_hospital); // 医院列表
    }

    /**
     * 请求搜索类型参数
     */
    private void requestSearchTypeParam() {
        Map<String, String> map = new HashMap<>();
        // Produces type "1" for booking, "2" for registration, and an empty map for any other
        // BOOK_VALUE.
        if (TextUtils.equals(AppointmentConstants.BOOK_VALUE, AppointmentConstants.ACTION_BOOK)) {
            map.put("type", "1");
        } else if (TextUtils.equals(AppointmentConstants.BOOK_VALUE, AppointmentConstants.ACTION_REGISTER)) {
            map.put("type", "2");
        }
        // The presenter's answer is expected through showMedicalGuideParam, which starts the chain
        // that pins a hospital to the top.
        getPresenter().loadMedicalGuideDetail(map);
    }

    /**
     * 获取跳转到本页面的Intent
     * @param context 上下文
     * @param requestCode 请求码
     * @return 跳转Intent
     */
    public static Intent getIntent(Context context, int requestCode) {
        // Builds a plain intent with the requestCode extra; the route annotation lets the same
        // screen also be opened by path.
        Intent intent = new Intent(context, HospitalChoiceActivity.class);
        intent.putExtra("requestCode", requestCode);
        return intent;
    }

    /**
     * 请求医院列表
     */
    private void requestHospitalList() {
        Map<String, String> map = new HashMap<>();
        // Page size 10 must match the count < 10 end-of-list check in loadHospitalList.
        map.put("pageSizeInner", "10");
        map.put("pageNoInner", pageNo + "");
        // Coordinates stay null unless a location was found, so a list loaded after a timeout, a
        // denial or with GPS off carries null values for them.
        map.put("bdLng", bdLng);
        map.put("bdLat", bdLat);
        map.put("hospCategory", hospCategory);
        map.put("hospLevel", hospLevel);
        map.put("areaCode", areaCode);
        map.put("orderRule", orderRule);
        // The trimmed search text doubles as the hospital name filter and as the highlight keyword
        // in convert.
        map.put("merchName", searchEdit.getText().toString().trim());
        // "appoint" for booking and "inAppoint" for registration; for any other BOOK_VALUE the
        // type key is left out.
        if (TextUtils.equals(AppointmentConstants.BOOK_VALUE, AppointmentConstants.ACTION_BOOK)) {
            map.put("type", "appoint");
        } else if (TextUtils.equals(AppointmentConstants.BOOK_VALUE, AppointmentConstants.ACTION_REGISTER)) {
            map.put("type", "inAppoint");
        }
        // Results arrive in loadHospitalList or loadHospitalListError.
        getPresenter().loadHospitalList2(map);
    }

    /**
     * 重置请求参数
     */
    private void resetParam() {
        // Empty keys match the "" key of the leading entries added in loadHospitalFilterParam, so
        // a reset means no filter on the server side.
        hospCategory = "";
        categoryPosition = 0;
        hospLevel = "";
        levelPosition = 0;
        categoryArrow.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
        areaCode = "";
        areaText.setText("全部地区");
        // Popup selections are reset together with the labels so the next opening shows the first
        // entry checked.
        areaPopup.setCheckedPosition(0);
        orderRule = "";
        distanceText.setText("综合排序");
        distancePopup.setCheckedPosition(0);
    }

    /**
     * 根据过滤类型显示弹框
     */
    private void showPopupWindowByFilterType() {
        // Runs after filter data arrives; a null filterType (the initial load) matches none of the
        // branches, so nothing is shown.
        if (TextUtils.equals(filterType, "1")) {
            if (categoryItems != null && categoryItems.size() > 0) {
                categoryPopup.showPopupWindow(dividerBottom);
            } else {
                showToast("暂无筛选参数");
            }
        } else if (TextUtils.equals(filterType, "2")) {
            if (areaItems != null && areaItems.size() > 0) {
                areaPopup.showPopupWindow(dividerBottom);
            } else {
                showToast("暂无筛选参数");
            }
        } else if (TextUtils.equals(filterType, "3")) {
            if (sortItems != null && sortItems.size() > 0) {
                distancePopup.showPopupWindow(dividerBottom);
            } else {
                showToast("暂无筛选参数");
            }
        }
    }

    /**
     * 开始定位
     */
    @SuppressLint("MissingPermission")
    private void startLocation() {
        // Uses GPS, network and passive providers, waits at most 2000 ms for a fix, and asks for
        // updates no more often than every 30 minutes or 100 metres.
        TrackerSettings request = new TrackerSettings()
                .setUseGPS(true)
                .setUseNetwork(true)
                .setUsePassive(true)
                .setTimeout(2000)
                .setTimeBetweenUpdates(1000 * 60 * 30L)   //set the minimum time interval for the update
                .setMetersBetweenUpdates(100.0F);           //set the minimum displacement between two updates in meters

        // Each path out of the tracker ends in refresh(true), so the first list load waits for
        // either a fix or the 2000 ms timeout.
        locationListener = new LocationTracker(this, request) {
            @Override public void onLocationFound(@NonNull Location location) {
                locateCount++;
                // Listening stops at the first fix, so a single location triggers a single
                // refresh.
                locationListener.stopListening();
                // The device longitude and latitude are converted before use; index 0 holds
                // longitude and index 1 latitude, matching bdLng and bdLat.
                double[] bd09 = CoordinateConverter.convert(location.getLongitude(), location.getLatitude());
                bdLng = bd09[0] + "";
                bdLat = bd09[1] + "";
                refresh(true);
            }

            // On timeout the list is loaded without coordinates.
            @Override public void onTimeout() {
                refresh(true);
            }
        };
        locationListener.startListening();
    }

    @Override public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * 刷新请求列表数据
     */
    private void refresh(boolean isShowLoading) {
        // A true flag shows the loading dialog; every caller here passes true.
        if (isShowLoading) {
            showDialog();
        }
        // Resets to the first page; loadHospitalList then replaces the data because isRefreshing
        // is set.
        pageNo = 1;
        isRefreshing = true;
        // Load-more stays disabled until a non-empty first page arrives, so a scroll cannot fire a
        // page request during the refresh.
        hospitalAdapter.setEnableLoadMore(false);
        requestHospitalList();
    }

    /**
     * RecyclerView 加载更多
     */
    private void loadMore() {
        // pageNo is not touched here; it already holds the next page from the last successful
        // load.
        isRefreshing = false;
        requestHospitalList();
    }

    /**
     * 是否显示内容区域或暂无数据
     *
     * @param show true-显示内容区域，false-显示暂无数据
     */
    private void isShowContentViewNotEmptyView(boolean show) {
        if (show) {
            hospitalRecycler.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            hospitalRecycler.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override public void loadHospitalFilterParam(FilterItemEntity.Param data, boolean isDialogShow) {
        dismissDialog();
        // Null data ends here; the toast shows only when the user opened a filter (isDialogShow
        // true), and the popups keep their old lists.
        if (data == null) {
            if (isDialogShow) {
                showToast("暂无筛选参数");
            }
            return;
        }
        // 分类
        categoryItems = data.getHospCate();
        // 等级
        levelItems = data.getHospLevel();
        // 过滤全部字段
        boolean catFlag = false;
        // Looks for an existing "all" entry by value containing "全部" or "所有"; items with empty
        // values are skipped so they cannot match.
        for (int i=0; i<categoryItems.size(); i++) {
            if (StringUtils2.isEmpty(categoryItems.get(i).getValue())) continue;
            if (categoryItems.get(i).getValue().contains("全部") || categoryItems.get(i).getValue().contains("所有")) {
                catFlag = true;
                break;
            }
        }
        // If the server sent no "all" entry, one with an empty key is inserted at 0, so position 0
        // always means "no filter" as resetParam and the arrow logic assume.
        if (!catFlag) {
            categoryItems.add(0, new FilterItem("", "所有"));
        }
        // Every category and level item is enabled; the area and sort lists are not.
        for (int i=0; i<categoryItems.size(); i++) {
            categoryItems.get(i).setEnabled(true);
        }
        catFlag = false;
        for (int i=0; i<levelItems.size(); i++) {
            if (StringUtils2.isEmpty(levelItems.get(i).getValue())) continue;
            if (levelItems.get(i).getValue().contains("全部") || levelItems.get(i).getValue().contains("所有")) {
                catFlag = true;
                break;
            }
        }
        if (!catFlag) {
            levelItems.add(0, new FilterItem("", "所有"));
        }
        for (int i=0; i<levelItems.size(); i++) {
            levelItems.get(i).setEnabled(true);
        }
        // 地区
        areaItems = data.getHospArea();
        // Same "all" check for areas; the inserted entry is labelled "全部地区", and the sort list
        // gets no such entry.
        catFlag = false;
        for (int i=0; i<areaItems.size(); i++) {
            if (StringUtils2.isEmpty(areaItems.get(i).getValue())) continue;
            if (areaItems.get(i).getValue().contains("全部") || areaItems.get(i).getValue().contains("所有")) {
                catFlag = true;
                break;
            }
        }
        if (!catFlag) {
            areaItems.add(0, new FilterItem("", "全部地区"));
        }
        // 排序
        sortItems = data.getHospSort();
        // 给弹框赋值
        categoryPopup.setFilterItems(categoryItems, levelItems);
        // The popups receive these list objects, so the checked flags set below on the items are
        // seen by the popups.
        areaPopup.setFilterItems(areaItems);
        distancePopup.setFilterItems(sortItems);
        // 选择默认值
        if (categoryPosition >= 0 && categoryPosition < categoryItems.size()) {
            // The saved category position is restored only when it is still inside the new list;
            // area and sort are always reset to their first entry.
            categoryItems.get(categoryPosition).setChecked(true);
            categoryPopup.setSelectedPositions(categoryPosition, levelPosition);
        }
        if (areaItems.size() > 0) {
            areaItems.get(0).setChecked(true);
            areaPopup.setCheckedPosition(0);
        }
        if (sortItems.size() > 0) {
            sortItems.get(0).setChecked(true);
            distancePopup.setCheckedPosition(0);
        }
        // Opens the popup the user tapped, if filterType was set by onClick.
        showPopupWindowByFilterType();
    }

    @Override public void loadHospitalList(List<MedicalGuideEntity.Param> dataList) {
        // Incremented on every successful response, even an empty one, so a refresh leaves pageNo
        // at 2 and the next loadMore requests page 2.
        pageNo++;
        locateCount = 0;
        dismissDialog();
        int count = dataList == null ? 0 : dataList.size();
        // A refresh replaces the data and shows the empty view when nothing came back; a load-more
        // only appends.
        if (isRefreshing) {
            if (count <= 0) {
                isShowContentViewNotEmptyView(false);
                hospitalAdapter.setNewData(new ArrayList<MedicalGuideEntity.Param>());
            } else {
                isShowContentViewNotEmptyView(true);
                hospitalAdapter.setNewData(dataList);
                hospitalAdapter.setEnableLoadMore(true);
            }
        } else {
            if (count > 0) {
                hospitalAdapter.addData(dataList);
            }
        }
        // Fewer than 10 items means the last page; isRefreshing is passed as the flag to
        // loadMoreEnd, so a short first page and a short later page end differently.
        if (count < 10) {
            hospitalAdapter.loadMoreEnd(isRefreshing);
        } else {
            hospitalAdapter.loadMoreComplete();
        }
        // 上次就诊医院置顶
        markLastTreatAtTop();
    }

    /**
     * 上次就诊医院置顶
     */
    private void markLastTreatAtTop() {
        // Runs after every page load, so the pinned hospital stays at the top after refreshes and
        // filter changes.
        List<MedicalGuideEntity.Param> dataParam = hospitalAdapter.getData();
        if (selectedHospital != null && dataParam != null && dataParam.size() > 0) {
            int position = -1;
            for (int i=0; i<dataParam.size(); i++) {
                if (TextUtils.equals(dataParam.get(i).getMerchId(), selectedHospital.getMerchId())) {
                    // The list's own entry replaces selectedHospital, so the pinned row shows the
                    // fields from this list response.
                    selectedHospital = dataParam.get(i);
                    selectedHospital.setLastTreat(true);
                    position = i;
                    break;
                }
            }
            // The matching entry is removed from its position before the reinsert at 0, so a
            // hospital already in the list is not shown twice.
            if (position >= 0) {
                hospitalAdapter.getData().remove(position);
            }
            // When no match is found, selectedHospital is still inserted at the top, so it appears
            // even if the current filters or page exclude it.
            hospitalAdapter.getData().add(0, selectedHospital);
            hospitalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * pageNo is left unchanged on failure, so a retry asks for the same page.
     */
    @Override public void loadHospitalListError(String msg) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils2.showLong(msg);
        }
        // A failed refresh clears the list and shows the empty view; load-more is re-enabled so
        // later pages can still be requested.
        if (isRefreshing) {
            isShowContentViewNotEmptyView(false);
            hospitalAdapter.setNewData(null);
            hospitalAdapter.setEnableLoadMore(true);
        } else {
            // A failed page request is reported to the adapter as a load-more failure, keeping the
            // data already shown.
            hospitalAdapter.loadMoreFail();
        }
    }

    @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Without fine location the list is still loaded, just without coordinates.
        if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            refresh(true);
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions dispatch onPermissionsGranted, onPermissionsDenied and
        // the AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 获取定位权限后开始定位
     */
    @AfterPermissionGranted(PERMISSIONS_CODE)
    public void requestPermissionAndLocate() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // With permission granted, a location run is only attempted when GPS is enabled; otherwise
        // the list loads at once without coordinates.
        if (EasyPermissions.hasPermissions(this, perms)) {
            boolean isOpen = GpsUtils.isGpsEnabled(); // 判断GPS是否可用
            if (isOpen) {
                startLocation();
            } else {
                refresh(true);
            }
        } else {
            // After the user grants the request, EasyPermissions calls this method again through
            // the PERMISSIONS_CODE annotation.
            EasyPermissions.requestPermissions(this, "需要读取定位信息，请前往授权。", PERMISSIONS_CODE, perms);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard, which the search field may have left open.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override public void showMedicalGuideParam(final MedicalGuideEntity.Param hospital) {
        // A hospital without a merchant id is ignored, so nothing gets pinned.
        if (hospital != null && !StringUtils2.isEmpty(hospital.getMerchId())) {
            selectedHospital = hospital;
            merchId = selectedHospital.getMerchId();
            // The display name prefers the full name and falls back to the merchant name.
            merchName = StringUtils2.isEmpty(selectedHospital.getFullName()) ? selectedHospital.getMerchName() : selectedHospital.getFullName();
            // The detail comes back through showMedicalGuide.
            getPresenter().loadMedicalGuide(merchId);
        }
    }

    @Override
    public void showMedicalGuide(MedicalGuideEntity entity) {
        // The first entry received replaces the hospital set in showMedicalGuideParam and is then
        // pinned to the top.
        selectedHospital = entity.getParam().get(0);
        // Guards a null first entry; only a non-null entry is flagged and pinned.
        if (selectedHospital != null) {
            selectedHospital.setLastTreat(true);
            markLastTreatAtTop();
        }
    }

    /**
     * 根据页面栈中已打开的科室页面，执行不同的跳转和操作
     */
    public void navigateToDepartment(String merchId, String merchName) {
        // The target depends on which department screen is already in the activity stack;
        // DepartmentChoiceActivity is checked first when both are present.
        if (ActivityUtils.isActivityExistsInStack(DepartmentChoiceActivity.class) || ActivityUtils.isActivityExistsInStack(SubFieldDepartmentChoiceActivity.class)) {
            // 从DepartmentChoiceActivity打开
            if (ActivityUtils.isActivityExistsInStack(DepartmentChoiceActivity.class)) {
                // Special merchants use the sub-field department list; the plain department list
                // below it is finished so the back stack skips it.
                if (DepartmentTypeUtils.isSpecialMerchant(merchId)) {
                    // 进入子科别科室列表，并销毁科室列表页
                    startActivity(SubFieldDepartmentChoiceActivity.getIntent(merchId, merchName));
                    if (ActivityUtils.isActivityExistsInStack(DepartmentChoiceActivity.class))
                        ActivityUtils.finishActivity(DepartmentChoiceActivity.class);
                    finish();
                } else { // 不是子科，回传医院信息给DepartmentChoiceActivity
                    // A normal merchant is returned as a result to the waiting department list,
                    // carrying id and name under the same keys used to read them in
                    // onInitialization.
                    Intent mIntent = new Intent();
                    mIntent.putExtra(AppointmentConstants.MERCH_ID_KEY, merchId);
                    mIntent.putExtra(AppointmentConstants.MERCH_NAME_KEY, merchName);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            } else if (ActivityUtils.isActivityExistsInStack(SubFieldDepartmentChoiceActivity.class)) {
                // 从SubFieldDepartmentChoiceActivity打开
                if (DepartmentTypeUtils.isSpecialMerchant(merchId)) {
                    // 回传医院信息给SubFieldDepartmentChoiceActivity
                    Intent mIntent = new Intent();
                    // Returns the special merchant to the sub-field list that is already open.
                    mIntent.putExtra(AppointmentConstants.MERCH_ID_KEY, merchId);
                    mIntent.putExtra(AppointmentConstants.MERCH_NAME_KEY, merchName);
                    setResult(RESULT_OK, mIntent);
                    finish();
                } else {  // 不是子科，进入DepartmentChoiceActivity
                    // A normal merchant opens the plain department list, and the sub-field list
                    // below it is closed.
                    Intent mIntent = new Intent(this, DepartmentChoiceActivity.class);
                    mIntent.putExtra(AppointmentConstants.MERCH_ID_KEY, merchId);
                    mIntent.putExtra(AppointmentConstants.MERCH_NAME_KEY, merchName);
                    startActivity(mIntent);
                    // 销毁子科别科室列表页
                    if (ActivityUtils.isActivityExistsInStack(SubFieldDepartmentChoiceActivity.class))
                        ActivityUtils.finishActivity(SubFieldDepartmentChoiceActivity.class);
                    finish();
                }
            }
        } else {
            // With no department screen in the stack this screen stays open after navigation,
            // except when onInitialization finishes it after a direct hand-off.
            if (DepartmentTypeUtils.isSpecialMerchant(merchId)) {
                startActivity(SubFieldDepartmentChoiceActivity.getIntent(merchId, merchName));
            } else {
                startActivity(DepartmentChoiceActivity.getIntent(merchId, merchName));
            }
        }
    }
}
