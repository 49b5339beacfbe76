/*
 * Shows prescription records in a recycler list. Each row binds the time, amount, department,
 * doctor, patient name, recipe type and settlement type of one record. The recipe type row is
 * shown or hidden for each record depending on whether the type is empty.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;
import android.view.View;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.guide.bean.MisEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.util.List;

/**
 * 处方记录列表
 */
public class MisListAdapter extends BaseRecyclerAdapter<MisEntity.Mis> {
    public MisListAdapter(Context context, List<MisEntity.Mis> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_mis_list;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MisEntity.Mis mis, int position) {
        // The settlement label depends on an exact code: patient type "01" shows 医保结算, and any
        // other value, including null, shows 自费结算.
        holder.setText(R.id.item_mis_date,mis.getRecipeTime()) // 处方时间
                .setText(R.id.item_mis_amount,mis.getFee()+"元") // 处方金额
                .setText(R.id.item_mis_depart,mis.getDepaName()) // 科室
                .setText(R.id.item_mis_doctor,mis.getDoctorName()) // 医生姓名
                .setText(R.id.item_mis_name,mis.getUserName()) // 用户姓名
                .setText(R.id.item_recipe_type,mis.getRecipeType())
                .setText(R.id.item_mis_type, "01".equals(mis.getPatientType())?"医保结算":"自费结算"); // 结算类型

        // Both branches set the visibility, so a row never keeps the visibility set for an earlier
        // record.
        if(StringUtils2.isEmpty(mis.getRecipeType())){
            holder.getView(R.id.llyt_recipe_type).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.llyt_recipe_type).setVisibility(View.VISIBLE);
        }


    }
}
