/*
 * Shows the settlement entries for one merchant and account type, both read from the fragment
 * arguments. onInitView wires up the adapter and requests the summary through the presenter.
 * loadMis or onError then switch the page state view to normal, empty or error. Tapping an entry
 * opens its detail screen for a result, and an OK result sends the same request again so the list
 * refreshes.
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
import com.taltalio.healthlinyi.guide.presenter.MisSummaryPresenter;
import com.taltalio.healthlinyi.guide.view.MisInfoView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.weight.layout.PageStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class MisListFragment2 extends BaseFragment<MisSummaryPresenter> implements MisInfoView {
    RecyclerView recyclerView;
    MisListAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is only changed in place and never reassigned.
     */
    List<MisEntity.Mis> misList = new ArrayList<>();

    PageStateView pageStateView;

    String merchId, accountType;

    /**
     * Stores both keys in the arguments bundle, where onInitView reads them back; onInitView reads
     * these arguments without a null check, so create the fragment this way.
     */
    public static MisListFragment2 newInstance(String merchId, String accountType) {
        Bundle args = new Bundle();
        args.putString("merchId", merchId);
        args.putString("accountType", accountType);
        MisListFragment2 instance = new MisListFragment2();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void loadMis(MisEntity result) {
        // A result counts as success only when its code equals 000000. Otherwise the server
        // message is shown, or a generic failure text when the result or its message is missing,
        // and the previous list stays as it was.
        if(result == null || !"000000".equals(result.getRespCode())) {
            pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
            pageStateView.setMessage(result == null || StringUtils2.isEmpty(result.getRespMsg()) ? "获取数据失败" : result.getRespMsg());
        } else {
            // Cleared before refilling so a reload replaces the entries instead of appending; a
            // missing param or settle list leaves the list empty.
            misList.clear();
            if (result.getParam() != null && result.getParam().getSettleList() != null) {
                misList.addAll(result.getParam().getSettleList());
            }

            // An empty result shows the no-data state with its message instead of a blank list.
            if (misList.size() == 0) {
                pageStateView.setState(PageStateView.State.STATE_NO_DATA);
                pageStateView.setMessage("暂无数据");
            } else {
                pageStateView.setState(PageStateView.State.STATE_NORMAL);
            }
            // Skipped if onInitView has not yet created the adapter.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used by the item click below. The list reloads with the same
        // request that onInitView sends.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // 返回刷新
            Map map = new HashMap<>();
            map.put("merchId", merchId);
            map.put("accountType", accountType);
            getPresenter().loadMisSummary(map);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mis_list;
    }

    /**
     * Errors show the error state, with a generic text when msg is empty; the list content is left
     * untouched.
     */
    @Override
    public void onError(String msg) {
        pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
        pageStateView.setMessage(StringUtils2.isEmpty(msg) ? "获取数据失败" : msg);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        recyclerView = this.rootView.findViewById(R.id.mis_list);
        pageStateView = this.rootView.findViewById(R.id.page_state);
        // The adapter gets misList itself, so loadMis only has to notify it after changing that
        // list.
        adapter = new MisListAdapter(getContext(), misList);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // The entry is looked up in misList by the tapped position and handed to the
                // detail screen.
                Intent intent = MisDetailActivity.getInstance(getActivity(), misList.get(position));
                startActivityForResult(intent, 101);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Kept in fields so the refresh in onActivityResult can rebuild the same request.
        merchId= getArguments().getString("merchId");
        accountType=getArguments().getString("accountType");
        // The request map carries merchId and accountType exactly as read, null values included.
        Map map = new HashMap<>();
        map.put("merchId", merchId);
        map.put("accountType", accountType);
        getPresenter().loadMisSummary(map);
    }


    @Override
    public void bind2Lifecycle(Disposable d) {

    }
}
