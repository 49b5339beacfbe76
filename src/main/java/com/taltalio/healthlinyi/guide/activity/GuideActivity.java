/*
 * Shows a paged, searchable hospital list that can be filtered by area and, when a location fix
 * exists, sent with coordinates. Startup asks for fine-location permission. With permission and
 * GPS on, a LocationTracker fix or its timeout calls refresh. Without GPS, or when permission is
 * denied, refresh runs directly. Each of these paths reaches requestHospitalList, which sends the
 * page number, coordinates, area code and search text to the presenter. Its answer comes back
 * through loadHospitalList or loadHospitalListError, which read isRefresh to decide whether to
 * replace or append adapter data. Area choices come from the presenter or, on failure or an empty
 * result, from a bundled JSON asset.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.AreaEntity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.home.presenter.HospitalAreaPresenter;
import com.taltalio.healthlinyi.home.view.HospitalAreaView;
import com.taltalio.healthlinyi.net.utils.AssetUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.CoordinateConverter;
import com.taltalio.healthlinyi.utils.LocationUtils;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.bottomselectdialog.BottomSelectDialog;

import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.titlebar.TitleBarManager;
import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description: 就诊指南
 */
public class GuideActivity extends BaseActivity<HospitalAreaPresenter> implements HospitalAreaView, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.llyt_select_area)
    LinearLayout llytSelectArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.rv_hospital)
    RecyclerView rvHospital;

    /**
     * Created in initRecyclerView, so it must be called before anything that runs refresh.
     */
    private BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder> mAdapterHospital;

    /**
     * Starts as the intent extra and is replaced when an area is picked; the city-level entry
     * yields an empty string because processAreaList blanks its code.
     */
    private String mAreaCode;
    /**
     * Page number for the next request: refresh resets it to 1, and every successful response
     * advances it by 1, even an empty one.
     */
    private int mNextRequestPage = 1;
    /**
     * True while the pending request reloads page one; loadMore clears it, and both response
     * handlers branch on it.
     */
    private boolean isRefresh = true;
    /**
     * Stay null until a location fix arrives, so earlier requests put null coordinates into the
     * parameter map.
     */
    private String mBdLng, mBdLat;
    private LocationTracker mLocationTracker;

    // 扫到多少个定位信息
    private int mLocationFoundCount = 0;

    /**
     * Handed to the dialog as a parcelable list; indexed by mSelectedAreaPosition.
     */
    private ArrayList<AreaEntity.Area> mAreaList = new ArrayList<>();
    /**
     * Keeps 0 unless processAreaList finds an entry whose non-empty code equals mAreaCode.
     */
    private int mSelectedAreaPosition = 0;

    /**
     * Uses the application context; onInitialization reads the "areaCode" extra.
     */
    public static Intent getIntent(String areaCode) {
        Intent intent = new Intent(Utils.getApp(), GuideActivity.class);
        intent.putExtra("areaCode", areaCode);
        return intent;
    }

    private void initRecyclerView() {
        mAdapterHospital = new BaseQuickAdapter<MedicalGuideDTO, BaseViewHolder>(R.layout.item_hospital) {
            @Override
            protected void convert(BaseViewHolder helper, MedicalGuideDTO item) {
                ImageView imageView = helper.getView(R.id.iv_hospital_icon);
                ImageLoader2.getInstance().loadImage(imageView, ApiEndpoints.resolveAppUrl(item.getMedicalIcon()), false, R.drawable.default_img_rect);
                // The key is read from the live EditText at bind time, so only its first
                // occurrence is coloured; e.g. key "人民" in "市人民医院" gives indexOf 1 and end 3,
                // colouring characters 1 and 2.
                String searchKey = etSearchContent.getText().toString();
                String hospName = item.getFullName();
                if (!StringUtils2.isEmpty(searchKey)) {
                    if (!StringUtils2.isEmpty(hospName)) {
                        int startIndex = hospName.indexOf(searchKey);
                        int endIndex = startIndex + searchKey.length();
                        if (startIndex != -1 && endIndex != -1) {
                            Spannable spannable = new SpannableString(hospName);
                            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFFF2AE09)), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            helper.setText(R.id.tv_hospital_name, spannable);
                        } else {
                            helper.setText(R.id.tv_hospital_name, hospName);
                        }
                    } else {
                        helper.setText(R.id.tv_hospital_name, hospName);
                    }
                } else {
                    helper.setText(R.id.tv_hospital_name, hospName);
                }
                helper.setText(R.id.tv_hospital_address, item.getAddress());
                helper.setText(R.id.tv_iv_hospital_level, item.getHospLevel());
                // Zone text and its separator are hidden when the code is empty or contains "未知",
                // and shown otherwise; the text is still set while hidden.
                if (StringUtils2.isEmpty(item.getZoneCode())) {
                    helper.getView(R.id.tv_hospital_area).setVisibility(View.GONE);
                    helper.getView(R.id.v_hospital_split_line2).setVisibility(View.GONE);
                    helper.setText(R.id.tv_hospital_area, "未知");
                } else {
                    if (item.getZoneCode().contains("未知")) {
                        helper.getView(R.id.tv_hospital_area).setVisibility(View.GONE);
                        helper.getView(R.id.v_hospital_split_line2).setVisibility(View.GONE);
                        helper.setText(R.id.tv_hospital_area, "");
                    } else {
                        helper.getView(R.id.tv_hospital_area).setVisibility(View.VISIBLE);
                        helper.getView(R.id.v_hospital_split_line2).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_hospital_area, item.getZoneCode());
                    }

                }
                // Distance and its separator appear only when the server supplied a display
                // string.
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
        // The adapter fires this when rvHospital scrolls to the footer; loadMore keeps
        // mNextRequestPage as advanced by the previous response.
        mAdapterHospital.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHospital);
        // position indexes the adapter's current data, which holds every loaded page.
        mAdapterHospital.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = IndexNewActivity.getIntent(mAdapterHospital.getData().get(position));
            ActivityNavigator.getInstance().startActivity(this, intent);
        });
        rvHospital.setAdapter(mAdapterHospital);
    }

    private void initSearchView() {
        // The keyboard is hidden for any editor action, but only the search action reloads;
        // returning false lets other actions keep their default handling.
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideSoftInput(etSearchContent);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refresh(true);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void isShowContentViewNotEmptyView(boolean isShowContentViewNotEmptyView) {
        if (isShowContentViewNotEmptyView) {
            rvHospital.setVisibility(View.VISIBLE);
            llytNoData.setVisibility(View.GONE);
        } else {
            rvHospital.setVisibility(View.GONE);
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    private void loadMore() {
        isRefresh = false;
        requestHospitalList();
    }

    /**
     * The first loop blanks the code of the first entry named 临沂市, so picking it sends an empty
     * areaCode. The second loop copies each name into itemTitle, which the dialog shows. It also
     * selects the entry matching mAreaCode, skipping blank codes. If nothing matches, the previous
     * position and label stay.
     */
    private void processAreaList(List<AreaEntity.Area> areaList) {
        for (int i = 0; i < areaList.size(); i++) {
            if (TextUtils.equals(areaList.get(i).getAreaName(), "临沂市")) {
                areaList.get(i).setAreaCode("");
                break;
            }
        }
        for (int i = 0; i < areaList.size(); i++) {
            areaList.get(i).setItemTitle(areaList.get(i).getAreaName());
            if (!StringUtils2.isEmpty(areaList.get(i).getAreaCode()) && TextUtils.equals(areaList.get(i).getAreaCode(), mAreaCode)) {
                mSelectedAreaPosition = i;
                tvArea.setText(areaList.get(i).getAreaName());
            }
        }
    }

    /**
     * Load-more is switched off so a scroll cannot fire a page request while page one reloads;
     * loadHospitalList turns it back on when data arrives, and loadHospitalListError does so on
     * failure.
     */
    private void refresh(boolean showLoading) {
        if (showLoading) {
            showDialog();
        }
        mNextRequestPage = 1;
        isRefresh = true;
        mAdapterHospital.setEnableLoadMore(false);
        requestHospitalList();
    }

    private void requestHospitalList() {
        Map<String, String> map = new HashMap<>();
        // The page size of 10 must stay equal to the threshold loadHospitalList uses to detect the
        // last page.
        map.put("pageSizeInner", "10");
        map.put("pageNoInner", mNextRequestPage + "");

        map.put("bdLng", mBdLng);
        map.put("bdLat", mBdLat);

        // 地区
        map.put("areaCode", mAreaCode);
        // 医院
        map.put("merchName", etSearchContent.getText().toString().trim());

        getPresenter().loadHospitalList6(map);
    }

    private void showSelectAreaDialog() {
        BottomSelectDialog selectDialog = new BottomSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putString("DIALOG_TITLE_KEY", getResources().getString(R.string.select_area));
        bundle.putParcelableArrayList("SELECTION_LIST_KEY", mAreaList);
        bundle.putInt("SELECTED_POSITION_KEY", mSelectedAreaPosition);
        selectDialog.setArguments(bundle);
        selectDialog.setOnItemSelectListener(new BottomSelectDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Updates position, code and label together, then reloads from page one with the
                // new area.
                mSelectedAreaPosition = position;
                mAreaCode = mAreaList.get(mSelectedAreaPosition).getAreaCode();
                tvArea.setText(mAreaList.get(mSelectedAreaPosition).getItemTitle());
                refresh(true);
            }
        });
        selectDialog.show(getSupportFragmentManager(), "dialog");
    }

    @SuppressLint("MissingPermission")
    private void startLocation() {
        // This loading dialog is dismissed by a response handler after refresh.
        showDialog();
        // 1800000 ms is 30 minutes between updates; the 2000 ms timeout bounds the wait before
        // onTimeout.
        TrackerSettings locationRequest = new TrackerSettings()
                .setUseGPS(true)
                .setUseNetwork(true)
                .setUsePassive(true)
                .setTimeout(2000)
                .setTimeBetweenUpdates(1800000L)
                .setMetersBetweenUpdates(100.0F);//米
        mLocationTracker = new LocationTracker(this, locationRequest) {
            @Override
            public void onLocationFound(@NonNull Location location) {
                mLocationFoundCount += 1;
                // Listening stops at the first fix, so each startLocation produces one refresh.
                mLocationTracker.stopListening();
                // Index 0 of the converted pair is longitude and index 1 latitude.
                double[] latLng = CoordinateConverter.convert(location.getLongitude(), location.getLatitude());
                mBdLng = latLng[0] + "";
                mBdLat = latLng[1] + "";
                refresh(true);
            }

            @Override
            public void onTimeout() {
                // On timeout the list loads with whatever coordinates are already stored, null on
                // first start.
                refresh(true);
            }
        };
        mLocationTracker.startListening();
    }

    @Override
    public void loadHospitalAreaList(ArrayList<AreaEntity.Area> areaList, boolean isToShowDialog) {
        dismissDialog();
        // A null or empty list falls through to the asset fallback, keeping the same dialog flag.
        if (areaList != null && areaList.size() > 0) {
            processAreaList(areaList);
            mAreaList = areaList;
            if (isToShowDialog) {
                showSelectAreaDialog();
            }
        } else {
            loadHospitalAreaListError(isToShowDialog);
        }
    }

    @Override
    public void loadHospitalAreaListError(boolean isToShowDialog) {
        dismissDialog();
        // The bundled JSON is parsed with Gson into the same Area type, then handled like a server
        // result.
        String JSONStr = AssetUtils.readAssetFile(this, "yh_linyi_area_list.json");
        Type type = new TypeToken<List<AreaEntity.Area>>() {
        }.getType();
        ArrayList<AreaEntity.Area> areaList = new Gson().fromJson(JSONStr, type);
        processAreaList(areaList);
        mAreaList = areaList;
        if (isToShowDialog) {
            showSelectAreaDialog();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_guide;
    }

    @Override
    public void loadHospitalList(List<MedicalGuideDTO> hospitalList) {
        // Example: page one returns 10 rows, so the page becomes 2 and loadMoreComplete lets the
        // footer request page 2; if page 2 returns 4 rows, loadMoreEnd marks the end.
        mNextRequestPage += 1;
        // 清空扫描
        mLocationFoundCount = 0;
        dismissDialog();
        int dataSize = hospitalList == null ? 0 : hospitalList.size();
        if (isRefresh) {
            // 下拉刷新的时候
            if (dataSize <= 0) {
                isShowContentViewNotEmptyView(false);
                mAdapterHospital.setNewData(new ArrayList<>());
            } else {
                isShowContentViewNotEmptyView(true);
                mAdapterHospital.setNewData(hospitalList);
                mAdapterHospital.setEnableLoadMore(true);
            }
        } else {
            if (dataSize > 0) {
                mAdapterHospital.addData(hospitalList);
            }
        }
        // Fewer than 10 rows means no further page; on a reload loadMoreEnd(true) hides the end
        // footer.
        if (dataSize < 10) {
            mAdapterHospital.loadMoreEnd(isRefresh);
        } else {
            mAdapterHospital.loadMoreComplete();
        }
    }

    @Override
    public void loadHospitalListError(String msg) {
        dismissDialog();
        if (!StringUtils2.isEmpty(msg)) {
            ToastUtils2.show(msg);
        }
        // A failed reload clears the list and re-enables load-more; a failed page calls
        // loadMoreFail, and since mNextRequestPage was not advanced, a retry asks for the same
        // page.
        if (isRefresh) {
            isShowContentViewNotEmptyView(false);
            mAdapterHospital.setNewData(null);
            mAdapterHospital.setEnableLoadMore(true);
        } else {
            mAdapterHospital.loadMoreFail();
        }
    }

    /**
     * Left empty because EasyPermissions reruns the method annotated with request code 110 after a
     * grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When fine location is refused, the list still loads, without coordinates.
        if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            refresh(true);
        }
    }

    @Override
    public void onError(String error) {
        dismissDialog();
        ToastUtils2.show(error);
    }

    @Override
    protected void onInitialization(Bundle bundle) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setTitleView(TextViewFactory.createText("医院信息", R.color.topbar_text_color_black))
                .setBackgroundColor(R.color.white)
                .build();

        // The area code is read before any request is built so the first request carries it.
        mAreaCode = getIntent().getStringExtra("areaCode");
        initSearchView();
        // initRecyclerView must precede requestPermissionAndLocate, whose refresh uses the
        // adapter.
        initRecyclerView();

        requestPermissionAndLocate();
        // Passing false loads areas only to set the label and position, without opening the
        // dialog.
        getPresenter().loadHospitalAreaList2(false);

        llytSelectArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When areas are not loaded yet, passing true makes the area callback open the
                // dialog once they arrive.
                if (mAreaList != null && mAreaList.size() > 0) {
                    showSelectAreaDialog();
                } else {
                    showDialog();
                    getPresenter().loadHospitalAreaList2(true);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // The tracker is not restarted on resume.
        if (mLocationTracker != null) {
            mLocationTracker.stopListening();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the result to EasyPermissions drives the denial callback and the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The annotation value must equal the request code passed to requestPermissions below.
     */
    @AfterPermissionGranted(110)
    public void requestPermissionAndLocate() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //权限已经允许，开始定位
            if (LocationUtils.isGpsEnabled()) {
                startLocation();
            } else {
                refresh(true);
            }
        } else {
            //缺少权限，进行权限申请
            EasyPermissions.requestPermissions(this,
                    "需要读取定位信息，请前往授权。",
                    110,
                    permissions);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }
}
