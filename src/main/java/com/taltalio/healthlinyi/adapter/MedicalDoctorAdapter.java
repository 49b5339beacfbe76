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
import c.n.a.a.a.a_2;
import c.n.a.a.a.b_2;
import c.n.a.a.a.d.c_2;

import java.util.List;

/**
 * 名医荟萃
 */
public class MedicalDoctorAdapter extends b_2<MedicalDoctorResponseEntity> implements a_2.b_2<MedicalDoctorResponseEntity.MedicalDoctorEntity> {
    public MedicalDoctorAdapter(Context context, int  layoutId, List<MedicalDoctorResponseEntity> datas) {
        super(context,layoutId ,datas);
    }

    @Override
    protected void n(c_2 holder, MedicalDoctorResponseEntity medicalDoctorResponseEntity, int position) {
        holder.x(R.id.tv_medical_type_name,medicalDoctorResponseEntity.getName());

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_medical_expert_summary);
        List<MedicalDoctorResponseEntity.MedicalDoctorEntity> list = medicalDoctorResponseEntity.getList();
        // The inner 4-column grid and its adapter are built once per row view. Later binds reuse
        // them.
        if (recyclerView.getAdapter() == null) {
            // Disabled so the inner grid does not scroll on its own inside the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(a, 4));
            a_2<MedicalDoctorResponseEntity.MedicalDoctorEntity> baseRecyclerAdapter = new DoctorAdapter(a, R.layout.item_expert, list);
            recyclerView.setAdapter(baseRecyclerAdapter);
            baseRecyclerAdapter.l(this);
        } else {
            // Only DoctorAdapter is ever installed on this view, so the cast holds. Its data is
            // replaced in place.
            DoctorAdapter doctorAdapter = (DoctorAdapter) recyclerView.getAdapter();
            doctorAdapter.f().clear();
            // A null list leaves the inner grid empty instead of keeping the previous group's
            // doctors.
            if (list != null) {
                doctorAdapter.f().addAll(list);
            }
            doctorAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(View view, MedicalDoctorResponseEntity.MedicalDoctorEntity medicalDoctorEntity, int position) {
        // Opens the detail screen with an intent built from the tapped doctor.
        ActivityUtils2.startActivity((Activity) a, MedicalDoctorDetailActivity.getIntent(medicalDoctorEntity));
    }
}
