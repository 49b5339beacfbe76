/*
 * Draws the rows of a sectioned department list, with headers as a switch showing the section
 * title and children as department names. A child row is laid out only while its checked flag is
 * set and otherwise collapses to zero size. This makes the header switch, which the choice screen
 * toggles, act as an expand or collapse control.
 */
package com.module.appointment.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.module.appointment.R;
import com.module.appointment.entity.SubFieldDepartmentEntity;
import com.ylz.ehui.utils.DensityUtils;

import java.util.List;

/**
 * describe: 子科室版科室界面科室名称的适配器
 */
public class SubfieldAdapter
        extends RecyclerSessionAdapter<SubFieldDepartmentEntity> {

    public SubfieldAdapter(int layoutResId, int sectionHeadResId,
                           List<SubFieldDepartmentEntity> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubFieldDepartmentEntity item) {
        // The checked flag decides visibility: checked rows get full size and their name, with the
        // search range coloured when at least two span indices exist, and unchecked rows are
        // hidden.
        if (item.isChecked()) {
            setItemVisible(true, helper.itemView);
            SpannableStringBuilder stringBuilder =
                    new SpannableStringBuilder(item.t.getDepartName());
            if (item.getSpanIndexs().size() > 1) {
                stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources()
                                .getColor(R.color.theme)),
                        item.getSpanIndexs().get(0),
                        item.getSpanIndexs().get(1),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            helper.setText(R.id.tv_sub_field_depart_name, stringBuilder);
        } else {
            setItemVisible(false, helper.itemView);
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SubFieldDepartmentEntity item) {
        Switch switchCompat = helper.getView(R.id.switch_depart_status);
        SpannableStringBuilder stringBuilder =
                new SpannableStringBuilder(item.header);
        switchCompat.setChecked(item.isChecked());
        // Registers the switch as a nested click view, so taps on it reach the choice screen's
        // item-child-click handler.
        helper.setNestView(R.id.switch_depart_status);
        // Headers with children get the arrow selector as thumb. Childless headers have no thumb
        // and, being selectable departments themselves, carry the search highlight.
        if (item.isHasChildItems()) {
            switchCompat.setThumbResource(R.drawable.appointment_selector_down_up_arrow);
        } else {
            switchCompat.setThumbDrawable(null);
            if (item.getSpanIndexs().size() > 1) {
                stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources()
                                .getColor(R.color.theme)),
                        item.getSpanIndexs().get(0),
                        item.getSpanIndexs().get(1),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        switchCompat.setText(stringBuilder);
    }

    /**
     * Layout params are changed in place and set back on every call, since a reused holder may
     * still hold a hidden row's zero size. Visible rows are 50 dp high, converted to pixels, and
     * match the parent width. Hidden rows are GONE with zero width and height so that they leave
     * no gap.
     */
    public void setItemVisible(boolean visible, View view) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (visible) {
            param.height = DensityUtils.dp2px(50.0F);
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        view.setLayoutParams(param);
    }

}
