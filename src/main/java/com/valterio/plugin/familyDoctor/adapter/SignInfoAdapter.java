/*
 * Binds each sign-up record to a list row: the doctor name and "签约人：" plus the patient name go
 * into two text views, and the sign state code picks both the label and the background drawable of
 * the btn_doctor_introduction view. The base adapter calls convert with each position's item and
 * nothing is kept between rows, so every bind fully rewrites the row it is given.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;

import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

/**
 * Holds no state of its own; the layout id and data list go straight to the base adapter, which
 * owns them.
 */
public class SignInfoAdapter extends RecyclerBaseAdapter<SignInfoEntity.ResParam> {
    public SignInfoAdapter(Context context, int layoutId, List<SignInfoEntity.ResParam> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Every branch sets both the text and the background, so a recycled row never keeps the
     * previous item's colour; a branch that set only the text would show stale styling as rows
     * scroll.
     */
    @Override
    protected void convert(RecyclerViewHolder holder, SignInfoEntity.ResParam item, int position) {
        holder.setText(R.id.tv_sign_doctor_name, item.getDrName());
        holder.setText(R.id.tv_sign_name, "签约人：" + item.getPatientName());
        // The state is compared as a string, so a null state throws NullPointerException here
        // before any case is tried, and a code such as "12" or " 1" falls through to default.
        switch (item.getSignState()) {
            // Codes "0" and "2" give the same signed label and theme background. The other labels
            // fall in two groups by background: orange for pending or in-progress codes (1, 3, 5,
            // 6, 10, 11, 98, 99) and gray for ended ones (4, 7, 8, 9).
            case "0":
                holder.setText(R.id.btn_doctor_introduction, "已签约");
                holder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_theme_round_5);
                break;
            case "1":
                holder.setText(R.id.btn_doctor_introduction, "待签约");
                holder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "2":
                holder.setText(R.id.btn_doctor_introduction, "已签约");
                holder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_theme_round_5);
                break;
            case "3":
                holder.setText(R.id.btn_doctor_introduction, "解约中");
                holder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "4":
                holder.setText(R.id.btn_doctor_introduction, "已解约");
                holder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_gray_round_5);
                break;
            case "5":
                holder.setText(R.id.btn_doctor_introduction, "改签解约中");
                holder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "6":
                holder.setText(R.id.btn_doctor_introduction, "改签申请中");
                holder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "7":
                holder.setText(R.id.btn_doctor_introduction, "已退约");
                holder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_gray_round_5);
                break;
            case "8":
                holder.setText(R.id.btn_doctor_introduction, "拒签");
                holder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_gray_round_5);
                break;
            case "9":
                holder.setText(R.id.btn_doctor_introduction, "删除");
                holder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_gray_round_5);
                break;
            case "10":
                holder.setText(R.id.btn_doctor_introduction, "变更");
                holder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "11":
                holder.setText(R.id.btn_doctor_introduction, "转签");
                holder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "98":
                holder.setText(R.id.btn_doctor_introduction, "续签");
                holder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "99":
                holder.setText(R.id.btn_doctor_introduction, "预转签");
                holder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            // Any code not listed shows the unknown-state label on the gray background, the same
            // colour as the ended states.
            default:
                holder.setText(R.id.btn_doctor_introduction, "状态未知");
                holder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_gray_round_5);
                break;
        }

    }
}
