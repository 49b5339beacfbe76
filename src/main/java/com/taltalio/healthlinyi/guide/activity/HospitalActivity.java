/*
 * Lists hospitals from the server and, when one is tapped, opens a follow-up screen chosen by the
 * "param" string extra that started this activity. onInitialization reads that channel, builds the
 * title bar, ties the adapter to the mHospitals list, wires pull-to-refresh and makes the first
 * request. getHospitalList empties and refills that same list on each response and then notifies
 * the adapter, so the list instance is shared between the adapter and the request callback. A
 * main-thread event bus subscriber lets another screen close this one.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import butterknife.BindView;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.appointment.activity.AppoDepartListActivity;
import com.taltalio.healthlinyi.base.activity.NothingActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.home.activity.CheckSbCardActivity;
import com.taltalio.healthlinyi.adapter.HospitalAdapter;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HospitalActivity extends BaseActivity {
    @BindView(R.id.guide_list)
    RecyclerViewWithRefresh mHospList;
    /**
     * Built over mHospitals in onInitialization, so list changes appear on screen only after
     * notifyDataSetChanged.
     */
    HospitalAdapter mAdapter;
    /**
     * Allocated once in onInitialization and handed to the adapter; responses clear and refill
     * this same instance instead of assigning a new list.
     */
    private List<MedicalGuideDTO> mHospitals;

    /**
     * Taken from the "param" extra; it picks the screen an item tap opens, and when it is null
     * taps do nothing.
     */
    String mChannel;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(Message2 msg) {
        // Events delivered while the activity is finishing are dropped, so doBack runs only on a
        // screen that is still live.
        if (isFinishing()) {
            return;
        }

        // Only the event code 201 is acted on; any other Message2 is ignored here.
        if (msg.what == 201) {
            doBack();
        }
    }

    /**
     * Shows the loading dialog and asks the "app.findMedicalGuideApp" service for hospitals with a
     * page size of 10. Load-more is turned off, so only this first page is ever shown. Runs once
     * at startup and again on each pull-to-refresh.
     */
    public void getHospitalList(){
        showDialog();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pageSize", "10");
        ApiClient.request("app.findMedicalGuideApp", map, true, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(final Call call, final Exception e, int id) {
                // The reply can arrive after the activity is destroyed; returning early keeps the
                // callback from touching its views and dialog.
                if (isDestroyed()) {
                    return;
                }

                e.printStackTrace();
                dismissDialog();
                // Stops the pull-to-refresh spinner on failure too; the list shown before the
                // request is kept unchanged.
                mHospList.finishRefresh();

            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }

                mHospList.finishRefresh();
                dismissDialog();
                // Clearing first makes a refresh replace the list rather than append to it; if
                // parsing returns null the list ends up empty.
                mHospitals.clear();

                ArrayList<MedicalGuideDTO> beans = ResponseParser.parseList(response, MedicalGuideDTO.class);
                if (beans != null) {
                    mHospitals.addAll(beans);
                }

                if (null != mAdapter) mAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hospital;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // When this extra is absent, mChannel is null and the click handler returns at once.
        mChannel = getIntent().getStringExtra("param");

        new TitleBarManager.TitleBarBuilder(this.getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("选择医院", R.color.topbar_text_color_black))
                .build();

        // Must exist before the adapter is built, because the adapter is given this list.
        mHospitals = new ArrayList<>();
        mAdapter = new HospitalAdapter(this, R.layout.item_treat_hospital, mHospitals);

        mHospList.setAdapter(mAdapter);
        // Load-more is off, so the single request in getHospitalList is the only data source.
        mHospList.setEnableLoadMore(false);

        // Dispatches on mChannel. Most branches pass the tapped hospital as the "medicalGuideDTO"
        // extra. The two balance branches open NothingActivity with only a title, "notice" passes
        // only the id, and an unknown channel opens the same screen as "guide".
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MedicalGuideDTO>() {
            @Override
            public void onItemClick(View view, MedicalGuideDTO model, int position) {
                // Any exception thrown while building or starting an intent is printed and
                // swallowed, so the user stays on this list.
                try {
                    if (mChannel == null) {
                        return;
                    }
                    switch (mChannel) {
                        //门诊记录
                        case "outpatientRecord":
                            // Every branch starts its screen through
                            // ActivityUtils2.startActivityWithIntent rather than calling
                            // startActivity directly.
                            Intent intent = new Intent(HospitalActivity.this, OutPatientRecordActivity.class);
                            intent.putExtra("medicalGuideDTO", model);
                            ActivityUtils2.startActivityWithIntent(HospitalActivity.this, intent);
                            break;
                        //门诊结算
                        case "outpatientBalance":
                            Intent intent1 = new Intent(HospitalActivity.this, NothingActivity.class);
                            intent1.putExtra("title", "门诊结算");
                            ActivityUtils2.startActivityWithIntent(HospitalActivity.this, intent1);
                            break;
                        //住院记录
                        case "inpatientRecord":
                            Intent intent2 = new Intent(HospitalActivity.this, InPatientRecordActivity.class);
                            intent2.putExtra("medicalGuideDTO", model);
                            ActivityUtils2.startActivityWithIntent(HospitalActivity.this, intent2);
                            break;
                        //住院结算
                        case "inpatientBalance":
                            Intent intent3 = new Intent(HospitalActivity.this, NothingActivity.class);
                            intent3.putExtra("title", "住院结算");
                            ActivityUtils2.startActivityWithIntent(HospitalActivity.this, intent3);
                            break;
                        //挂号
                        case "register":
                            Intent intent4 = new Intent(HospitalActivity.this, AppoDepartListActivity.class);
                            intent4.putExtra("medicalGuideDTO", model);
                            ActivityUtils2.startActivityWithIntent(HospitalActivity.this, intent4);
                            break;
                        // Besides the whole hospital object, the report screen also receives its
                        // merchant id and name as separate string extras.
                        case "report":
                            Intent intent5 = new Intent(HospitalActivity.this, ReportListActivity.class);
                            intent5.putExtra("medicalGuideDTO", model);
                            // ReportListActivity reads the chosen hospital from these two keys.
                            intent5.putExtra("merchId", model.getMerchId());
                            intent5.putExtra("merchName", model.getMerchName());
                            ActivityUtils2.startActivityWithIntent(HospitalActivity.this, intent5);
                            break;
                        case "checkSbCard":
                            Intent intent6 = new Intent(HospitalActivity.this, CheckSbCardActivity.class);
                            intent6.putExtra("medicalGuideDTO", model);
                            ActivityUtils2.startActivityWithIntent(HospitalActivity.this, intent6);
                            break;
                        //就医指南
                        case "guide":
                            // IndexNewActivity builds its own intent from the chosen hospital.
                            ActivityUtils2.startActivityWithIntent(HospitalActivity.this, IndexNewActivity.getIntent(model));
                            break;
                        //就医须知
                        case "notice":
                            Intent intent7 = new Intent(HospitalActivity.this, MedicalNoticeActivity.class);
                            // "" + model.getId() turns the id into a String extra, so an id of 12
                            // is sent as "12".
                            intent7.putExtra("medicalId", "" + model.getId());
                            ActivityUtils2.startActivityWithIntent(HospitalActivity.this, intent7);
                            break;
                        //就诊记录
                        case "record":
                            Intent intent8 = new Intent(HospitalActivity.this, PatientRecordActivity.class);
                            // This screen receives the id as a string and also receives the whole
                            // hospital object.
                            intent8.putExtra("medicalId", "" + model.getId());
                            intent8.putExtra("medicalGuideDTO", model);
                            ActivityUtils2.startActivityWithIntent(HospitalActivity.this, intent8);
                            break;
                        case "mis":
                            Intent intent9 = new Intent(HospitalActivity.this, MisListActivity.class);
                            intent9.putExtra("medicalGuideDTO", model);
                            ActivityUtils2.startActivityWithIntent(HospitalActivity.this, intent9);
                            break;
                        default:
                            // Same target as the "guide" case, used for any channel value not
                            // listed above.
                            ActivityUtils2.startActivityWithIntent(HospitalActivity.this, IndexNewActivity.getIntent(model));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Each pull reruns getHospitalList, whose callbacks end the refresh animation.
        mHospList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getHospitalList();
            }
        });
        // The first load starts only after the adapter and the listeners are in place.
        getHospitalList();

    }
}
