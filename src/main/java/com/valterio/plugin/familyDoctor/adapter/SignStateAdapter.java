/*
 * Lists signing records, showing the doctor's name, the signer's name and a status badge whose
 * label and background come from the record's signState code. Codes 0 and 2 get the theme
 * background; 4, 7, 8, 9 and any unlisted code get gray; the remaining listed codes get orange.
 * Every branch sets both the label and the background, so a recycled row never keeps a previous
 * badge.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;

import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class SignStateAdapter extends RecyclerBaseAdapter<SignInfoEntity.ResParam> {

    public SignStateAdapter(Context context, int layoutResId, List<SignInfoEntity.ResParam> list) {
        super(context, layoutResId, list);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, final SignInfoEntity.ResParam item, int position) {
        viewHolder.setText(R.id.tv_sign_doctor_name, item.getDrName());
        // The signer name follows a fixed label prefix; string concatenation turns a null name
        // into the text null.
        viewHolder.setText(R.id.tv_sign_name, "签约人：" + item.getPatientName());

        // signState,0:已签约;1:待签约;2:已签约;3:解约中;4:已解约;5:改签解约中;6:改签申请中;7:已退约;8:拒签;9:删除;10:变更;11:转签;98:续签;99:预转签
        switch (item.getSignState()) {
            // Codes are compared as exact strings, so "00" or " 0" would not match here and would
            // fall to default. Codes 0 and 2 produce the same label and background, so the badge
            // shows no difference between them.
            case "0":
                viewHolder.setText(R.id.btn_doctor_introduction, "已签约");
                viewHolder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_theme_round_5);
                break;
            // The orange background is used for codes 1, 3, 5, 6, 10, 11, 98 and 99.
            case "1":
                viewHolder.setText(R.id.btn_doctor_introduction, "待签约");
                viewHolder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "2":
                viewHolder.setText(R.id.btn_doctor_introduction, "已签约");
                viewHolder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_theme_round_5);
                break;
            case "3":
                viewHolder.setText(R.id.btn_doctor_introduction, "解约中");
                viewHolder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            // The gray background is used for codes 4, 7, 8 and 9, and for any unlisted code.
            case "4":
                viewHolder.setText(R.id.btn_doctor_introduction, "已解约");
                viewHolder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_gray_round_5);
                break;
            case "5":
                viewHolder.setText(R.id.btn_doctor_introduction, "改签解约中");
                viewHolder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "6":
                viewHolder.setText(R.id.btn_doctor_introduction, "改签申请中");
                viewHolder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "7":
                viewHolder.setText(R.id.btn_doctor_introduction, "已退约");
                viewHolder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_gray_round_5);
                break;
            case "8":
                viewHolder.setText(R.id.btn_doctor_introduction, "拒签");
                viewHolder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_gray_round_5);
                break;
            case "9":
                viewHolder.setText(R.id.btn_doctor_introduction, "删除");
                viewHolder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_gray_round_5);
                break;
            case "10":
                viewHolder.setText(R.id.btn_doctor_introduction, "变更");
                viewHolder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "11":
                viewHolder.setText(R.id.btn_doctor_introduction, "转签");
                viewHolder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "98":
                viewHolder.setText(R.id.btn_doctor_introduction, "续签");
                viewHolder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            case "99":
                viewHolder.setText(R.id.btn_doctor_introduction, "预转签");
                viewHolder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_orange_round_5);
                break;
            // Any code not listed above, including an empty string, ends here with the
            // unknown-state label. getSignState must not return null, because a switch on a null
            // String throws NullPointerException.
            default:
                viewHolder.setText(R.id.btn_doctor_introduction, "状态未知");
                viewHolder.setBackgroundRes(R.id.btn_doctor_introduction, R.drawable.family_doctor_shape_gray_round_5);
                break;
        }
    }
}
