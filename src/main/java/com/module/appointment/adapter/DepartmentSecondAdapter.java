/*
 * Shows department search results as a plain list of titles, with a divider under every row but
 * the last, and opens a doctor-choice screen on tap. Like the first-level adapter, it limits the
 * rows to three unless the show-all flag was passed. Tap handling builds the same
 * DepartmentEntity.Param and picks the booking or registration activity by comparing the two
 * AppointmentConstants values.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.module.appointment.R;
import com.module.appointment.activity.DoctorChoiceByBookActivity;
import com.module.appointment.activity.DoctorChoiceByRegisterActivity;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.PolymerSearchResponseEntity;
import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.ylz.ehui.ui.manager.ActivityNavigator;

import java.util.List;

public class DepartmentSecondAdapter extends RecyclerBaseAdapter<PolymerSearchResponseEntity.DeptInfo>
        implements BaseRecyclerAdapter.OnItemClickListener<PolymerSearchResponseEntity.DeptInfo> {

    /**
     * Set once in the constructor; false caps the list at three rows.
     */
    private boolean showAllItems; // 显示全部子项目

    public DepartmentSecondAdapter(Context mContext, int mLayoutId, List<PolymerSearchResponseEntity.DeptInfo> mDatas, boolean isShowAll) {
        super(mContext, mLayoutId, mDatas);
        this.showAllItems = isShowAll;
    }

    @Override
    public int getItemCount() {
        if (showAllItems) {
            return super.getItemCount();
        } else {
            // Six results with the flag off report 3 rows; one result reports 1.
            return super.getItemCount() <= 3 ? super.getItemCount() : 3;
        }
    }

    @Override
    protected void convert(RecyclerViewHolder holder, PolymerSearchResponseEntity.DeptInfo item, int position) {

        // Only reachable if the capped count were bypassed; rows from index 3 on are left unbound.
        if (!showAllItems && position >= 3) {
            return;
        }
        holder.setText(R.id.tv_department_second_child_title, item.getDepartName2Span());
        // Compares against the capped count, so with six results and the flag off the divider is
        // hidden under row 2, the last one shown.
        holder.setVisible(R.id.view_item_department_second_bottom_split_line, position != getItemCount() - 1);
        // The adapter registers itself as the click listener, so onItemClick handles every row.
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View v, PolymerSearchResponseEntity.DeptInfo item, int position) {
        DepartmentEntity.Param department = new DepartmentEntity.Param();
        department.setDepartName(item.getDepartName());
        department.setDepartNo(item.getDepartNo());

        // Both branches cast mContext to FragmentActivity, so the adapter must be built with one.
        if (AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)) {
            ActivityNavigator.getInstance().startActivity((FragmentActivity) mContext,
                    DoctorChoiceByBookActivity.newIntent(item.getMerchId(), item.getFullName(), department));
        } else {
            ActivityNavigator.getInstance().startActivity((FragmentActivity) mContext,
                    DoctorChoiceByRegisterActivity.newIntent(item.getMerchId(), item.getFullName(), item.getDepartNo(), item.getDepartName()));
        }
    }
}
