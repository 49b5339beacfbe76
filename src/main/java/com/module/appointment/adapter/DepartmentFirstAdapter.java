/*
 * Binds department search results into a grid of icon-and-title cells and opens a doctor-choice
 * screen when a cell is tapped. Unless the show-all flag was passed at construction, the list is
 * cut to its first three entries, both in the reported count and in convert. A tap copies the
 * department's name and number into a DepartmentEntity.Param. It then starts either the booking or
 * the registration doctor-choice activity, depending on whether the two AppointmentConstants
 * values match.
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
import com.module.appointment.util.IconUrlUtils;
import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.ylz.ehui.ui.manager.ActivityNavigator;

import java.util.List;

public class DepartmentFirstAdapter extends RecyclerBaseAdapter<PolymerSearchResponseEntity.DeptInfo>
        implements BaseRecyclerAdapter.OnItemClickListener<PolymerSearchResponseEntity.DeptInfo> {

    /**
     * Fixed at construction; false limits the grid to three cells.
     */
    private boolean showAllItems; // 显示全部子项目

    public DepartmentFirstAdapter(Context mContext, int mLayoutId, List<PolymerSearchResponseEntity.DeptInfo> mDatas,
                                  boolean isShowAll) {
        super(mContext, mLayoutId, mDatas);
        this.showAllItems = isShowAll;
    }

    @Override
    public int getItemCount() {
        // With five departments and the flag off, the count is min(5, 3) = 3; with two departments
        // it stays 2.
        if (showAllItems) {
            return super.getItemCount();
        } else {
            return super.getItemCount() <= 3 ? super.getItemCount() : 3;
        }
    }

    @Override
    protected void convert(RecyclerViewHolder holder, PolymerSearchResponseEntity.DeptInfo item, int position) {
        // Backup for the cap: with the count already limited to three, positions from 3 up are not
        // expected here.
        if (!showAllItems && position >= 3) {
            return;
        }
        // The icon path goes through IconUrlUtils before loading, and the title uses the spanned
        // form of the department name.
        holder.setImageUrl(R.id.tv_department_first_child_icon, IconUrlUtils.resolveIconUrl(item.getDeptIcon()), false);
        holder.setText(R.id.tv_department_first_child_title, item.getDepartName2Span());
        // Setting the adapter itself as click listener on each bind means onItemClick handles taps
        // on every cell.
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View v, PolymerSearchResponseEntity.DeptInfo item, int position) {

        DepartmentEntity.Param department = new DepartmentEntity.Param();
        department.setDepartName(item.getDepartName());
        department.setDepartNo(item.getDepartNo());

        // Both branches cast mContext to FragmentActivity, so the adapter must be built with one.
        // The booking screen takes the Param object, while the registration screen takes number
        // and name as separate arguments.
        if (AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)) {
            ActivityNavigator.getInstance().startActivity((FragmentActivity) mContext,
                    DoctorChoiceByBookActivity.newIntent(item.getMerchId(), item.getFullName(), department));
        } else {
            ActivityNavigator.getInstance().startActivity((FragmentActivity) mContext,
                    DoctorChoiceByRegisterActivity.newIntent(item.getMerchId(), item.getFullName(), item.getDepartNo(), item.getDepartName()));
        }
    }


}
