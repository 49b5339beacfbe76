/*
 * Shows a selectable list of social security cards in a list view, drawing each row as checked or
 * unchecked from the item's own checked flag. The icons and colors are loaded once in the
 * constructor, and convert restyles every row on every bind, so selection changes only need the
 * caller to flip isChecked and refresh the adapter.
 */
package com.taltalio.healthlinyi.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.mine.bean.SiCardInfo;

import java.util.List;

public class CheckableSiCardAdapter extends BaseListAdapter<SiCardInfo> {

    /**
     * 社保卡图片（普通）
     */
    private Drawable normalIcon;

    /**
     * 社保卡图片（选择）
     */
    private Drawable checkedIcon;

    /**
     * 选中颜色
     */
    private int checkedColor;

    /**
     * 未选中颜色
     */
    private int uncheckedColor;

    public CheckableSiCardAdapter(Context context, List<SiCardInfo> siCardList, int layoutId) {
        super(context, siCardList, layoutId);

        // Resources are resolved once here and shared by every row instead of on each convert
        // call.
        this.normalIcon = context.getResources().getDrawable(R.drawable.si_card_icon_normal);
        this.checkedIcon = context.getResources().getDrawable(R.drawable.si_card_icon_checked);
        this.checkedColor = context.getResources().getColor(R.color.color_2D75FF);
        this.uncheckedColor = context.getResources().getColor(R.color.color_D4D4D4);
    }

    @Override
    protected void convert(AdapterViewHolder holder, SiCardInfo siCardInfoInfo, int position) {
        // 设置默认状态
        holder.setBackgroundDrawable3(R.id.iv_si_card_icon, normalIcon);
        holder.setGone(R.id.iv_checked_icon);
        holder.getView(R.id.splite_si_card_item).setBackgroundColor(uncheckedColor);
        // Only checked items override the defaults; an unchecked item keeps the reset state, so
        // stale selection styling cannot survive recycling.
        if (siCardInfoInfo.isChecked()) {
            holder.setBackgroundDrawable3(R.id.iv_si_card_icon, checkedIcon);
            holder.setVisible(R.id.iv_checked_icon, true);
            holder.getView(R.id.splite_si_card_item).setBackgroundColor(checkedColor);
        }

        // 填充社保卡信息
        holder.setText2(R.id.tv_si_card, siCardInfoInfo.getCardNo());
    }

}
