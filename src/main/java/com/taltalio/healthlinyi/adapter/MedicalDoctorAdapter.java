/*
 * Renders doctor groups. Each outer row shows a group name above a nested four-column grid of that
 * group's doctors. A row's nested grid gets its adapter on the first bind, and later binds swap
 * that adapter's data in place. This adapter is the click listener for every nested grid, and it
 * opens the detail screen for the tapped doctor. Opening the screen requires the context to be an
 * Activity.
 */
package com.taltalio.healthlinyi.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.activity.MedicalDoctorDetailActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalDoctorResponseEntity;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * 名医荟萃
 */
public class MedicalDoctorAdapter extends RecyclerBaseAdapter<MedicalDoctorResponseEntity> implements BaseRecyclerAdapter.OnItemClickListener<MedicalDoctorResponseEntity.MedicalDoctorEntity> {
    public MedicalDoctorAdapter(Context context, int  layoutId, List<MedicalDoctorResponseEntity> datas) {
        super(context,layoutId ,datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MedicalDoctorResponseEntity medicalDoctorResponseEntity, int position) {
        holder.setText(R.id.tv_medical_type_name,medicalDoctorResponseEntity.getName());

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_medical_expert_summary);
        List<MedicalDoctorResponseEntity.MedicalDoctorEntity> list = medicalDoctorResponseEntity.getList();
        // First bind of this row view: the grid's layout manager and adapter are set up once.
        // Nested scrolling is turned off so the grid does not scroll separately inside the outer
        // list.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            BaseRecyclerAdapter<MedicalDoctorResponseEntity.MedicalDoctorEntity> baseRecyclerAdapter = new DoctorAdapter(mContext, R.layout.item_expert, list);
            recyclerView.setAdapter(baseRecyclerAdapter);
            baseRecyclerAdapter.setOnItemClickListener(this);
        } else {
            // Later binds keep the existing adapter but clear its data and copy in the new group's
            // doctors, so a null list leaves the grid empty. The cast relies on the branch above
            // having set a DoctorAdapter.
            DoctorAdapter doctorAdapter = (DoctorAdapter) recyclerView.getAdapter();
            doctorAdapter.getData().clear();
            if (list != null) {
                doctorAdapter.getData().addAll(list);
            }
            doctorAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(View view, MedicalDoctorResponseEntity.MedicalDoctorEntity medicalDoctorEntity, int position) {
        // The context is cast to Activity. A context of any other kind throws ClassCastException
        // on the first tap.
        ActivityUtils2.startActivityWithIntent((Activity) mContext, MedicalDoctorDetailActivity.getIntent(medicalDoctorEntity));
    }
}
