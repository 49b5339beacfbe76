/*
 * Shows a list of Mis records for one selected hospital, and lets the user pick another hospital
 * from a paged list in a sliding panel that can be searched and filtered. The hospital comes from
 * the intent (a serialized object or a JSON "param" string) or, if neither is usable, from the
 * first entry of a request made in onResume. getData asks the presenter for records, and loadMis
 * stores the answer in mOutData or mInData according to isGetOut, then copies the active one into
 * mData, which the adapter displays. The hospital panel is filled by requestHospitalList from
 * fields set by three filter popups and a search popup. Location permission and a single location
 * fix supply its coordinates; the found, timeout, GPS-off and denied cases each call refresh.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.module.appointment.entity.FilterItem;
import com.module.appointment.entity.FilterItemEntity;
import com.module.appointment.widget.filter.AreaFilterPopup;
import com.module.appointment.widget.filter.CategoryFilterPopup;
import com.module.appointment.widget.filter.FilterPopup;
import com.module.appointment.widget.filter.SearchPopup;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.adapter.MisListAdapter;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.family.activity.FamilyGuideActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.MisEntity;
import com.taltalio.healthlinyi.guide.presenter.HospitalFilterPresenter;
import com.taltalio.healthlinyi.guide.view.HospitalMisView;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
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

import okhttp3.Call;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MisListActivity extends BaseActivity<HospitalFilterPresenter> implements HospitalMisView, EasyPermissions.PermissionCallbacks {

    /**
     * Two-level popup; its confirm callback sets both the hospital category and the hospital
     * level.
     */
    private CategoryFilterPopup mSelectCategoryPopupWindow;
    private AreaFilterPopup mSelectAreaPopupWindow;
    /**
     * Reuses AreaFilterPopup, but the item chosen here sets mOrderRule (the sort rule) and the
     * tvDistance label, not an area.
     */
    private AreaFilterPopup mSelectDistancePopupWindow;
    private BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder> mAdapterHospital;

    private SearchPopup mSearchPopupWindow;
    private String mHospCategory;// 医院类型
    /**
     * Remembered so the category popup can reopen on the same entries. Position 0 here and in
     * mSelectLevelPosition is treated as "no filter chosen" when the arrow icon is picked.
     */
    private int mSelectCategoryPosition = 0;
    private String mHospLevel;// 医院等级
    private int mSelectLevelPosition = 0;
    private String mAreaCode;// 区域
    /**
     * Sort key sent as orderRule. resetParam empties it.
     */
    private String mOrderRule;
    /**
     * Holds "1", "2" or "3" for the tab last tapped, so that showPopupWindowByFilterType can open
     * the matching popup once the filter lists arrive.
     */
    private String mFilterType;


    /**
     * Page number sent as pageNoInner. refresh sets it back to 1 and each successful
     * loadHospitalList adds one, so the next load-more asks for the following page.
     */
    private int mNextRequestPage = 1;
    /**
     * True while page 1 is being loaded and false during load-more. It decides whether an answer
     * replaces or extends the list, and how an error is shown.
     */
    private boolean isRefresh = true;
    /**
     * Both stay null until a fix arrives, so requestHospitalList puts null values for bdLng and
     * bdLat when location is off, denied or timed out.
     */
    private String mBdLng;// 经度
    private String mBdLat;// 纬度
    /**
     * The four filter lists start empty, so a first tap on a tab fetches filters.
     * loadHospitalFilterParam then replaces them with the server's lists.
     */
    private List<FilterItem> mSelectCategoryItemList = new ArrayList<>();
    private List<FilterItem> mSelectLevelItemList = new ArrayList<>();
    private List<FilterItem> mSelectAreaItemList = new ArrayList<>();
    private List<FilterItem> mSelectDistanceItemList = new ArrayList<>();
    /**
     * Fixed suggestions added in initSearchPopupWindow and shown next to the saved history.
     */
    private List<String> mHotHospitalList = new ArrayList<>();
    /**
     * Rebuilt from AppPrefs by splitting on "-". Arrays.asList returns a fixed-size list, so
     * entries are only replaced as a whole, never added one by one.
     */
    private List<String> mHistoryHospitalList = new ArrayList<>();

    /**
     * Kept so that onLocationFound and onPause can stop listening.
     */
    private LocationTracker mLocationTracker;
    @BindView(R.id.bt_tool_bar_left)
    ImageView btToolBarLeft;
    @BindView(R.id.llyt_tool_bar_left)
    FrameLayout llytToolBarLeft;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.iv_arrow2)
    ImageView ivArrow2;
    @BindView(R.id.iv_arrow3)
    ImageView ivArrow3;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.view_divider1)
    View viewDivider1;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.llyt_select_hospital)
    LinearLayout llytSelectHospital;
    @BindView(R.id.rv_hospital)
    RecyclerView rvHospital;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.mis_list)
    RecyclerView mRecycler;
    /**
     * mData is the list passed to MisListAdapter, so it must be cleared and refilled in place,
     * never reassigned. mOutData caches answers for "01" and mInData caches answers for "02".
     */
    List<MisEntity.Mis> mData = new ArrayList<>();
    List<MisEntity.Mis> mOutData = new ArrayList<>();
    List<MisEntity.Mis> mInData = new ArrayList<>();
    MisListAdapter mAdapter;
    @BindView(R.id.llyt_no_data4)
    LinearLayout llytNoData4;
    /**
     * Set by getData and read by loadMis to decide which cache receives the answer.
     */
    boolean isGetOut;
    @BindView(R.id.mis_check_group)
    RadioGroup mGroup;
    /**
     * Taken from the "param" extra. "01" or "02" fixes the record type and hides the radio group;
     * any other value, null included, lets the radio buttons decide.
     */
    String mAccountType;
    @BindView(R.id.tv_hosp_category)
    TextView tvHospCategory;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * The hospital whose records are shown. While it is null, getData returns at once and onResume
     * fetches the hospital list instead.
     */
    MedicalGuideDTO medicalGuideDTO;
    private int mLocationFoundCount = 0;
    /**
     * Filled by getHospitalList. mHospitalTitles holds each hospital's merchant name at the same
     * index.
     */
    private List<MedicalGuideDTO> mHospitals = new ArrayList<>();
    private List<String> mHospitalTitles = new ArrayList<>();

    /**
     * The animation moves from 0 to 1 times the panel's own height, sliding it downwards. It is
     * posted with a 100 ms delay, and the visibility is set to GONE right after the animation
     * starts.
     */
    private void hideSelectHospitalView() {
        final Animation ctrlAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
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
     * Each confirm or item click stores its key and calls refresh(true), so the hospital list
     * restarts from page 1 with the new filter. The show and dismiss callbacks only swap the arrow
     * icons.
     */
    private void initFilterPopupWindow() {
        mSelectCategoryPopupWindow = new CategoryFilterPopup(this);
        mSelectAreaPopupWindow = new AreaFilterPopup(this);
        mSelectDistancePopupWindow = new AreaFilterPopup(this);

        mSelectCategoryPopupWindow.setOnConfirmListener(new CategoryFilterPopup.CategoryConfirmListener() {
            @Override
            public void onConfirm(View view, FilterItem firstItem, FilterItem secondItem, int firstPosition, int secondPosition) {
                // The first column's key becomes hospCategory and the second column's key becomes
                // hospLevel. Both positions are kept so that onViewClicked can restore them with
                // setSelectedPositions.
                mHospCategory = firstItem.getKey();
                mHospLevel = secondItem.getKey();
                mSelectCategoryPosition = firstPosition;
                mSelectLevelPosition = secondPosition;
                refresh(true);
            }

            @Override
            public void onDismiss() {
                // The down arrow means no category or level is set. Any other pair of positions
                // shows the blue circle instead, both here and in onShow.
                if (mSelectCategoryPosition == 0 && mSelectLevelPosition == 0) {
                    ivArrow.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
                } else {
                    ivArrow.setImageResource(R.drawable.appointment_bg_circle_blue);
                }
            }

            @Override
            public void onShow() {
                if (mSelectCategoryPosition == 0 && mSelectLevelPosition == 0) {
                    ivArrow.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);
                } else {
                    ivArrow.setImageResource(R.drawable.appointment_bg_circle_blue);
                }
            }
        });
        mSelectAreaPopupWindow.setOnFilterItemClickListener(new FilterPopup.FilterItemListener() {
            @Override
            public void onDismiss() {
                ivArrow2.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);

            }

            @Override
            public void onFilterItemClick(View mActionLabel, FilterItem item) {
                mAreaCode = item.getKey();
                // An item whose value is exactly "全部" is labelled "全部地区". Its key is still stored
                // unchanged in mAreaCode.
                if (TextUtils.equals(item.getValue(), "全部")) {
                    tvArea.setText("全部地区");
                } else {
                    tvArea.setText(item.getValue());
                }
                refresh(true);
            }

            @Override
            public void onShow() {
                ivArrow2.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);

            }
        });
        mSelectDistancePopupWindow.setOnFilterItemClickListener(new FilterPopup.FilterItemListener() {
            @Override
            public void onDismiss() {
                ivArrow3.setImageResource(R.drawable.appointment_icon_arrow_down_16_16);
            }

            @Override
            public void onFilterItemClick(View mActionLabel, FilterItem item) {
                // The sort key goes to mOrderRule and the label shows the item's text.
                mOrderRule = item.getKey();
                tvDistance.setText(item.getValue());
                refresh(true);
            }

            @Override
            public void onShow() {
                ivArrow3.setImageResource(R.drawable.appointment_icon_arrow_up_16_16);
            }
        });
    }

    /**
     * 查询用户历史搜索过的医院
     */

    private void initHistoryHospitalList() {
        // For example, a saved "A-B" gives [A, B]. A string made only of separators, such as "-",
        // splits into an empty array; the length check then leaves the previous history list
        // unchanged.
        String historyHospital = AppPrefs.getHistoryHospital();
        if (!StringUtils2.isEmpty(historyHospital)) {
            String[] split = historyHospital.split("-");
            if (split.length > 0) {
                mHistoryHospitalList = Arrays.asList(split);
            }
        } else {
            mHistoryHospitalList = new ArrayList<>();
        }

        // A new SearchPopup is built on every call, so all three listeners below are registered
        // again on the new instance, which replaces the field.
        mSearchPopupWindow = new SearchPopup(this);
        mSearchPopupWindow.setSearchContent(etSearchContent.getText().toString().trim());
        mSearchPopupWindow.setSearchLists(mHotHospitalList, mHistoryHospitalList);


        mSearchPopupWindow.setOnSearchClickListener(new SearchPopup.SearchClickListener() {
            @Override
            public void onSearchClick(View view, String keyWord) {
                // resetParam clears every filter before searching, so a search always starts
                // unfiltered. The keyword is saved to history only when its trimmed text is
                // non-empty and not already listed.
                etSearchContent.setText(keyWord);
                KeyboardUtils.hideSoftInput(MisListActivity.this);
                resetParam();
                refresh(true); // 直接查询
                if (TextUtils.isEmpty(etSearchContent.getText().toString().trim())) {
                    return;
                }
                if (!mHistoryHospitalList.contains(etSearchContent.getText().toString().trim())) {
                    AppPrefs.appendHistoryHospital(etSearchContent.getText().toString());
                }
            }
        });

        mSearchPopupWindow.setOnSearchItemClickListener(new SearchPopup.SearchItemClickListener() {
            @Override
            public void onItemClick(View view, String keyWord) {
                // Picking a suggestion or a history entry runs the same unfiltered search. The
                // keyword is saved unless the current history list already contains it.
                etSearchContent.setText(keyWord);
                resetParam();
                refresh(true); // 直接查询
                if (!mHistoryHospitalList.contains(keyWord)) {
                    AppPrefs.appendHistoryHospital(keyWord);
                }
            }
        });

        mSearchPopupWindow.setOnDeleteHistorySearchClickListener(new SearchPopup.DeleteHistorySearchListener() {
            @Override
            public void onDeleteHistorySearchClick(View view) {
                // After the saved string is cleared, the popup is rebuilt with an empty history.
                AppPrefs.clearHistoryHospital();
                ToastUtils2.show("清除成功");
                initHistoryHospitalList();
            }
        });
    }

    private void initRecyclerView() {
        // Row binder for the hospital panel. It loads the icon with a default image, highlights
        // the search text inside the full name, and hides the distance when the server sends none.
        mAdapterHospital = new BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder>(R.layout.item_hospital2) {
            @Override
            protected void convert(BaseViewHolder helper, MedicalGuideDTO item) {
                ImageView ivHospitalIcon = helper.getView(R.id.iv_hospital_icon);
                ImageLoader2.getInstance().loadImage(ivHospitalIcon, ApiEndpoints.resolveAppUrl(item.getMedicalIcon()), false, R.drawable.icon_default_hospital);
                // The variable trim holds the untrimmed search text. Only its first match in the
                // full name is coloured. For example, name "ABCD" and text "BC" give start 1 and
                // end 3, so characters 1 and 2 are coloured. With no match, start is -1 and plain
                // text is set.
                String trim = etSearchContent.getText().toString();
                String fullName = item.getFullName();

                if (!StringUtils2.isEmpty(trim)) {
                    if (!StringUtils2.isEmpty(fullName)) {
                        int start = fullName.indexOf(trim);
                        int end = start + trim.length();
                        if (start != -1 && end != -1) {
                            Spannable span = new SpannableString(fullName);
                            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFFF2AE09)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            helper.setText(R.id.tv_hospital_name, span);
                        } else {
                            helper.setText(R.id.tv_hospital_name, fullName);
                        }
                    } else {
                        helper.setText(R.id.tv_hospital_name, fullName);
                    }
                } else {
                    helper.setText(R.id.tv_hospital_name, fullName);
                }

                helper.setText(R.id.tv_hospital_address, item.getAddress());
                helper.setText(R.id.tv_iv_hospital_level, item.getHospLevel());
                // 没有距离时隐藏距离视图
                if (!StringUtils2.isEmpty(item.getShowDistance())) {
                    helper.getView(R.id.tv_hospital_distance).setVisibility(View.VISIBLE);
                    helper.getView(R.id.v_hospital_split_line).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_hospital_distance, item.getShowDistance());
                } else {
                    helper.getView(R.id.tv_hospital_distance).setVisibility(View.GONE);
                    helper.getView(R.id.v_hospital_split_line).setVisibility(View.GONE);
                    // The text "未知" is written even though the view has just been hidden.
                    helper.setText(R.id.tv_hospital_distance, "未知");
                }
            }
        };
        // Load-more is bound to rvHospital and asks for mNextRequestPage without resetting it.
        mAdapterHospital.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHospital);
        mAdapterHospital.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The previous hospital's records are cleared before the new hospital is used, so
                // they are not shown under its name. Records are requested only if one of the two
                // radio buttons is checked; after that the panel slides away.
                mOutData.clear();
                mInData.clear();
                mData.clear();
                mAdapter.notifyDataSetChanged();
                medicalGuideDTO = mAdapterHospital.getData().get(position);
                tvHospital.setText(medicalGuideDTO.getMerchName());
                if(mGroup.getCheckedRadioButtonId() == R.id.mis_check_btn1){
                    getData("01");
                }else if(mGroup.getCheckedRadioButtonId() == R.id.mis_check_btn2){
                    getData("02");
                }
                hideSelectHospitalView();
            }
        });
        rvHospital.setAdapter(mAdapterHospital);
    }


    /**
     * Adds three fixed hot hospitals and builds the search popup once at start-up.
     */
    private void initSearchPopupWindow() {
        mHotHospitalList.add("临沂市人民医院");
        mHotHospitalList.add("临沂市中心医院");
        mHotHospitalList.add("临沂市中医医院");
        initHistoryHospitalList();

        etSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is opened only when isShowing() is false, which keeps repeated clicks
                // from rebuilding and reopening it.
                if (!mSearchPopupWindow.isShowing()) {
                    // The popup is rebuilt just before it is shown, so searches saved since the
                    // last opening appear in its history.
                    initHistoryHospitalList();
                    mSearchPopupWindow.showPopupWindow(viewDivider1);
                }
            }
        });

    }

    /**
     * The left toolbar button closes the screen.
     */
    private void initToolbar() {
        llytToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llytToolBarLeft.setVisibility(View.VISIBLE);
        btToolBarLeft.setImageResource(R.drawable.arrow_white_left);
    }

    /**
     * 是否显示内容视图（内容非空）
     */
    private void isShowContentViewNotEmptyView(boolean isShowContentView) {
        // Shows either the hospital list or the empty view, never both.
        if (isShowContentView) {
            rvHospital.setVisibility(View.VISIBLE);
            llytNoData.setVisibility(View.GONE);
        } else {
            rvHospital.setVisibility(View.GONE);
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves the page number as it is and marks the answer to be appended.
     */
    private void loadMore() {
        isRefresh = false;
        requestHospitalList();
    }

    /**
     * Load-more is switched off while page 1 is pending, so no load-more request is sent in the
     * meantime. loadHospitalList switches it back on when the first page has items, and
     * loadHospitalListError switches it on after a failed refresh.
     */
    private void refresh(boolean isShowLoading) {
        if (isShowLoading) {
            showDialog();
        }
        mNextRequestPage = 1;
        isRefresh = true;
        mAdapterHospital.setEnableLoadMore(false);
        requestHospitalList();
    }

    /**
     * The page size of "10" matches the size < 10 end-of-data test in loadHospitalList. Filter
     * fields that were never set are sent as null, and merchName is the trimmed search text.
     */
    private void requestHospitalList() {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("pageSizeInner", "10");
        mapParams.put("pageNoInner", mNextRequestPage + "");
        mapParams.put("bdLng", mBdLng);
        mapParams.put("bdLat", mBdLat);
        mapParams.put("hospCategory", mHospCategory);
        mapParams.put("hospLevel", mHospLevel);
        mapParams.put("areaCode", mAreaCode);
        mapParams.put("orderRule", mOrderRule);
        mapParams.put("merchName", etSearchContent.getText().toString().trim());
        getPresenter().loadHospitalList4(mapParams);
    }

    /**
     * Returns category, level, area and sort to their defaults, along with their icons, labels and
     * popup selections. The search text and the coordinates are left unchanged.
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

    /**
     * Called after filter params arrive, to open the popup of the last tapped tab. At start-up
     * mFilterType is null, so the silent preload opens nothing.
     */
    private void showPopupWindowByFilterType() {
        if (TextUtils.equals(mFilterType, "1")) {
            if (mSelectCategoryItemList != null && mSelectCategoryItemList.size() > 0) {
                mSelectCategoryPopupWindow.showPopupWindow(viewDivider);
            } else {
                showToast("暂无筛选参数");
            }
        } else if (TextUtils.equals(mFilterType, "2")) {
            if (mSelectAreaItemList != null && mSelectAreaItemList.size() > 0) {
                mSelectAreaPopupWindow.showPopupWindow(viewDivider);
            } else {
                showToast("暂无筛选参数");
            }
        } else if (TextUtils.equals(mFilterType, "3")) {
            if (mSelectDistanceItemList != null && mSelectDistanceItemList.size() > 0) {
                mSelectDistancePopupWindow.showPopupWindow(viewDivider);
            } else {
                showToast("暂无筛选参数");
            }
        }
    }


    /**
     * The panel is made visible first, then slides from one own height below into place, after a
     * 100 ms delay.
     */
    private void showSelectHospitalView() {
        final Animation ctrlAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        ctrlAnimation.setDuration(400);
        llytSelectHospital.postDelayed(new Runnable() {
            @Override
            public void run() {
                llytSelectHospital.setVisibility(View.VISIBLE);
                llytSelectHospital.startAnimation(ctrlAnimation);
            }
        }, 100);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mis_list_child;
    }

    /**
     * Permission is checked by requestPermissionAndLocate before this is called. The tracker uses
     * GPS, network and passive providers with a 2000 timeout. Updates are spaced by 1000*60*30 =
     * 1,800,000 ms, which is thirty minutes, or by 100 metres.
     */
    @SuppressLint("MissingPermission")
    private void startLocation() {
        // 定位参数
        TrackerSettings trackerSettings = new TrackerSettings()
                .setUseGPS(true)
                .setUseNetwork(true)
                .setUsePassive(true)
                .setTimeout(2000)
                .setTimeBetweenUpdates(1000 * 60 * 30)
                .setMetersBetweenUpdates(100);
        mLocationTracker = new LocationTracker(this, trackerSettings) {
            @Override
            public void onLocationFound(@NonNull Location location) {

                // Listening stops at the first fix, so each startLocation causes one refresh. The
                // converted pair is stored with index 0 as longitude and index 1 as latitude.
                mLocationFoundCount++;
                mLocationTracker.stopListening();
                double[] doubles = CoordinateConverter.convert(location.getLongitude(), location.getLatitude());
                mBdLng = doubles[0] + "";
                mBdLat = doubles[1] + "";
                refresh(true);
            }

            @Override
            public void onTimeout() {
                // On timeout the list is still loaded, with no coordinates.
                refresh(true);
            }
        };
        mLocationTracker.startListening();
    }

    /**
     * Does nothing without a hospital. "01" sets isGetOut and "02" clears it; any other value
     * leaves the flag unchanged but is still sent as accountType. Only "02" adds the session's
     * display name as userName.
     */
    public void getData(String method){
        if (medicalGuideDTO == null) {
            return;
        }
        if("01".equals(method)){
            isGetOut = true;
        }else if("02".equals(method)){
            isGetOut = false;
        }
        showDialog();
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("merchId", medicalGuideDTO.getMerchId());
        mapParam.put("accountType", method);
        if ("02".equals(method)) {
            mapParam.put("userName", UserSession.getInstance().getDisplayName());
        }
        getPresenter().loadMisWithCheck(mapParam);
    }

    /**
     * The intent's type wins when it is "01" or "02". Otherwise the second radio button gives "02"
     * and anything else, including no button checked, gives "01".
     */
    private String currentAccountType() {
        if ("01".equals(mAccountType) || "02".equals(mAccountType)) {
            return mAccountType;
        }
        return mGroup.getCheckedRadioButtonId() == R.id.mis_check_btn2 ? "02" : "01";
    }

    /**
     * Fetches up to 10 hospitals directly through ApiClient rather than the presenter. On success
     * the first hospital becomes current and its records are loaded; on error both lists are
     * emptied.
     */
    public void getHospitalList() {
        Map map = new ArrayMap<String, String>();
        map.put("pageSize", "10");
        ApiClient.request("app.findMedicalGuideApp", map, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                e.printStackTrace();

                mHospitals.clear();
                mHospitalTitles.clear();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // Stops if the screen is closing, so no views are touched after finish.
                if (isFinishing()) return;
                mHospitals.clear();
                mHospitalTitles.clear();
                List<MedicalGuideDTO> dtos = ResponseParser.parseList(response, MedicalGuideDTO.class);
                if (dtos != null) {
                    mHospitals.addAll(dtos);
                }
                for (MedicalGuideDTO dto : mHospitals) {
                    mHospitalTitles.add(dto.getMerchName());
                }
                // With an empty answer, medicalGuideDTO stays null and the next onResume tries
                // again.
                if (dtos == null || dtos.isEmpty()) {
                    return;
                }
                medicalGuideDTO = dtos.get(0);
                tvHospital.setText(medicalGuideDTO.getMerchName());
                getData(currentAccountType());
            }
        });
    }
    /**
     * Called with isShowMessage false for the silent preload and true after a tab tap, so the
     * toast appears only when the user asked. The four lists are replaced with the server's lists
     * before the "all" entries are added.
     */
    @Override
    public void loadHospitalFilterParam(FilterItemEntity.Param param, boolean isShowMessage) {
        dismissDialog();
        if (param == null) {
            if (isShowMessage) {
                showToast("暂无筛选参数");
            }
            return;
        }
        mSelectCategoryItemList = param.getHospCate();
        mSelectLevelItemList = param.getHospLevel();
        mSelectAreaItemList = param.getHospArea();
        mSelectDistanceItemList = param.getHospSort();

        //筛选医院类型第一项添加所有
        boolean isHasAll = false;
        for (int i = 0; i < mSelectCategoryItemList.size(); i++) {
            // An existing "all" entry is one whose value contains "全部" or "所有". For example,
            // ["全部", X] is kept as it is, while [X] becomes [("", "所有"), X], whose empty key sends
            // hospCategory "".
            if (!StringUtils2.isEmpty(mSelectCategoryItemList.get(i).getValue()) && (mSelectCategoryItemList.get(i).getValue().contains("全部") || mSelectCategoryItemList.get(i).getValue().contains("所有"))) {
                isHasAll = true;
                break;
            }
        }
        if (!isHasAll) {
            mSelectCategoryItemList.add(0, new FilterItem("", ("所有")));
        }
        // Each category item is enabled after the "all" check, including one that was just
        // inserted.
        for (int i = 0; i < mSelectCategoryItemList.size(); i++) {
            mSelectCategoryItemList.get(i).setEnabled(true);
        }
        //筛选医院等级第一项添加所有
        isHasAll = false;
        for (int i = 0; i < mSelectLevelItemList.size(); i++) {
            if (!StringUtils2.isEmpty(mSelectLevelItemList.get(i).getValue()) && (mSelectLevelItemList.get(i).getValue().contains("全部") || mSelectLevelItemList.get(i).getValue().contains("所有"))) {
                isHasAll = true;
                break;
            }
        }
        if (!isHasAll) {
            mSelectLevelItemList.add(0, new FilterItem("", ("所有")));
        }
        for (int i = 0; i < mSelectLevelItemList.size(); i++) {
            mSelectLevelItemList.get(i).setEnabled(true);
        }
        //筛选区域第一项添加全部地区
        isHasAll = false;
        for (int i = 0; i < mSelectAreaItemList.size(); i++) {
            if (!StringUtils2.isEmpty(mSelectAreaItemList.get(i).getValue()) && (mSelectAreaItemList.get(i).getValue().contains("全部") || mSelectAreaItemList.get(i).getValue().contains("所有"))) {
                isHasAll = true;
                break;
            }
        }
        if (!isHasAll) {
            // The inserted area entry is labelled "全部地区" and has an empty key, which matches the
            // default set by resetParam.
            mSelectAreaItemList.add(0, new FilterItem("", "全部地区"));
        }

        mSelectCategoryPopupWindow.setFilterItems(mSelectCategoryItemList, mSelectLevelItemList);
        mSelectAreaPopupWindow.setFilterItems(mSelectAreaItemList);
        mSelectDistancePopupWindow.setFilterItems(mSelectDistanceItemList);

        // The category selection is restored from the remembered position when it is in range. The
        // area and sort popups are always set to their first item, whatever mAreaCode or
        // mOrderRule currently hold.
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
        showPopupWindowByFilterType();
    }

    /**
     * The page number advances on every successful answer, even an empty one. An empty first page
     * shows the empty view and leaves load-more off.
     */
    @Override
    public void loadHospitalList(List<MedicalGuideDTO> hospitalList) {
        mNextRequestPage++;
        dismissDialog();

        final int size = hospitalList == null ? 0 : hospitalList.size();
        if (isRefresh) {
            if (size <= 0) {
                isShowContentViewNotEmptyView(false);
                mAdapterHospital.setNewData(new ArrayList<MedicalGuideDTO>());
            } else {
                isShowContentViewNotEmptyView(true);
                mAdapterHospital.setNewData(hospitalList);
                mAdapterHospital.setEnableLoadMore(true);
            }
        } else {
            if (size > 0) {
                mAdapterHospital.addData(hospitalList);
            }
        }

        // 判断是否还有更多的数据
        if (size < 10) {
            mAdapterHospital.loadMoreEnd(isRefresh);
        } else {
            mAdapterHospital.loadMoreComplete();
        }
    }

    /**
     * The page number is not advanced, so a retry asks for the same page. A failed refresh empties
     * the list and re-enables load-more; a failed load-more keeps the rows and marks the footer as
     * failed.
     */
    @Override
    public void loadHospitalListError(String msg) {
        dismissDialog();
        if (!StringUtils2.isEmpty(msg)) {
            ToastUtils2.show(msg);
        }
        if (isRefresh) {
            isShowContentViewNotEmptyView(false);
            mAdapterHospital.setNewData(null);
            mAdapterHospital.setEnableLoadMore(true);
        } else {
            mAdapterHospital.loadMoreFail();
        }
    }

    /**
     * Only respCode "000000" updates the screen; any other answer just closes the dialog. The
     * count shows mainTotal when it is non-empty and mainCount otherwise.
     */
    @Override
    public void loadMis(MisEntity entity) {
        dismissDialog();
        if (entity != null && "000000".equals(entity.getRespCode())) {
            if (entity.getParam() != null && entity.getParam().getTotalInfo() != null) {
                tvName.setText(entity.getParam().getTotalInfo().getUserName());
                tvAmount.setText(entity.getParam().getTotalInfo().getTotalAmt());
                if (!StringUtils2.isEmpty(entity.getParam().getTotalInfo().getMainTotal())) {
                    tvCount.setText(entity.getParam().getTotalInfo().getMainTotal());
                } else {
                    tvCount.setText(entity.getParam().getTotalInfo().getMainCount());
                }
            }
            // The settle list goes to the cache chosen by the most recent getData call. Afterwards
            // mData is rebuilt from the cache for the intent type or, failing that, for the
            // checked radio button.
            if (isGetOut) {
                mOutData.clear();
                if (entity.getParam() != null && entity.getParam().getSettleList() != null) {
                    mOutData.addAll(entity.getParam().getSettleList());
                }
            } else {
                mInData.clear();
                if (entity.getParam() != null && entity.getParam().getSettleList() != null) {
                    mInData.addAll(entity.getParam().getSettleList());
                }
            }
            mData.clear();
            if ("01".equals(mAccountType)) {
                mData.addAll(mOutData);
            } else if ("02".equals(mAccountType)) {
                mData.addAll(mInData);
            } else if (mGroup.getCheckedRadioButtonId() == R.id.mis_check_btn1) {
                mData.addAll(mOutData);
            } else if (mGroup.getCheckedRadioButtonId() == R.id.mis_check_btn2) {
                mData.addAll(mInData);
            }
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            // The no-data view and the record list take turns, depending on whether mData ended up
            // empty.
            if (mData.isEmpty()) {
                llytNoData4.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
            } else {
                llytNoData4.setVisibility(View.GONE);
                mRecycler.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 matches the one used when a record's detail screen is opened. Records
        // are reloaded only when that screen returns RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            getData(currentAccountType());
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the hospital panel first when it is open, and only otherwise leaves the
        // screen.
        if (llytSelectHospital.getVisibility() == View.VISIBLE) {
            hideSelectHospitalView();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onError(String msg) {
        // After the base handling, the dialog is closed and the message is shown.
        super.onError(msg);
        dismissDialog();
        ToastUtils2.show(msg);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The hospital is read from the serializable "medicalGuideDTO" extra, or else from JSON in
        // "param". A parse failure leaves it null, so onResume then fetches the hospital list.
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        if (medicalGuideDTO == null) {
            String jstring = getIntent().getStringExtra("param");
            if (!StringUtils2.isEmpty(jstring)) {
                try {
                    medicalGuideDTO = new Gson().fromJson(jstring,MedicalGuideDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        initToolbar();
        // onResume calls notifyDataSetChanged on this adapter, so the adapter must exist by then.
        mAdapter = new MisListAdapter(this, mData);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object val, int pos) {
                // The detail screen is opened for a result with code 101, which onActivityResult
                // checks.
                Intent intent = MisDetailActivity.getInstance(MisListActivity.this, mData.get(pos));
                startActivityForResult(intent, 101);
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);

        // The same "param" extra is read again, here as the record type. With "01" or "02" the
        // radio group is hidden and tvHospital gets no click listener, so the hospital panel
        // cannot be opened from it.
        mAccountType = getIntent().getStringExtra("param");
        if("01".equals(mAccountType)){
            mGroup.setVisibility(View.GONE);
        }else if("02".equals(mAccountType)){
            mGroup.setVisibility(View.GONE);
        }else {
            tvHospital.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectHospitalView();
                }
            });
            // The first button is checked before the listener is attached, so this initial check
            // sends no request.
            mGroup.check(R.id.mis_check_btn1);

            mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.mis_check_btn1:
                            // Switching tabs reuses a non-empty cache. Otherwise the records are
                            // fetched, and the empty view is shown until loadMis fills the list.
                            if (mOutData.size() > 0) {
                                mData.clear();
                                mData.addAll(mOutData);
                                if (mAdapter != null)
                                    mAdapter.notifyDataSetChanged();
                                llytNoData4.setVisibility(View.GONE);
                                mRecycler.setVisibility(View.VISIBLE);
                            } else {
                                getData("01");
                                llytNoData4.setVisibility(View.VISIBLE);
                                mRecycler.setVisibility(View.GONE);
                            }
                            break;
                        case R.id.mis_check_btn2:
                            if (mInData.size() > 0) {
                                mData.clear();
                                mData.addAll(mInData);
                                if (mAdapter != null)
                                    mAdapter.notifyDataSetChanged();
                                llytNoData4.setVisibility(View.GONE);
                                mRecycler.setVisibility(View.VISIBLE);
                            } else {
                                getData("02");
                                llytNoData4.setVisibility(View.VISIBLE);
                                mRecycler.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            });
        }



        // The adapter and popups must exist before requestPermissionAndLocate, because its GPS-off
        // path calls refresh at once, and refresh uses mAdapterHospital. The filter preload passes
        // false, so it shows no toast.
        initRecyclerView();
        initFilterPopupWindow();
        initSearchPopupWindow();
        // 权限检查
        requestPermissionAndLocate();
        getPresenter().loadHospitalFilter(false);


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon hides the hospital panel.
                hideSelectHospitalView();
            }
        });
    }


    @Override
    public void onPause() {
        // Location updates stop while the screen is paused. onResume does not restart them.
        if (mLocationTracker != null) {
            mLocationTracker.stopListening();
        }
        super.onPause();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only fine location is requested, so a denial still loads the hospital list, without
        // coordinates.
        if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            refresh(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to EasyPermissions, which calls the callbacks above and the annotated
        // method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All record caches are emptied on every resume, so the records are fetched again for the
        // current hospital, or for the first hospital in the list when none is set.
        mData.clear();
        mOutData.clear();
        mInData.clear();
        mAdapter.notifyDataSetChanged();
        if (medicalGuideDTO == null){// 没有从入口进来，
            getHospitalList();
        }else {
            getData(currentAccountType());
        }
    }

    /**
     * Each filter tab first records mFilterType. If its lists are loaded the popup opens directly;
     * otherwise the filters are fetched with a message, and loadHospitalFilterParam opens the
     * popup. The category tab needs both the category and the level lists.
     */
    @OnClick({R.id.llyt_select_category, R.id.llyt_select_area, R.id.llyt_select_distance, R.id.llyt_change_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_change_user:
                // Opens FamilyGuideActivity.
                ActivityNavigator.getInstance().startActivity(this, FamilyGuideActivity.class);
                break;
            case R.id.llyt_select_category:
                mFilterType = "1";
                if (mSelectCategoryItemList != null && mSelectCategoryItemList.size() > 0 && mSelectLevelItemList != null && mSelectLevelItemList.size() > 0) {
                    mSelectCategoryPopupWindow.showPopupWindow(viewDivider);
                    mSelectCategoryPopupWindow.setSelectedPositions(mSelectCategoryPosition, mSelectLevelPosition);
                } else {
                    showDialog();
                    getPresenter().loadHospitalFilter(true);
                }

                break;
            case R.id.llyt_select_area:
                mFilterType = "2";
                if (mSelectAreaItemList != null && mSelectAreaItemList.size() > 0) {
                    mSelectAreaPopupWindow.showPopupWindow(viewDivider);
                } else {
                    showDialog();
                    getPresenter().loadHospitalFilter(true);
                }
                break;
            case R.id.llyt_select_distance:
                mFilterType = "3";
                if (mSelectDistanceItemList != null && mSelectDistanceItemList.size() > 0) {
                    mSelectDistancePopupWindow.showPopupWindow(viewDivider);
                } else {
                    showDialog();
                    getPresenter().loadHospitalFilter(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The request code 110 matches the annotation, so after a grant EasyPermissions runs this
     * method again and reaches startLocation.
     */
    @AfterPermissionGranted(110)
    public void requestPermissionAndLocate() {
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // With permission but GPS off, no fix is attempted and the list loads without
            // coordinates.
            if (LocationUtils.isGpsEnabled()) {
                // 已授权，可以开始了
                startLocation();
            } else {
                refresh(true);
            }
        } else {
            // 未授权，申请授权
            EasyPermissions.requestPermissions(this, "需要读取定位信息，请前往授权。", 110, permissions);
        }
    }
}
