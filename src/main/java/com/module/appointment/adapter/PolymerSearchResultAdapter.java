/*
 * Lays out the combined search results page, where each outer row is one result group. The group's
 * item type selects the title, the "see more" text and the kind of nested list: types 1 and 2 hold
 * first- and second-level departments, 4 holds doctors and 5 holds guides. Each nested
 * RecyclerView gets its layout manager and adapter the first time that view is bound, and later
 * binds refill the existing adapter. The "see more" link appears only when a group holds more than
 * three entries. It opens PolymerLookoverMoreActivity with the search keywords and the full list.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.activity.PolymerLookoverMoreActivity;
import com.module.appointment.entity.BasePloymerSearchEntity;
import com.module.appointment.entity.SearchDepartmentFirst;
import com.module.appointment.entity.SearchDepartmentSecond;
import com.module.appointment.entity.SearchDoctorSummary;
import com.module.appointment.entity.SearchFaqSummary;
import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.ylz.ehui.ui.manager.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class PolymerSearchResultAdapter extends BaseRecyclerAdapter<BasePloymerSearchEntity> implements View.OnClickListener {
    /**
     * The search text, kept only to pass on when a "see more" link is opened.
     */
    private String keyWords;

    public PolymerSearchResultAdapter(Context mContext, String keyWords, List<BasePloymerSearchEntity> mDatas) {
        super(mContext, mDatas);
        this.keyWords = keyWords;
    }

    @Override
    public int getItemViewType(int position) {
        // The group's item type doubles as the view type, so a recycled row is reused only for a
        // group of the same kind.
        return getData().get(position).getItemType();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type inflates the same layout; only the binding in convert differs.
        return RecyclerViewHolder.create(mContext, parent, R.layout.item_common_polymer_search_result);
    }

    @Override
    public void convert(RecyclerViewHolder holder, BasePloymerSearchEntity item) {

        int itemViewType = item.getItemType();

        View llLookOverMore = holder.getView(R.id.ll_common_polymer_look_over_more);
        // The entity rides on the view tag so the shared onClick can tell which group was tapped.
        llLookOverMore.setTag(item);
        llLookOverMore.setOnClickListener(this);
        // More than three entries shows the link: a group of four shows it, a group of three does
        // not.
        holder.setVisible(R.id.ll_common_polymer_look_over_more, item.getData().size() > 3 ? true : false);

        // Any type other than 1, 2, 4 or 5 gets only the link binding above.
        if (itemViewType == 1) {
            holder.setText(R.id.tv_item_common_search_result_title, "相关一级科室");
            holder.setText(R.id.tv_item_common_search_result_more, "查看更多相关一级科室");

            SearchDepartmentFirst departmentFirstEntity = (SearchDepartmentFirst) item;

            RecyclerView recyclerView = holder.getView(R.id.rv_item_common_search_result);
            // A null layout manager marks a nested list that has not been set up yet. The adapter
            // gets a copy of the entity's list, and false keeps DepartmentFirstAdapter to three
            // cells.
            if (recyclerView.getLayoutManager() == null) {
                // Two columns for first-level departments. Nested scrolling is turned off for the
                // inner list.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(new DepartmentFirstAdapter(mContext, R.layout.item_department_first_child, new ArrayList<>(departmentFirstEntity.getData()), false));
            } else {
                // On a rebind the cast holds because view types keep each row with its own kind of
                // group. The old entries are cleared, the new ones are added, and the nested list
                // is redrawn.
                DepartmentFirstAdapter adapter = (DepartmentFirstAdapter) recyclerView.getAdapter();
                adapter.getData().clear();
                adapter.getData().addAll(departmentFirstEntity.getData());
                adapter.notifyDataSetChanged();
            }
        } else if (itemViewType == 2) {
            holder.setText(R.id.tv_item_common_search_result_title, "相关二级科室");
            holder.setText(R.id.tv_item_common_search_result_more, "查看更多相关二级科室");

            SearchDepartmentSecond departmentSecondEntity = (SearchDepartmentSecond) item;

            RecyclerView recyclerView = holder.getView(R.id.rv_item_common_search_result);
            // Second-level departments use a vertical list, set up and refilled the same way.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(new DepartmentSecondAdapter(mContext, R.layout.item_department_second_child, new ArrayList<>(departmentSecondEntity.getData()), false));
            } else {
                DepartmentSecondAdapter adapter = (DepartmentSecondAdapter) recyclerView.getAdapter();
                adapter.getData().clear();
                adapter.getData().addAll(departmentSecondEntity.getData());
                adapter.notifyDataSetChanged();
            }
        } else if (itemViewType == 4) {
            holder.setText(R.id.tv_item_common_search_result_title, "相关医生");
            holder.setText(R.id.tv_item_common_search_result_more, "查看更多相关医生");

            SearchDoctorSummary searchDoctorSummary = (SearchDoctorSummary) item;

            RecyclerView recyclerView = holder.getView(R.id.rv_item_common_search_result);
            // Doctors follow the same set-up and refill pattern with SearchDoctorAdapter.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(new SearchDoctorAdapter(mContext, R.layout.appointment_item_search_doctor_summary, new ArrayList<>(searchDoctorSummary.getData()), false));
            } else {
                SearchDoctorAdapter adapter = (SearchDoctorAdapter) recyclerView.getAdapter();
                adapter.getData().clear();
                adapter.getData().addAll(searchDoctorSummary.getData());
                adapter.notifyDataSetChanged();
            }
        } else if (itemViewType == 5) {
            holder.setText(R.id.tv_item_common_search_result_title, "相关指南");
            holder.setText(R.id.tv_item_common_search_result_more, "查看更多相关指南");

            SearchFaqSummary searchFaqSummary = (SearchFaqSummary) item;

            RecyclerView recyclerView = holder.getView(R.id.rv_item_common_search_result);
            // Guides follow the same set-up and refill pattern with FaqAdapter.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(new FaqAdapter(mContext, R.layout.item_search_faq_summary_child, new ArrayList<>(searchFaqSummary.getData()), false));
            } else {
                FaqAdapter adapter = (FaqAdapter) recyclerView.getAdapter();
                adapter.getData().clear();
                adapter.getData().addAll(searchFaqSummary.getData());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_common_polymer_look_over_more) {
            // The tag set in convert is the group entity. Its item type and data list go to the
            // detail screen with the keywords, and that list must be an ArrayList for the cast to
            // succeed.
            BasePloymerSearchEntity entity = (BasePloymerSearchEntity) v.getTag();
            // mContext must be a FragmentActivity for this cast.
            ActivityNavigator.getInstance().startActivity((FragmentActivity) mContext,
                    PolymerLookoverMoreActivity.createIntent(keyWords, entity.getItemType(), (ArrayList) entity.getData()));
        }
    }
}
