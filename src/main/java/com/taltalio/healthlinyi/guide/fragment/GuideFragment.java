/*
 * Shows a paged, filterable list of hospitals with search, a category popup, an area popup and a
 * sort popup. Every query runs through reloadHospitals (first page) or loadNextPage (next page),
 * and both end in requestHospitals, which sends the keyword, filters and coordinates to the
 * presenter. The presenter replies through loadHospitalList, loadHospitalListError and
 * loadHospitalFilterParam. The refreshing flag, set when a request is made, tells these callbacks
 * whether to replace rows or append them. A location fix is taken before the first load when
 * permission is held and GPS is on; a first fix, a timeout, a denied permission or GPS being off
 * each reload the list.
 */
package com.taltalio.healthlinyi.guide.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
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
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.activity.IndexNewActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.home.presenter.HospitalFilterPresenter;
import com.taltalio.healthlinyi.home.view.HospitalFilterView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.CoordinateConverter;
import com.taltalio.healthlinyi.utils.LocationUtils;

import com.ylz.ehui.ui.manager.ActivityNavigator;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the presenter's view and as the EasyPermissions callback target, so list results,
 * filter options and permission outcomes all come back to this one instance.
 */
public class GuideFragment extends BaseFragment<HospitalFilterPresenter> implements HospitalFilterView, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_tool_bar_title)
    TextView tvToolBarTitle;
    @BindView(R.id.tv_hosp_category)
    TextView tvHospCategory;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.iv_arrow2)
    ImageView ivArrow2;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.iv_arrow3)
    ImageView ivArrow3;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.view_divider1)
    View viewDivider1;
    @BindView(R.id.rv_hospital)
    RecyclerView rvHospital;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * Page to request next, starting at 1. A reload resets it to 1 and each successful list
     * response adds one, so after page 1 arrives a load-more asks for page 2.
     */
    private int pageNo = 1;
    /**
     * True while the pending request is a first-page reload and false for load-more. The response
     * and error callbacks read it to decide between replacing rows and appending them.
     */
    private boolean refreshing = true;
    /**
     * Confirmed indexes in the category popup's type and level lists. When both are 0 no category
     * filter is active, and the tab then shows a plain arrow instead of the blue circle.
     */
    private int typePosition = 0;
    private int levelPosition = 0;
    /*查询条件*/
    private String areaCode;
    /**
     * Query values go into the request map as they are: null until first set, and an empty string
     * after resetFilters.
     */
    private String hospCategory;
    private String hospLevel;
    private String orderRule;
    /**
     * Coordinates in string form after CoordinateConverter.convert. They stay null until a fix is
     * found, and any request sent before that carries null for both.
     */
    private String longitude;
    private String latitude;

    private LocationTracker locationListener;
    /**
     * Counts fixes since the last list response. Only the first fix triggers a reload, and
     * loadHospitalList sets it back to 0.
     */
    private int locationCount = 0;

    private BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder> hospitalAdapter;
    private CategoryFilterPopup typeFilterPopup;
    private AreaFilterPopup areaFilterPopup;
    /**
     * Shares the AreaFilterPopup type with the area filter, but it holds the sort items and writes
     * orderRule.
     */
    private AreaFilterPopup distanceFilterPopup;

    /*filter data*/
    private List<FilterItem> hospitalTypeItems = new ArrayList<>();
    /**
     * These option lists and hospitalTypeItems stay empty until loadHospitalFilterParam fills
     * them. While a list is empty, clicking its tab fetches the options instead of opening a
     * popup.
     */
    private List<FilterItem> hospitalLevelItems = new ArrayList<>();
    private List<FilterItem> areaItems = new ArrayList<>();
    private List<FilterItem> sortItems = new ArrayList<>();

    /**
     * Remembers which tab was clicked last: "1" category, "2" area, "3" sort. showSelectedFilter
     * reads it to open the matching popup once the options arrive.
     */
    private String filterType;

    private SearchPopup searchPopup;
    private List<String> defaultSearchWords = new ArrayList<>();
    private List<String> searchHistory = new ArrayList<>();

    /**
     * Creates the three filter popups and wires their callbacks. Each confirm or item click saves
     * the chosen key into a query field and reloads page 1 with the loading dialog.
     */
    private void initFilterPopups() {
        typeFilterPopup = new CategoryFilterPopup(getActivity());
        areaFilterPopup = new AreaFilterPopup(getActivity());
        distanceFilterPopup = new AreaFilterPopup(getActivity());

        typeFilterPopup.setOnConfirmListener(new CategoryFilterPopup.CategoryConfirmListener() {
            @Override
            public void onShow() {
                // While the popup is open, the up arrow appears only when no filter is selected;
                // otherwise the blue circle stays. onDismiss applies the same test with the down
                // arrow.
                if (typePosition == 0 && levelPosition == 0) {
                    ivArrow.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);
                } else {
                    ivArrow.setImageResource(R.drawable.appointment_bg_circle_blue);
                }
            }

            @Override
            public void onConfirm(View v, FilterItem hospitalTypeItem, FilterItem hospitalLevelItem, int hospitalTypePosition, int hospitalLevelPosition) {
                // Keys are set before the reload so the request carries them. Positions are kept
                // so the popup can restore its selection the next time it opens.
                hospCategory = hospitalTypeItem.getKey();
                hospLevel = hospitalLevelItem.getKey();

                typePosition = hospitalTypePosition;
                levelPosition = hospitalLevelPosition;

                reloadHospitals(true);
            }

            @Override
            public void onDismiss() {
                if (typePosition == 0 && levelPosition == 0) {
                    ivArrow.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
                } else {
                    ivArrow.setImageResource(R.drawable.appointment_bg_circle_blue);
                }
            }
        });

        areaFilterPopup.setOnFilterItemClickListener(new FilterPopup.FilterItemListener() {
            @Override
            public void onShow() {
                ivArrow2.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);
            }

            @Override
            public void onFilterItemClick(View v, FilterItem filterItem) {
                areaCode = filterItem.getKey();
                // An item labelled 全部 is shown on the tab as 全部地区, the same label resetFilters
                // writes.
                if (TextUtils.equals(filterItem.getValue(), "全部")) {
                    tvArea.setText("全部地区");
                } else {
                    tvArea.setText(filterItem.getValue());
                }

                reloadHospitals(true);
            }

            @Override
            public void onDismiss() {
                ivArrow2.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
            }
        });

        distanceFilterPopup.setOnFilterItemClickListener(new FilterPopup.FilterItemListener() {
            @Override
            public void onShow() {
                ivArrow3.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);
            }

            @Override
            public void onFilterItemClick(View v, FilterItem filterItem) {
                // The sort key becomes orderRule, and the item's label replaces the tab text.
                orderRule = filterItem.getKey();
                tvDistance.setText(filterItem.getValue());

                reloadHospitals(true);
            }

            @Override
            public void onDismiss() {
                ivArrow3.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
            }
        });
    }

    /**
     * Builds a new search popup with fresh history each time it is called. The stored history
     * string is split on '-', so "A-B" becomes [A, B]. The open-on-click handler and the
     * clear-history handler call it again so the popup shows the current history.
     */
    private void initSearchPopup() {
        String hosp = AppPrefs.getHistoryHospital();
        if (!StringUtils2.isEmpty(hosp)) {
            String[] history = hosp.split("-");
            if (history.length > 0) {
                searchHistory = Arrays.asList(history);
            }
        } else {
            searchHistory = new ArrayList<>();
        }

        searchPopup = new SearchPopup(getActivity());
        // The popup's input starts with the current text of the search box.
        searchPopup.setSearchContent(etSearchContent.getText().toString().trim());
        searchPopup.setSearchLists(defaultSearchWords, searchHistory);
        searchPopup.setOnSearchClickListener(new SearchPopup.SearchClickListener() {
            @Override
            public void onSearchClick(View v, String searchContent) {
                // A keyword search first clears all filters, so the results match the keyword
                // alone.
                etSearchContent.setText(searchContent);

                KeyboardUtils.hideSoftInput(getActivity());
                resetFilters();
                reloadHospitals(true);

                // Only a non-empty keyword that was absent from the history loaded when this popup
                // was built gets appended.
                if (!TextUtils.isEmpty(etSearchContent.getText().toString().trim()) && !searchHistory.contains(etSearchContent.getText().toString().trim())) {
                    AppPrefs.appendHistoryHospital(etSearchContent.getText().toString());
                }
            }
        });
        searchPopup.setOnSearchItemClickListener(new SearchPopup.SearchItemClickListener() {
            @Override
            public void onItemClick(View v, String keyword) {
                // Picking a suggestion or history entry runs the same reset and reload. The
                // contains check keeps an existing entry from being stored twice.
                etSearchContent.setText(keyword);

                resetFilters();
                reloadHospitals(true);

                if (!searchHistory.contains(keyword)) {
                    AppPrefs.appendHistoryHospital(keyword);
                }
            }
        });
        searchPopup.setOnDeleteHistorySearchClickListener(new SearchPopup.DeleteHistorySearchListener() {
            @Override
            public void onDeleteHistorySearchClick(View v) {
                AppPrefs.clearHistoryHospital();
                ToastUtils2.show("清除成功");

                // Rebuilding replaces searchPopup with one whose history list is now empty.
                initSearchPopup();
            }
        });
    }

    /**
     * Builds the adapter that binds MedicalGuideDTO rows, handles load-more paging and opens the
     * detail screen on tap. It must run before anything that reloads, because the reload path
     * touches hospitalAdapter.
     */
    private void initHospitalList() {
        hospitalAdapter = new BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder>(R.layout.item_hospital2) {
            @Override
            protected void convert(BaseViewHolder helper, MedicalGuideDTO item) {
                // 医院
                ImageView ivHospitalIcon = helper.getView(R.id.iv_hospital_icon);
                ImageLoader2.getInstance().loadImage(ivHospitalIcon,ApiEndpoints.resolveAppUrl(item.getMedicalIcon()),false,R.drawable.icon_default_hospital);
                // Colours the first match of the search-box text in the hospital name. For
                // example, keyword 人民 in 临沂市人民医院 gives start 3 and end 5, so those two characters
                // are coloured.
                String keyword = etSearchContent.getText().toString();
                String hospName = item.getFullName();
                if(!StringUtils2.isEmpty(keyword)) {
                    if(!StringUtils2.isEmpty(hospName)) {
                        int start=hospName.indexOf(keyword);
                        int end=start+keyword.length();
                        // indexOf returns -1 when the keyword is absent, and the name is then
                        // shown plainly.
                        if(start==-1||end==-1) {
                            helper.setText(R.id.tv_hospital_name, hospName);
                        }else {
                            Spannable span = new SpannableString(hospName);
                            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFFF2AE09)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            helper.setText(R.id.tv_hospital_name,span);
                        }
                    } else {
                        helper.setText(R.id.tv_hospital_name, hospName);
                    }
                }else {
                    helper.setText(R.id.tv_hospital_name, hospName);
                }
                helper.setText(R.id.tv_hospital_address, item.getAddress());
                helper.setText(R.id.tv_iv_hospital_level, item.getHospLevel());

                // The distance text and its separator line appear only when the server sent a
                // display string; otherwise both are hidden.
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

        // The adapter calls this when the list scrolls to its end. It asks for pageNo as it
        // stands, which loadHospitalList has already advanced.
        hospitalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, rvHospital);
        hospitalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(getActivity(), "guide_didselecteHospital");
                // The tapped row's position indexes the adapter data directly to build the detail
                // intent.
                Intent intent =  IndexNewActivity.getIntent(hospitalAdapter.getData().get(position));
                ActivityNavigator.getInstance().startActivity(getActivity(), intent);

            }
        });
        rvHospital.setAdapter(hospitalAdapter);
    }

    /**
     * Adds three fixed suggestions and builds the search popup. A click on the search box rebuilds
     * the popup first, so history appended since the last build is included. It is called once,
     * from onInitView, so the suggestions are added once.
     */
    private void initSearchView() {
        defaultSearchWords.add("临沂市人民医院");
        defaultSearchWords.add("临沂市中心医院");
        defaultSearchWords.add("临沂市中医医院");
        initSearchPopup();
        etSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "guide_search");
                if (!searchPopup.isShowing()) {
                    initSearchPopup();
                    searchPopup.showPopupWindow(viewDivider1);
                }
            }
        });
    }

    /**
     * Either the list or the no-data layout is visible, never both.
     */
    private void toggleContentView(boolean isShowContentView) {
        if (isShowContentView) {
            rvHospital.setVisibility(View.VISIBLE);
            llytNoData.setVisibility(View.GONE);
        } else {
            rvHospital.setVisibility(View.GONE);
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves pageNo as it is and clears refreshing so the response is appended.
     */
    private void loadNextPage() {
        refreshing = false;
        requestHospitals();
    }

    /**
     * Goes back to page 1 and turns load-more off while the reload runs, so scrolling cannot start
     * a next-page request at the same time. loadHospitalList turns it back on once a first page
     * with rows arrives.
     */
    private void reloadHospitals(boolean isShowLoading) {
        if (isShowLoading) showDialog();
        pageNo = 1;
        refreshing = true;
        hospitalAdapter.setEnableLoadMore(false);
        requestHospitals();
    }

    /**
     * The page size of 10 here matches the size < 10 test in loadHospitalList that ends paging.
     * The keyword is trimmed before it is sent, and unset fields go in as null.
     */
    private void requestHospitals() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSizeInner", "10");
        map.put("pageNoInner", pageNo + "");
        map.put("bdLng", longitude);
        map.put("bdLat", latitude);
        map.put("hospCategory", hospCategory);
        map.put("hospLevel", hospLevel);
        map.put("areaCode", areaCode);
        map.put("orderRule", orderRule);
        map.put("merchName", etSearchContent.getText().toString().trim());
        getPresenter().loadHospitalList7(map);
    }

    /**
     * Sets every filter field to an empty string and restores the default tab labels. The area and
     * sort popups go back to their first row, and the category popup picks up positions 0/0 the
     * next time it opens.
     */
    private void resetFilters() {
        hospCategory = "";
        typePosition = 0;
        hospLevel = "";
        levelPosition = 0;
        ivArrow.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);

        areaCode = "";
        tvArea.setText("全部地区");
        areaFilterPopup.setCheckedPosition(0);

        orderRule = "";
        tvDistance.setText("综合排序");
        distanceFilterPopup.setCheckedPosition(0);
    }

    /**
     * Runs after the filter options load and opens the popup for the tab in filterType, or shows a
     * toast when that tab's list is empty. During the silent startup load filterType is null, so
     * no branch matches and nothing opens.
     */
    private void showSelectedFilter() {
        if (TextUtils.equals(filterType, "1")) {
            if (hospitalTypeItems != null && hospitalTypeItems.size() > 0) {
                typeFilterPopup.showPopupWindow(viewDivider);
            } else {
                showToast("暂无筛选参数");
            }
        } else if (TextUtils.equals(filterType, "2")) {
            if (areaItems != null && areaItems.size() > 0) {
                areaFilterPopup.showPopupWindow(viewDivider);
            } else {
                showToast("暂无筛选参数");
            }
        } else if (TextUtils.equals(filterType, "3")) {
            if (sortItems != null && sortItems.size() > 0) {
                distanceFilterPopup.showPopupWindow(viewDivider);
            } else {
                showToast("暂无筛选参数");
            }
        }
    }

    /**
     * Listens on the GPS, network and passive providers with a 2-second timeout. The 30-minute and
     * 100-metre update limits hardly matter, because listening stops at the first fix.
     */
    @SuppressLint("MissingPermission")
    private void startLocation() {
        TrackerSettings locationRequest = new TrackerSettings()
                .setUseGPS(true)
                .setUseNetwork(true)
                .setUsePassive(true)
                .setTimeout(2000)
                .setTimeBetweenUpdates(30 * 60 * 1000)
                .setMetersBetweenUpdates(100.0f);

        locationListener = new LocationTracker(getActivity(), locationRequest) {

            @Override
            public void onLocationFound(@NonNull Location location) {
                locationCount++;

                // Stopping at the first fix means one set of coordinates is used for each
                // startLocation call.
                locationListener.stopListening();

                // The converted pair holds longitude at index 0 and latitude at index 1; they are
                // sent as bdLng and bdLat.
                double[] arr = CoordinateConverter.convert(location.getLongitude(), location.getLatitude());
                longitude = arr[0] + "";
                latitude = arr[1] + "";

                // 仅首次定位后刷新列表
                if (locationCount == 1) {
                    reloadHospitals(true);
                }
            }

            @Override
            public void onTimeout() {
                // On timeout the list still loads, using whatever coordinates are set, which are
                // null on a first run.
                reloadHospitals(true);
            }
        };
        locationListener.startListening();
    }

    /**
     * With request code 110, EasyPermissions calls this method again once the permission is
     * granted, so a grant then starts location. When GPS is off, location is skipped and the list
     * loads without coordinates.
     */
    @AfterPermissionGranted(110)
    public void requestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            boolean isGpsEnable = LocationUtils.isGpsEnabled();
            if (isGpsEnable) {
                startLocation();
            } else {
                reloadHospitals(true);
            }
        } else {
            EasyPermissions.requestPermissions(this, "需要读取定位信息，请前往授权。", 110, perms);
        }
    }

    /**********************Presenter Implements******************************/
    @Override
    public void loadHospitalFilterParam(FilterItemEntity.Param param, boolean isShowMessage) {
        // isShowMessage is true only for loads the user started, so the silent startup load shows
        // no toast when param is null. The type, level and area lists each get a leading catch-all
        // item with an empty key unless one of their labels contains 全部 or 所有; the sort list is
        // left as it is.
        dismissDialog();
        if (param == null) {
            if(isShowMessage) showToast("暂无筛选参数");
            return;
        }
        // The returned lists are stored by reference and then changed in place by the inserts and
        // flag settings below.
        hospitalTypeItems = param.getHospCate();
        hospitalLevelItems = param.getHospLevel();
        areaItems = param.getHospArea();
        sortItems = param.getHospSort();

        // For example, a type list [综合, 专科] has no catch-all, so it becomes [所有, 综合, 专科]. Choosing
        // 所有 then sets hospCategory to "".
        boolean isContainsTypeAll = false;
        for (int i = 0, len = hospitalTypeItems.size(); i < len; i++) {
            if (!StringUtils2.isEmpty(hospitalTypeItems.get(i).getValue()) &&
                    (hospitalTypeItems.get(i).getValue().contains("全部")
                    || hospitalTypeItems.get(i).getValue().contains("所有"))) {
                isContainsTypeAll = true;
                break;
            }
        }
        if (!isContainsTypeAll) {
            FilterItem temp = new FilterItem("", "所有");
            hospitalTypeItems.add(0, temp);
        }

        // 前端不做禁用操作,默认都为可选
        for (int i = 0, len = hospitalTypeItems.size(); i < len; i++) {
            // Every type item is enabled whatever flag the server sent.
            hospitalTypeItems.get(i).setEnabled(true);
        }

        boolean isContainsLevelAll = false;
        for (int i = 0, len = hospitalLevelItems.size(); i < len; i++) {
            if (!StringUtils2.isEmpty(hospitalLevelItems.get(i).getValue()) &&
                    (hospitalLevelItems.get(i).getValue().contains("全部")
                    || hospitalLevelItems.get(i).getValue().contains("所有"))) {
                isContainsLevelAll = true;
                break;
            }
        }
        if (!isContainsLevelAll) {
            FilterItem temp = new FilterItem("", "所有");
            hospitalLevelItems.add(0, temp);
        }

        // 前端不做禁用操作,默认都为可选
        for (int i = 0, len = hospitalLevelItems.size(); i < len; i++) {
            // Level items are likewise all enabled.
            hospitalLevelItems.get(i).setEnabled(true);
        }

        boolean isContainsAreaAll = false;
        for (int i = 0, len = areaItems.size(); i < len; i++) {
            if (!StringUtils2.isEmpty(areaItems.get(i).getValue()) &&
                    (areaItems.get(i).getValue().contains("全部")
                    || areaItems.get(i).getValue().contains("所有"))) {
                isContainsAreaAll = true;
                break;
            }
        }
        if (!isContainsAreaAll) {
            // The area catch-all uses the same label that the tab shows after a reset.
            FilterItem temp = new FilterItem("", "全部地区");
            areaItems.add(0, temp);
        }

        typeFilterPopup.setFilterItems(hospitalTypeItems, hospitalLevelItems);
        areaFilterPopup.setFilterItems(areaItems);
        distanceFilterPopup.setFilterItems(sortItems);

        // The saved type index is checked against the refreshed list before that item is marked as
        // checked.
        if (typePosition >= 0 && typePosition < hospitalTypeItems.size()) {
            hospitalTypeItems.get(typePosition).setChecked(true);
            typeFilterPopup.setSelectedPositions(typePosition, levelPosition);
        }

        // On every load, the area and sort popups mark their first row as selected.
        if (areaItems.size() > 0) {
            areaItems.get(0).setChecked(true);
            areaFilterPopup.setCheckedPosition(0);
        }

        if (sortItems.size() > 0) {
            sortItems.get(0).setChecked(true);
            distanceFilterPopup.setCheckedPosition(0);
        }

        // Opens the popup for the clicked tab when this load came from a tab click.
        showSelectedFilter();
    }

    @Override
    public void loadHospitalList(List<MedicalGuideDTO> hospitalList) {
        // pageNo goes up on every success, so the next load-more asks for the following page.
        // Resetting locationCount lets the first fix of a later startLocation run reload again.
        pageNo++;
        locationCount = 0;
        dismissDialog();
        // A null list is treated as an empty one.
        int size = hospitalList == null ? 0 : hospitalList.size();
        if (refreshing) {
            if (size <= 0) {
                // An empty first page shows the no-data layout and clears the rows.
                toggleContentView(false);
                hospitalAdapter.setNewData(new ArrayList<>());
            } else {
                toggleContentView(true);
                hospitalAdapter.setNewData(hospitalList);
                hospitalAdapter.setEnableLoadMore(true);
            }
        } else {
            if (size > 0) {
                hospitalAdapter.addData(hospitalList);
            }
        }

        // Fewer than 10 rows means this is the last page. For example, 3 rows on a reload call
        // loadMoreEnd(true), which hides the load-more view, while 3 rows on page 2 pass false and
        // show the end footer.
        if (size < 10) {
            hospitalAdapter.loadMoreEnd(refreshing);
        } else {
            hospitalAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadHospitalListError(String msg) {
        dismissDialog();
        if (!StringUtils2.isEmpty(msg)) ToastUtils2.showError(msg);
        if (refreshing) {
            toggleContentView(false);
            hospitalAdapter.setNewData(null);
            hospitalAdapter.setEnableLoadMore(true);
        } else {
            hospitalAdapter.loadMoreFail();
        }
    }

    @Override
    public void onError(String s) {
        // Closes the loading dialog before showing the error so it does not stay on screen.
        dismissDialog();
        ToastUtils2.showError(s);
    }

    @Override
    public void showToast(String s) {
        ToastUtils2.show(s);
    }

    @Override
    protected void onInitView(Bundle bundle) {
        tvToolBarTitle.setText("就医指南");
        initHospitalList();
        initFilterPopups();
        initSearchView();

        requestLocationPermission();
        // Passing false means no toast for missing options, and since filterType is still null no
        // popup opens.
        getPresenter().loadHospitalFilter(false);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_guide;
    }

    @Override
    public void onPause() {
        if (locationListener != null) locationListener.stopListening();
        super.onPause();
    }

    /**
     * A grant is handled by the AfterPermissionGranted method instead of here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * A denied location permission still loads the list, just without coordinates.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 用户拒绝定位权限,直接搜索
        if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) reloadHospitals(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the results to EasyPermissions, which calls the granted and denied callbacks and
        // reruns the annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the status bar to non-light mode each time the fragment becomes visible.
        BarUtils.setStatusBarLightMode(getActivity(), false);
    }

    /**
     * Each tab records its filterType. If its options have not loaded, the tab shows the dialog
     * and fetches them with messages on, and loadHospitalFilterParam then opens the popup through
     * showSelectedFilter. The category tab needs both the type and the level lists.
     */
    @OnClick({R.id.llyt_select_category, R.id.llyt_select_area, R.id.llyt_select_distance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_select_category:
                filterType = "1";
                if (hospitalTypeItems == null || hospitalTypeItems.size() <= 0 || hospitalLevelItems == null || hospitalLevelItems.size() <= 0) {
                    showDialog();
                    getPresenter().loadHospitalFilter(true);
                } else {
                    typeFilterPopup.showPopupWindow(viewDivider);
                    // Positions are applied after the popup is shown so it reflects the last
                    // confirmed type and level.
                    typeFilterPopup.setSelectedPositions(typePosition, levelPosition);
                }
                break;
            case R.id.llyt_select_area:
                filterType = "2";
                if (areaItems == null || areaItems.size() <= 0) {
                    showDialog();
                    getPresenter().loadHospitalFilter(true);
                } else {
                    areaFilterPopup.showPopupWindow(viewDivider);
                }
                break;
            case R.id.llyt_select_distance:
                filterType = "3";
                if (sortItems == null || sortItems.size() <= 0) {
                    showDialog();
                    getPresenter().loadHospitalFilter(true);
                } else {
                    distanceFilterPopup.showPopupWindow(viewDivider);
                }
                break;
        }
    }
}
