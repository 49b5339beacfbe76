/*
 * Lists doctor search results with the same three-row cap as the FAQ list unless built with
 * isShowAll. Each row shows the doctor's name, department, title, avatar, optional specialty and
 * clinic-type badge. Tapping a row copies the search result into a DoctorEntity.Param and starts
 * DoctorHomePageActivity with it, the hospital code and the department number. The adapter sets
 * itself as the item click listener during binding, so clicks only work after rows have been
 * bound.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.module.appointment.R;
import com.module.appointment.activity.DoctorHomePageActivity;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.PolymerSearchResponseEntity;
import com.module.appointment.util.DepartmentTypeUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.util.List;

public class SearchDoctorAdapter extends RecyclerBaseAdapter<PolymerSearchResponseEntity.DoctorInfo> implements BaseRecyclerAdapter.OnItemClickListener<PolymerSearchResponseEntity.DoctorInfo> {
    private boolean showAll;

    public SearchDoctorAdapter(Context context, int layoutId, List<PolymerSearchResponseEntity.DoctorInfo> datas, boolean isShowAll) {
        super(context, layoutId, datas);
        this.showAll = isShowAll;
    }

    @Override
    public int getItemCount() {
        if (showAll) {
            return super.getItemCount();
        } else {
            // With 7 doctors and showAll false only 3 rows are reported to the RecyclerView.
            return super.getItemCount() <= 3 ? super.getItemCount() : 3;
        }
    }

    @Override
    protected void convert(RecyclerViewHolder holder, PolymerSearchResponseEntity.DoctorInfo doctorInfo, int position) {
        if (showAll || position < 3) {
            setOnItemClickListener(this);
            holder.setText(R.id.tv_doctor_name, doctorInfo.getDoctorName2Span());
            holder.setText(R.id.tv_doctor_depart_name, doctorInfo.getDepartName2Span());
            // Compared against the capped count, so the last visible row has no divider even when
            // more results exist.
            holder.setVisible(R.id.view_item_search_doctor_bottom_split_line, position != getItemCount() - 1);
            // The cast requires the row view to be a direct child of a RecyclerView; these params
            // are changed further down.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            holder.setVisible(R.id.tv_doctor_grade, true);
            holder.setText(R.id.tv_doctor_grade, doctorInfo.getProfessionalTitle());
            ((ImageView)holder.getView(R.id.iv_item_doctor_info_icon)).setImageResource(DepartmentTypeUtils.getDoctorAvatar(doctorInfo.getSex()));
            holder.setImageUrl(R.id.iv_item_doctor_info_icon, doctorInfo.getImgUrl(), true, DepartmentTypeUtils.getDoctorAvatar(doctorInfo.getSex()));
            // Only the top and bottom margins are cleared; the left and right margins keep their
            // current values.
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, 0);
            TextView tvSkill = (TextView) holder.getView(R.id.tv_doctor_choice_skill);
            // An empty specialty uses GONE, so the line takes no space in the row.
            if (!StringUtils2.isEmpty(doctorInfo.getSpecialty())) {
                tvSkill.setVisibility(View.VISIBLE);
                tvSkill.setText(doctorInfo.getSpecialty2Span());
            } else {
                tvSkill.setVisibility(View.GONE);
            }

            holder.setText(R.id.tv_doctor_expert, doctorInfo.getTreatType());
            // Any treat type containing "专家" gets the expert badge background; every other value
            // gets the general one.
            int resId = doctorInfo.getTreatType().contains("专家") ? R.drawable.appointment_shape_expert_clinic_bg : R.drawable.appointment_shape_general_clinic_bg;
            holder.setBackgroundRes(R.id.tv_doctor_expert, resId);
        }
    }

    @Override
    public void onItemClick(View view, PolymerSearchResponseEntity.DoctorInfo doctor, int position) {
        // Builds the parameter object the doctor home page reads, marked with TYPE_DOCTOR.
        DoctorEntity.Param doctorParam = new DoctorEntity.Param();
        doctorParam.setType(AppointmentConstants.TYPE_DOCTOR);
        doctorParam.setDepartId(doctor.getDepartNo());
        doctorParam.setId(doctor.getDoctorNo());
        doctorParam.setName(doctor.getDoctorName());
        doctorParam.setHospName(doctor.getHospName());
        doctorParam.setDepartName(doctor.getDepartName());
        doctorParam.setPhoto(doctor.getImgUrl());
        doctorParam.setExpert(doctor.getProfessionalTitle());

        doctorParam.setSex(doctor.getSex());
        String hospitalCode = String.valueOf(doctor.getMedicalId());
        // Read back from the param, so it equals doctor.getDepartNo().
        String departNo = doctorParam.getDepartId();
        // The cast needs the adapter to be created with a FragmentActivity as its context.
        ActivityNavigator.getInstance().startActivity((FragmentActivity) mContext, DoctorHomePageActivity.newIntent(doctorParam, hospitalCode, departNo));
    }
}
