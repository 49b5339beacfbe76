/*
 * Binds rows for an appointment doctor list. A row whose type is "1" is a named doctor with
 * avatar, grade, skills and availability; any other type becomes a single general clinic card.
 * Doctor rows form one rounded group whose corners follow each item's first/last flags, and only
 * the first row shows the section title. Availability is drawn in one of two ways, chosen by the
 * AppointmentConstants comparison in isBookMode. Booking mode uses a single checked toggle, and
 * otherwise separate morning and afternoon counters are shown.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.util.DepartmentTypeUtils;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import java.util.List;

public class DoctorAdapter extends RecyclerBaseAdapter<DoctorEntity.Param> {
    public DoctorAdapter(Context context, int layoutId, List<DoctorEntity.Param> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, DoctorEntity.Param item, int position) {
        // Title and divider are hidden on every bind because holders are reused; only the first
        // doctor row switches them back on.
        holder.setVisible(R.id.tv_doctor_expert_title, false);
        holder.setVisible(R.id.v_tv_doctor_expert_split_line, false);

        // The general clinic row changes these margins further down; doctor rows reset them to
        // the layout's (none), since holders are reused.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
        // Any type other than "1", null included, takes the general clinic branch.
        if ("1".equals(item.getType())) {
            holder.setText(R.id.tv_doctor_name, item.getName());
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, 0);
            holder.setVisible(R.id.tv_doctor_grade, true);
            holder.setText(R.id.tv_doctor_grade, item.getExpert());

            // 设置医生头像
            holder.setImageUrl(R.id.iv_item_doctor_info_icon, item.getPhoto(), true, DepartmentTypeUtils.getDoctorAvatar(item.getSex()));

            //设置擅长
            TextView tvSkill = holder.getView(R.id.tv_doctor_choice_skill);
            // A blank skill text removes the line entirely, so a row without skills takes less
            // height.
            if (StringUtils2.isEmpty(item.getSkill())) {
                // 数据为空
                tvSkill.setVisibility(View.GONE);
            } else {
                tvSkill.setVisibility(View.VISIBLE);
                tvSkill.setText(item.getSkill());
            }

            // A lone item needs both the title and fully rounded corners. Middle rows get a square
            // white background so the group reads as one card.
            if (item.isFirstItem() && item.isLastItem()) {
                //只有一项时需要显示标题
                holder.setVisible(R.id.tv_doctor_expert_title, true);
                holder.setVisible(R.id.v_tv_doctor_expert_split_line, true);
                holder.getConvertView().setBackgroundResource(R.drawable.appointment_shape_white_round_9);

            } else if (item.isFirstItem()) {
                holder.setVisible(R.id.tv_doctor_expert_title, true);
                holder.setVisible(R.id.v_tv_doctor_expert_split_line, true);
                holder.getConvertView().setBackgroundResource(R.drawable.appointment_shape_white_top_round_9);
            } else if (item.isLastItem()) {
                holder.getConvertView().setBackgroundResource(R.drawable.appointment_shape_white_bottom_round_9);
            } else {
                holder.getConvertView().setBackgroundColor(this.mContext.getResources().getColor(R.color.white));
            }

        } else {
            holder.setText(R.id.tv_doctor_name, "普通门诊");
            holder.setVisible(R.id.tv_doctor_grade, false);
            ((ImageView) (holder.getView(R.id.iv_item_doctor_info_icon))).setImageResource(R.drawable.appointment_depart_default);

            // The clinic card is always fully rounded and is set apart from what follows by a 12dp
            // bottom margin converted to pixels.
            holder.getConvertView().setBackgroundResource(R.drawable.appointment_shape_white_round_9);
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, DensityUtils.dp2px(12));
        }

        // The toggle is shown only for doctor rows, and clinic rows return right after with no
        // availability bound.
        holder.setVisible(R.id.tb_appointment_state, "1".equals(item.getType()));
        if (!"1".equals(item.getType())) {
            return;
        }
        if (isBookMode()) {
            // 预约模式
            int bookCount = 0;
            try {
                // A missing or non-numeric count fails to parse and stays 0, which leaves the
                // toggle unchecked.
                bookCount = Integer.parseInt(item.getAvaiSrcNums());
            } catch (Exception e) {
            }

            holder.setVisible(R.id.tb_appointment_state, true);
            holder.setVisible(R.id.ll_doctor_schedule_infos, false);
            holder.setVisible(R.id.view_doctor_split_line, false);

            // Checked means at least one place remains: "2" checks it, while "0" or "" leaves it
            // unchecked.
            holder.setChecked(R.id.tb_appointment_state, bookCount > 0);

        } else {
            // 挂号模式

            holder.setVisible(R.id.tb_appointment_state, false);
            // Registration mode swaps the toggle for the morning and afternoon counters and their
            // divider.
            holder.setVisible(R.id.ll_doctor_schedule_infos, true);
            holder.setVisible(R.id.view_doctor_split_line, true);

            // 设置预约人数（上午）
            bindAvailableCount(holder, item.getAvaiSrcNumsMor(), R.id.tv_schedule_item_am);
            // 设置预约人数（下午）
            bindAvailableCount(holder, item.getAvaiSrcNumsAfter(), R.id.tv_schedule_item_pm);
        }
    }

    /**
     * 绑定预约人数
     */
    private void bindAvailableCount(RecyclerViewHolder holder, String avaS, int itemId) {
        // Turns a count string into a coloured badge. Unparseable, zero or negative values read as
        // full, counts below six get a warning style, and six or more use the theme colour.
        int avaiSrcCount = 0;
        try {
            avaiSrcCount = Integer.parseInt(avaS);
        } catch (Exception e) {
        }

        if (avaiSrcCount > 0) {
            // For example, "3" gives "剩 3" on the light orange shape with FF7800 text, "8" gives
            // "剩 8" on the light blue shape in the theme colour, and null gives "已约满" on grey.
            if (avaiSrcCount < 6) {
                holder.setBackgroundRes(itemId, R.drawable.appointment_shape_color_fff0ea_round_5);
                holder.setText(itemId, "剩 " + avaiSrcCount);
                holder.setTextColorRes(itemId, R.color.appointment_color_FF7800);
            } else {
                holder.setBackgroundRes(itemId, R.drawable.appointment_shape_color_edf3fe_round_5);
                holder.setText(itemId, "剩 " + avaiSrcCount);
                holder.setTextColorRes(itemId, R.color.theme);
            }
        } else {
            // 0人 已约满
            holder.setBackgroundRes(itemId, R.drawable.appointment_shape_color_f5f5f5_round_5);
            holder.setText(itemId, "已约满");
            holder.setTextColorRes(itemId, R.color.color_333333);
        }
    }


    /**
     * True when the two AppointmentConstants values are equal. It is read on every bind, so a
     * change shows on the next redraw.
     */
    private boolean isBookMode() {
        return AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE);
    }

}
