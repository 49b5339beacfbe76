/*
 * Shows a symptom table: a tab strip of top-level body parts, a column of deeper parts for the
 * selected tab, and a paged symptom list for the selected deeper part. A StringTriple event
 * carrying sex and age range drives it: a sex change asks the presenter for top parts, which
 * showTopBodyParts turns into tabs; selecting a tab clears both lists and passes the tab's id to
 * the presenter; showDeepBodyParts selects the first part and reloads symptoms; showSymptoms
 * replaces or appends pages of 20. pageNum, isRefresh and selectedDeepIndex are shared between the
 * request methods and these callbacks, and tapping a symptom opens OtherSymptomActivity.
 */
package com.taltalio.smartguidance.symptomtable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.sherlockshi.widget.CenterSelectionTabLayout;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.smartguidance.R;
import com.taltalio.smartguidance.activity.OtherSymptomActivity;
import com.taltalio.smartguidance.entity.DeepBodyPart;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;
import com.taltalio.smartguidance.model.StringTriple;
import com.taltalio.smartguidance.presenter.SymptomTablePresenter;
import com.taltalio.smartguidance.view.SymptomTableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 症状列表
 */

public class SymptomTableFragment extends BaseFragment<SymptomTablePresenter> implements SymptomTableView {
    /**
     * Holds the last non-empty top part list; tab positions index into it, so it must stay in the
     * same order as the names given to tabLayout.
     */
    private List<TopBodyPartEntity.TopBodyPart> topBodyParts = new ArrayList<>();
    private CenterSelectionTabLayout tabLayout;

    //人体选项
    private TopBodyPartEntity.TopBodyPart selectedBodyPart;
    /**
     * Set only by onMessageEvent and null until the first event; sent with top part and symptom
     * requests and handed to OtherSymptomActivity.
     */
    private String peopleSex;//人员性别
    //部位列表
    private RecyclerView deepBodyPartView;
    /**
     * Its data holds the selected tab's deeper parts, with the item at selectedDeepIndex flagged
     * as selected.
     */
    private BaseQuickAdapter<DeepBodyPart, BaseViewHolder> deepBodyPartAdapter;
    //症状列表
    private RecyclerView symptomView;
    private BaseQuickAdapter<SymptomEntity.Symptom, BaseViewHolder> symptomAdapter;
    /**
     * Shown when a first page fails or is empty, or when showEmpty is called; hidden on each
     * reload and tab change.
     */
    private View emptyView;

    //分页、筛选
    private int pageNum = 0;//加载的页数，默认为0，表示第一页
    /**
     * pageNum above is the page index sent next: reset to 0 by reloadSymptoms and raised by one
     * per non-empty reply. isRefresh is true for a first-page load and false for a load-more, and
     * showSymptoms uses it to choose between replacing and appending.
     */
    private boolean isRefresh = true;//刷新列表的那个刷新
    /**
     * Must be non-empty for requestSymptomList to send anything; an event with an empty second
     * value clears it.
     */
    private String ageRange;//年龄范围
    /**
     * Read by requestSymptomList to pick the part id, so it must stay within the deep part list;
     * reset to 0 on tab change to match showDeepBodyParts selecting the first item.
     */
    private int selectedDeepIndex = 0;//下层身体部位列表，选中的item在所有item中的位置

    @Override
    protected int getLayoutResource() {
        return R.layout.guidance_fragment_symptom_table;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // The tab listener set up here uses both adapters and emptyView, which the next two calls
        // create; it only runs on a tab selection, after all three calls have finished.
        initTabLayout();
        initDeepBodyPartView();
        initSymptomView();
    }

    /**
     * 初始化标签
     */
    private void initTabLayout() {
        tabLayout = (CenterSelectionTabLayout) rootView.findViewById(R.id.center_selection_tab_layout);
        //tab选中item事件
        tabLayout.setOnItemSelectListener(new CenterSelectionTabLayout.onItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Reset to 0 so the index matches showDeepBodyParts, which flags the first deeper
                // part as selected.
                selectedDeepIndex = 0;
                selectedBodyPart = topBodyParts.get(position);
                // Clearing both lists and the empty view keeps the previous tab's parts and
                // symptoms from showing while the new request is pending.
                deepBodyPartAdapter.setNewData(new ArrayList<DeepBodyPart>());
                symptomAdapter.setNewData(new ArrayList<SymptomEntity.Symptom>());
                emptyView.setVisibility(View.GONE);

                Map<String, String> params = new HashMap<>();
                params.put("id", topBodyParts.get(position).getId());
                getPresenter().requestSymptomsByPart(params);
            }
        });
        // INVISIBLE rather than GONE keeps the strip's space in the layout; showTopBodyParts makes
        // it visible once names arrive.
        tabLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化下层身体部位列表
     */
    private void initDeepBodyPartView() {
        deepBodyPartView = (RecyclerView) rootView.findViewById(R.id.rv_deep_body_part);
        deepBodyPartAdapter = new BaseQuickAdapter<DeepBodyPart, BaseViewHolder>(R.layout.guidance_item_deep_body_part) {
            @Override
            protected void convert(BaseViewHolder helper, DeepBodyPart item) {
                helper.setText(R.id.tv_deep_body_part, item.getPartName());
                // The selected flag on each DeepBodyPart, not the adapter position, decides the
                // highlight, so the click handler must flip flags and refresh the list.
                if (item.isSelected()) {
                    helper.setBackgroundRes(R.id.tv_deep_body_part, R.drawable.guidance_bg_symptom_table_pressed);
                    helper.setTextColor(R.id.tv_deep_body_part, getResources().getColor(R.color.guidanceColorTextGreen));
                } else {
                    helper.setBackgroundRes(R.id.tv_deep_body_part, R.drawable.guidance_bg_symptom_table_normal);
                    helper.setTextColor(R.id.tv_deep_body_part, getResources().getColor(R.color.guidanceColorTextGreyDark));
                }
                helper.addOnClickListener(R.id.tv_deep_body_part);
            }
        };
        deepBodyPartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flags are swapped only when a different item is tapped: with selectedDeepIndex
                // 0, tapping item 2 selects it, clears item 0 and sets the index to 2. A repeat
                // tap on the current item skips this but still reloads symptoms.
                if (position != selectedDeepIndex) {
                    deepBodyPartAdapter.getData().get(position).setSelected(true);
                    deepBodyPartAdapter.getData().get(selectedDeepIndex).setSelected(false);
                    deepBodyPartAdapter.notifyDataSetChanged();
                    selectedDeepIndex = position;
                }
                reloadSymptoms();
            }
        });
        deepBodyPartView.setAdapter(deepBodyPartAdapter);
    }

    /**
     * 初始化症状列表
     */
    private void initSymptomView() {
        emptyView = rootView.findViewById(R.id.tv_empty_view);
        symptomView = (RecyclerView) rootView.findViewById(R.id.rv_symptom);
        symptomAdapter = new BaseQuickAdapter<SymptomEntity.Symptom, BaseViewHolder>(R.layout.guidance_item_symptom_table) {
            @Override
            protected void convert(BaseViewHolder helper, SymptomEntity.Symptom item) {
                helper.setText(R.id.tv_symptom_name, item.getSymptomName());
                // Clicks are registered on the row container, so the whole row opens the
                // other-symptom screen.
                helper.addOnClickListener(R.id.llyt_symptom);
            }
        };
        symptomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes ageRange and peopleSex as they stand at the moment of the tap, together
                // with the symptom's name and id.
                Intent intent = OtherSymptomActivity.newIntent(symptomAdapter.getData().get(position).getSymptomName(),
                        symptomAdapter.getData().get(position).getSymptomId(), ageRange, peopleSex);
                ActivityNavigator.getInstance().startActivity(getActivity(), intent);
            }
        });
        // Load-more is bound to symptomView; reloadSymptoms turns it off during a first-page load
        // and showSymptoms turns it back on after a non-empty first page.
        symptomAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreSymptoms();
            }
        }, symptomView);
        symptomView.setAdapter(symptomAdapter);
    }

    /**
     * 请求身体部位列表
     */
    private void loadTopBodyParts() {
        Map<String, String> params = new HashMap<>();
        // Only sex is sent, so the top part list is reloaded on a sex change but not on an age
        // change.
        params.put("peopleSex", peopleSex);
        getPresenter().requestTopBodyParts(params);
    }

    /**
     * 重新加载数据
     */
    private void reloadSymptoms() {
        // Starts a first-page load: isRefresh true and pageNum 0 make showSymptoms replace the
        // list, and load-more stays off until that page arrives so no append request overlaps it.
        isRefresh = true;
        showDialog();
        pageNum = 0;
        symptomAdapter.setEnableLoadMore(false);
        symptomAdapter.setNewData(new ArrayList<SymptomEntity.Symptom>());
        emptyView.setVisibility(View.GONE);
        requestSymptomList();
    }

    /**
     * 加载更多
     */
    private void loadMoreSymptoms() {
        // pageNum is left as it is, so the request asks for the page after the last non-empty one.
        isRefresh = false;
        requestSymptomList();
    }

    /**
     * 请求症状列表
     */
    private void requestSymptomList() {
        // Sends nothing until an age range is known and the deep part list has items, because the
        // request needs both the age and the selected part's id.
        if (!TextUtils.isEmpty(ageRange) && deepBodyPartAdapter != null && deepBodyPartAdapter.getData() != null && deepBodyPartAdapter.getData().size() != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("partId", deepBodyPartAdapter.getData().get(selectedDeepIndex).getId());
            params.put("peopleSex", peopleSex);
            params.put("ageRange", ageRange);
            // pageNum 0 asks for the first page; after two non-empty replies the next load-more
            // sends "2". The page size of 20 matches the threshold in showSymptoms.
            params.put("pageNum", pageNum + "");
            params.put("pageSize", "20");
            getPresenter().requestSymptoms(params);
        }
    }

    /**
     * 初始化身体部位数据
     */
    @Override
    public void showTopBodyParts(List<TopBodyPartEntity.TopBodyPart> parts) {
        // A null or empty reply leaves the current tabs and topBodyParts unchanged and only shows
        // a toast.
        if (parts == null || parts.size() == 0) {
            showToast(getResources().getString(R.string.guidance_query_top_body_part_list_fail));
            return;
        }
        // Refilled in the same order as the names below, so a tab position maps to the matching
        // part.
        topBodyParts.clear();
        topBodyParts.addAll(parts);
        List<String> displayPartNames = new ArrayList<>();
        for (int i = 0; i < topBodyParts.size(); i++) {
            displayPartNames.add(topBodyParts.get(i).getPartName());
        }
        tabLayout.setData(displayPartNames);
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDeepBodyParts(List<DeepBodyPart> deepParts) {
        // Only null counts as a failure; an empty list is handled below.
        if (deepParts == null) {
            showToast(getResources().getString(R.string.guidance_get_deep_body_part_list_fail));
            return;
        }
        // With no deeper parts, the selected top part itself becomes the single, preselected item,
        // so symptoms can still be requested by its id.
        if (deepParts.size() == 0) {
            List<DeepBodyPart> partList = new ArrayList<>();
            partList.add(new DeepBodyPart(selectedBodyPart.getId(), selectedBodyPart.getPartName(), true));
            deepBodyPartAdapter.setNewData(partList);
        } else {
            // Only the first item is flagged selected, matching selectedDeepIndex 0 set on tab
            // change.
            for (int i = 0; i < deepParts.size(); i++) {
                if (i == 0) {
                    deepParts.get(i).setSelected(true);
                } else {
                    deepParts.get(i).setSelected(false);
                }
            }
            deepBodyPartAdapter.setNewData(deepParts);
        }
        // Each non-null reply ends in a first-page symptom load for the selected part.
        reloadSymptoms();
    }

    @Override
    public void showSymptoms(List<SymptomEntity.Symptom> list) {
        // null means the request failed and an empty list means no data. On a load-more, failure
        // marks the footer failed and empty ends paging with a no-more-data toast; on a first page
        // both show the failure toast and the empty view, and load-more stays off.
        if (list == null || list.size() == 0) {
            if (!isRefresh) {
                if (list == null) {
                    ToastUtils2.showRes(R.string.guidance_get_symptom_list_fail);
                    symptomAdapter.loadMoreFail();
                } else {
                    symptomAdapter.loadMoreEnd();
                    ToastUtils.showShort(R.string.guidance_no_more_data);
                }
                return;
            }
            ToastUtils2.showRes(R.string.guidance_get_symptom_list_fail);
            SymptomTableFragment.this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // pageNum rises only for a non-empty page, so a failed or empty load-more asks for the
        // same page again next time.
        pageNum++;//请求成功，则+1
        int count = list.size();
        if (isRefresh) {
            if (count == 0) {
                symptomAdapter.setNewData(new ArrayList<SymptomEntity.Symptom>());
                emptyView.setVisibility(View.VISIBLE);
            } else {
                symptomAdapter.setNewData(list);
            }
        } else {//加载更多
            if (count > 0) {
                symptomAdapter.addData(list);
            }
        }
        // A page shorter than 20 is treated as the last: a first page of 12 ends paging with
        // isRefresh passed to loadMoreEnd, while a load-more of 5 appends, ends paging and shows a
        // toast. A full page of 20 leaves paging open.
        if (count < 20) {
            symptomAdapter.loadMoreEnd(isRefresh);
            if (!isRefresh) {
                ToastUtils.showShort(R.string.guidance_no_more_data);
            }
        } else {
            symptomAdapter.loadMoreComplete();
        }
        // Load-more is turned back on only after a non-empty first page, once the end or complete
        // state above is set.
        if (isRefresh) {
            symptomAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void showEmpty() {
        // Only toggles the empty view; the adapter data is left as it is.
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 接收性别、年龄范围变化的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StringTriple event) {
        // A value counts as changed only when it is non-empty and differs from the stored one, yet
        // both fields are overwritten either way, so an empty age range clears ageRange.
        boolean sexChanged = !TextUtils.isEmpty(event.first) && !TextUtils.equals(peopleSex, event.first);
        boolean ageChanged = !TextUtils.isEmpty(event.second) && !TextUtils.equals(ageRange, event.second);
        peopleSex = event.first;
        ageRange = event.second;
        // A sex change takes precedence and reloads the top parts; only when sex is unchanged does
        // an age change reload the symptom list directly for the current part.
        if (sexChanged) {
            loadTopBodyParts();
        } else if (ageChanged) {
            reloadSymptoms();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils2.show(message);
    }
}
