/*
 * Loads entries for the merchant and account type passed as arguments through
 * MisPresenter.loadMis2, then shows them with MisListAdapter under a PageStateView. loadMis turns
 * a response into an error, no-data or normal state, and onError shows a failure message. Tapping
 * an entry opens MisDetailActivity for a result. An OK result for request code 101 reloads the
 * list with the same parameters.
 */
package com.taltalio.healthlinyi.guide.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.guide.activity.MisDetailActivity;
import com.taltalio.healthlinyi.guide.bean.MisEntity;
import com.taltalio.healthlinyi.adapter.MisListAdapter;
import com.taltalio.healthlinyi.guide.presenter.MisPresenter;
import com.taltalio.healthlinyi.guide.view.MisView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.weight.layout.PageStateView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 结算列表
 */
public class MisListFragment extends BaseFragment<MisPresenter> implements MisView {

    /**
     * Looked up by id in onInitView rather than through an annotation binding.
     */
    RecyclerView recyclerView;
    PageStateView pageState;

    /**
     * Backing list for the adapter. Click positions index into it, so it is only cleared and
     * refilled, never replaced.
     */
    List<MisEntity.Mis> misEntries = new ArrayList<>();
    MisListAdapter adapter;

    /**
     * Kept from the arguments so the reload after MisDetailActivity sends the same query.
     */
    String merchId;
    String accountType;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mis_list;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.mis_list);
        pageState = rootView.findViewById(R.id.page_state);
        adapter = new MisListAdapter(getContext(), misEntries);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                Intent intent2 = MisDetailActivity.getInstance(getActivity(), misEntries.get(position));
                // Request code 101 is matched in onActivityResult to trigger the reload.
                startActivityForResult(intent2, 101);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // getArguments() must be non-null here, so the fragment should be created through
        // newInstance.
        merchId = getArguments().getString("merchId");
        accountType = getArguments().getString("accountType");

        Map param = new HashMap<>();
        param.put("merchId", merchId);
        param.put("accountType", accountType);
        getPresenter().loadMis2(param);
    }

    @Override
    public void bind2Lifecycle(Disposable disposable) {

    }

    @Override
    public void loadMis(MisEntity misEntity) {
        // Any response whose respCode is not "000000" counts as failure. The message falls back to
        // 获取数据失败 when none is given, and earlier entries stay in the list.
        if (misEntity == null || !"000000".equals(misEntity.getRespCode())) {
            pageState.setState(PageStateView.State.STATE_MESSAGE_WRONG);
            pageState.setMessage(misEntity == null || StringUtils2.isEmpty(misEntity.getRespMsg()) ? "获取数据失败" : misEntity.getRespMsg());
        } else {
            // A null param or settleList leaves the list empty, which leads to the no-data state
            // below.
            misEntries.clear();
            if (misEntity.getParam() != null && misEntity.getParam().getSettleList() != null) {
                misEntries.addAll(misEntity.getParam().getSettleList());
            }
            if (misEntries.size() == 0) {
                pageState.setState(PageStateView.State.STATE_NO_DATA);
                pageState.setMessage("暂无数据");
            } else {
                pageState.setState(PageStateView.State.STATE_NORMAL);
            }
            // adapter is null only before onInitView has run.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void onError(String msg) {
        pageState.setState(PageStateView.State.STATE_MESSAGE_WRONG);
        pageState.setMessage(StringUtils2.isEmpty(msg) ? "获取数据失败" : msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled detail screen, or any result other than RESULT_OK, leaves the list
        // untouched.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Map param = new HashMap<>();
            param.put("merchId", merchId);
            param.put("accountType", accountType);
            getPresenter().loadMis2(param);
        }
    }

    /**
     * Stores the two keys that onInitView reads. Either value may be null and is then sent as null
     * in the request map.
     */
    public static MisListFragment newInstance(String merchId, String accountType) {
        Bundle args = new Bundle();
        args.putString("merchId", merchId);
        args.putString("accountType", accountType);
        MisListFragment fragment = new MisListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
