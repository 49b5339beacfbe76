/*
 * Binds departments to rows with an icon loaded from the resolved icon URL and a name whose
 * matched search range is drawn in the theme colour.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.module.appointment.R;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.util.IconUrlUtils;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * describe: 预约挂号版科室列表的适配器
 */
public class DepartmentAdapter extends RecyclerBaseAdapter<DepartmentEntity.Param> {

    public DepartmentAdapter(Context context, int layoutId, List<DepartmentEntity.Param> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, DepartmentEntity.Param departmentEntity, int i) {
        // The resolved URL is trimmed before loading, and the square default image resource is
        // passed along with it.
        holder.setImageUrl(R.id.iv_department_type,
                IconUrlUtils.resolveIconUrl(departmentEntity.getDeptIcon()).trim(), false,
                R.drawable.appointment_default_img_square);
        SpannableStringBuilder stringBuilder =
                new SpannableStringBuilder(departmentEntity.getDepartName());
        // Span indices hold the highlighted range as start and end, and with fewer than two
        // entries the name stays plain. For indices [2, 4], characters 2 and 3 are coloured.
        if (departmentEntity.getSpanIndexs().size() > 1) {
            stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources()
                            .getColor(R.color.theme)),
                    departmentEntity.getSpanIndexs().get(0),
                    departmentEntity.getSpanIndexs().get(1),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.tv_department_name, stringBuilder);
    }
}
