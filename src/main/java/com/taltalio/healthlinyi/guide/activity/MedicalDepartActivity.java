/*
 * Lists a hospital's departments with pull-to-refresh, load-more and a name filter, and opens a
 * detail screen for a tapped department. getDepartList fetches a page into mAllDatas and copies
 * only the entries whose name contains the current search text into mDatas, which the adapter
 * displays. The text watcher rebuilds mDatas from mAllDatas without a request. mNeedRefresh
 * chooses between restarting at page 1 and appending the next page, and mCanGetData lets only one
 * request run at a time.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.adapter.MedicalDepartAdapter;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalDepartDTO;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MedicalDepartActivity extends BaseActivity {
    @BindView(R.id.medical_depart_list)
    RecyclerViewWithRefresh mListView;
    @BindView(R.id.et_search)
    EditText etSearch;
    MedicalDepartAdapter mAdapter;
    /**
     * Departments shown: the subset of mAllDatas whose names contain the search text. Click
     * positions index this list.
     */
    List<MedicalDepartDTO> mDatas = new ArrayList<>();
    /**
     * Every department loaded across pages, unfiltered.
     */
    List<MedicalDepartDTO> mAllDatas = new ArrayList<>();
    /**
     * True until a refresh response has been applied; it makes the next request restart at page 1
     * and clear both lists.
     */
    private boolean mNeedRefresh = true;
    /**
     * False while a request is in flight, so further refresh or load-more calls return at once.
     */
    private boolean mCanGetData = true;
    /**
     * Page number of the last request; starts at 1.
     */
    private int mPage = 1;
    private int mCount = 20000;
    String mMedicalId;
    String mType;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_depart_list;
    }

    public void getDepartList() {
        // A call made while another is pending is dropped, not queued.
        if (!mCanGetData)
            return;
        mCanGetData = false;
        // Example: after the first page loads, mNeedRefresh is false, so a load-more sends pageNo
        // 2; a pull-to-refresh sets it true and sends pageNo 1 again.
        if (mNeedRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        Map<String, String> p = new HashMap<>();
        p.put("pageNo", "" + mPage);
        p.put("pageSize", "" + mCount);
        p.put("medicalId", mMedicalId);
        ApiClient.request("app.findMedicalDepartApp", p, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        e.printStackTrace();
                        mCanGetData = true;
                        // Rolls back the increment so a retried load-more asks for the same page.
                        // A failed refresh keeps mNeedRefresh true, so the next call still starts
                        // at page 1.
                        if (!mNeedRefresh)
                            mPage--;
                        mListView.finishRefresh();
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        dismissDialog();
                        if (isFinishing())
                            return;
                        mCanGetData = true;
                        mListView.finishRefresh();
                        // Lists are cleared only when the response arrives, so old entries stay
                        // visible while a refresh is pending.
                        if (mNeedRefresh) {
                            mDatas.clear();
                            mAllDatas.clear();
                            mNeedRefresh = false;
                        }
                        ArrayList<MedicalDepartDTO> list = ResponseParser.parseList(response,MedicalDepartDTO.class);
                        if (list != null) {
                            // New entries are filtered against the search text already typed, so
                            // load-more respects an active filter. Example: with "Card" typed,
                            // "Cardiology" is shown and "Dermatology" goes only into mAllDatas.
                            String key = etSearch.getText().toString();
                            for (MedicalDepartDTO dto : list) {
                                if (StringUtils2.isEmpty(key) || (!StringUtils2.isEmpty(dto.getDepartName())
                                        && dto.getDepartName().contains(key)))
                                    mDatas.add(dto);
                            }
                            // mAllDatas keeps every entry so that clearing the search can restore
                            // them.
                            mAllDatas.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
        );
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        mMedicalId = getIntent().getStringExtra("medicalId");
        new TitleBarManager.TitleBarBuilder(getRootView()).setLeftIcon(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("科室介绍", R.color.topbar_text_color_black))
                .build();

        // filters the loaded departments by name as the search text changes
        RxTextView.textChanges(etSearch).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // textChanges emits the current text at subscription, before mAdapter is created;
                // mAllDatas is still empty then, so that first emission does nothing.
                if (mAllDatas != null && mAllDatas.size() > 0) {
                    // An empty query restores the full loaded list.
                    if (StringUtils2.isEmpty(charSequence)) {
                        mDatas.clear();
                        mDatas.addAll(mAllDatas);
                        mAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        mDatas.clear();
                        for (int i = 0; i < mAllDatas.size(); i++) {
                            if (!StringUtils2.isEmpty(mAllDatas.get(i).getDepartName()) &&
                                    mAllDatas.get(i).getDepartName().contains(charSequence.toString()))
                                mDatas.add(mAllDatas.get(i));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        mAdapter = new MedicalDepartAdapter(this, mDatas);
        mListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.color_f5f5f5)
                .sizeResId(R.dimen.dp_1)
                .marginResId(R.dimen.dp_40, R.dimen.dp_0)
                .build());
        mListView.setAdapter(mAdapter);
        // Refresh forces page 1 and a clear; load-more leaves mNeedRefresh as it is and requests
        // the next page.
        mListView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mNeedRefresh = true;
                getDepartList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getDepartList();
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // position refers to the filtered mDatas.
                MedicalDepartDTO dto = mDatas.get(position);
                if (dto == null)
                    return;
                Intent intent = new Intent(MedicalDepartActivity.this, MedicalDepartDetailActivity.class);
                // The detail screen reads this extra back as a Serializable under the same key.
                intent.putExtra("medicalDepartDTO", dto);
                ActivityUtils2.startActivityWithIntent(MedicalDepartActivity.this, intent);
            }
        });
        // The dialog shown here is dismissed by either callback of the first request; later
        // refresh and load-more calls do not show it.
        showDialog();
        getDepartList();
    }

}
