/*
 * Lists the user's appointment orders from the last month. getAppoList builds the time window and
 * requests portal.app.getOrderList. It fills the shared mDatas list and switches PageStateView
 * between the normal, no-data and error states. Tapping an order opens AppoUnBookActivity for a
 * result, and a RESULT_OK return reloads the list. The empty-state button opens HospitalActivity
 * with the param "register" so the user can make a booking.
 */
package com.taltalio.healthlinyi.appointment.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.appointment.bean.AppoOrder;
import com.taltalio.healthlinyi.booking.adapter.AppoOrderAdapter;
import com.taltalio.healthlinyi.guide.activity.HospitalActivity;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.layout.PageStateView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的预约
 */
public class AppoListActivity extends BaseActivity {

    @BindView(R.id.appo_list)
    ListView mListView;

    @BindView(R.id.page_state)
    PageStateView pageStateView;

    AppoOrderAdapter mAdapter;

    /**
     * The adapter is built on this list instance, so getAppoList refills it in place instead of
     * replacing it.
     */
    List<AppoOrder> mDatas = new ArrayList<>();

    /**
     * This request code ties the cancel screen to the reload in onActivityResult; the two places
     * must use the same value.
     */
    private static final int REQUEST_FOR_UN_BOOK = 101;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_appo_list;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        //初始化标题栏
        new TitleBarManager.TitleBarBuilder(getRootView()).setLeftIcon(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white).setTitleView(
                TextViewFactory.createText("我的预约", R.color.topbar_text_color_black)
        ).build();
        mAdapter = new AppoOrderAdapter(this, mDatas, R.layout.item_appo_list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps outside the current list range are ignored, for example during a reload
                // that has just cleared mDatas.
                if (mDatas == null || position < 0 || position >= mDatas.size()) {
                    return;
                }
                Intent intent = new Intent(AppoListActivity.this, AppoUnBookActivity.class);
                intent.putExtra("appoOrder", mDatas.get(position));
                // The cancel screen is started for a result so a completed action there can
                // trigger a refresh here.
                ActivityUtils2.startActivityForResultWithIntent(AppoListActivity.this, intent, REQUEST_FOR_UN_BOOK);
            }
        });
        // The state view's button reads "Book now". Its refresh callback is used to leave for
        // hospital selection instead of reloading the list.
        pageStateView.setButtonText("点击预约");
        pageStateView.setRefreshListener(new PageStateView.RefreshListener() {
            @Override
            public void onRefreshClick() {
                ContentValues values = new ContentValues();
                values.put("param", "register");
                ActivityUtils2.startActivityWithParams(AppoListActivity.this, HospitalActivity.class, values);
            }
        });
        getAppoList();
    }

    private void getAppoList() {
        showDialog();
        Calendar calendar = Calendar.getInstance();
        // The end of the window is today's formatted date, taken before the calendar is moved
        // back.
        String endBookTime = DateUtils.getDateFormat().format(calendar.getTime());
        // Calendar clamps the day-of-month when moving back one month, so day 31 becomes day 30
        // when the previous month has 30 days.
        calendar.add(Calendar.MONTH, -1);
        String startBookTime = DateUtils.getDateFormat().format(calendar.getTime());
        Map params = new HashMap();
        // The suffixes add a start-of-day time to the first date and an end-of-day time to the
        // last, so the window covers both days in full.
        params.put("startBookTime", startBookTime + "000000");
        params.put("endBookTime", endBookTime + "235959");
        ApiClient.request("portal.app.getOrderList", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.show("获取预约失败");
                // On a network error the state view shows the error state; the list itself is left
                // as it was.
                pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if(isFinishing()) return;
                if (response != null && "000000".equals(response.getRespCode())) {
                    //解析响应结果
                    mDatas.clear();
                    ArrayList<AppoOrder> datas = ResponseParser.parseList(response, AppoOrder.class);
                    if (datas != null) {
                        mDatas.addAll(datas);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The page state follows the list size after parsing: 0 orders, including a
                    // null parse result, shows the no-data view with the booking button.
                    if (mDatas.size() <= 0) {
                        pageStateView.setState(PageStateView.State.STATE_NO_DATA);
                    } else {
                        pageStateView.setState(PageStateView.State.STATE_NORMAL);
                    }
                } else {
                    ToastUtils2.show("获取预约失败");
                    pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with this request code and RESULT_OK reloads the list; a cancelled or
        // backed-out cancel screen leaves it untouched.
        if (requestCode == REQUEST_FOR_UN_BOOK) {
            if (resultCode == RESULT_OK) {
                //刷新我的预约
                getAppoList();
            }
        }
    }
}
