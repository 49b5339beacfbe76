/*
 * Shows the transfer hub: four entry views and a list of recent transfer records from the server.
 * Each entry opens a different screen, but only after the user passes the bound-card check.
 * onInitialization builds the title bar, attaches the adapter to mDatas and sets the click
 * handlers. Each onResume then calls getUserList, whose callback refills mDatas in place and
 * notifies the adapter. The adapter and the callback share that one list instance, so it is
 * cleared and refilled, never reassigned.
 */
package com.taltalio.healthlinyi.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.adapter.TransferRecordAdapter;
import com.taltalio.healthlinyi.home.bean.TransferRecord;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 转账列表界面
 */

public class TransferListActivity extends BaseActivity {

    @BindView(R.id.transfer_list_transfer)
    View mTransfer; //转账给好友
    @BindView(R.id.transfer_list_family)
    View mFamily;
    @BindView(R.id.transfer_list_bankup)
    View mBankUp; //转存银行卡
    @BindView(R.id.transfer_list_income)
    View mIncome; //收款

    /**
     * The adapter is built around this exact list, so getUserList must mutate it; assigning a new
     * list would leave the ListView showing the old records.
     */
    private List<TransferRecord> mDatas = new ArrayList<>();
    private TransferRecordAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transfer_list;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("转账", R.color.topbar_text_color_black))
                .build();
        // Recent transfer partners below the entries; getUserList fills them on each resume.
        mAdapter = new TransferRecordAdapter(this, mDatas, R.layout.item_transfer_list);
        ((ListView) findViewById(R.id.transfer_list_recent)).setAdapter(mAdapter);

        // Each of the four handlers asks UserSession.requireBoundCard first and starts its target
        // activity only when that returns true.
        mTransfer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (UserSession.getInstance().requireBoundCard(TransferListActivity.this)) {
                    ActivityUtils2.startActivityByClass(TransferListActivity.this, TransferPersonActivity.class);
                }

            }
        });
        mBankUp.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (UserSession.getInstance().requireBoundCard(TransferListActivity.this)) {
                    ActivityUtils2.startActivityByClass(TransferListActivity.this, CashActivity.class);
                }

            }
        });

        mFamily.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (UserSession.getInstance().requireBoundCard(TransferListActivity.this)) {
                    ActivityUtils2.startActivityByClass(TransferListActivity.this, TransferFamilyActivity.class);
                }

            }
        });

        mIncome.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (UserSession.getInstance().requireBoundCard(TransferListActivity.this)) {
                    ActivityUtils2.startActivityByClass(TransferListActivity.this, MyQrcodeActivity.class);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than once in onInitialization reloads recent partners each time the
        // screen comes back to the front, for example after a transfer.
        getUserList();
    }

    public void getUserList() {

        // Sends the recentTransfer request with an empty parameter map; the callback is given
        // NetUtils.getContext() rather than this activity.
        ApiClient.request("portal.app.recentTransfer"
                , new HashMap<>()
                , new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The reply can arrive after the activity is destroyed; the error is then
                        // dropped without logging.
                        if (TransferListActivity.this.isDestroyed()) {
                            return;
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        // Skips updating the adapter when the activity is already destroyed.
                        if (TransferListActivity.this.isDestroyed()) {
                            return;
                        }

                        // A null response or any code other than "000000" leaves the current list
                        // untouched, so a failed refresh keeps the previous records on screen.
                        if (response == null || !"000000".equals(response.getRespCode())) {
                            return;
                        }

                        // Clearing before parsing means a successful reply that parses to null
                        // empties the list instead of keeping stale rows.
                        mDatas.clear();
                        List<TransferRecord> records = ResponseParser.parseList(response, TransferRecord.class);
                        if (records != null) {
                            mDatas.addAll(records);
                        }

                        // Runs whether the list was refilled or emptied, so the ListView redraws
                        // in both cases.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
