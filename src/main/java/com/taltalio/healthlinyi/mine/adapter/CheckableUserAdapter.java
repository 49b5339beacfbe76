/*
 * Shows a selectable list of linked users, each wrapped in WrapOnlineUserLinkDTO so the selection
 * flag lives beside the user data. Icons and colors are loaded once in the constructor; convert
 * resets each row to the unchecked style, then applies the checked style when the wrapper is
 * marked, and finally fills in the user's name and ID number.
 */
package com.taltalio.healthlinyi.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.mine.bean.WrapOnlineUserLinkDTO;

import java.util.List;

public class CheckableUserAdapter extends BaseListAdapter<WrapOnlineUserLinkDTO> {

    /**
     * 用户标志图片（普通）
     */
    private Drawable normalIcon;

    /**
     * 用户标志图片（选择）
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

    public CheckableUserAdapter(Context context, List<WrapOnlineUserLinkDTO> onlineUserLinkList, int layoutId) {
        super(context, onlineUserLinkList, layoutId);

        // Drawables and colors are resolved once here and reused by every row.
        this.normalIcon = context.getResources().getDrawable(R.drawable.user_icon_normal);
        this.checkedIcon = context.getResources().getDrawable(R.drawable.user_icon_checked);
        this.checkedColor = context.getResources().getColor(R.color.color_2D75FF);
        this.uncheckedColor = context.getResources().getColor(R.color.color_D4D4D4);
    }

    @Override
    protected void convert(AdapterViewHolder holder, WrapOnlineUserLinkDTO wrapUser, int position) {
        // 设置默认状态
        holder.setBackgroundDrawable3(R.id.iv_user_icon, normalIcon);
        holder.setGone(R.id.iv_checked_icon);
        holder.getView(R.id.splite_account_item).setBackgroundColor(uncheckedColor);
        if (wrapUser.isChecked()) {
            holder.setBackgroundDrawable3(R.id.iv_user_icon, checkedIcon);
            holder.setVisible(R.id.iv_checked_icon, true);
            holder.getView(R.id.splite_account_item).setBackgroundColor(checkedColor);
        }
        // The wrapped link must be non-null here; both text fields read from it without a check.
        holder.setText2(R.id.tv_user_name, wrapUser.getOnlineUserLink().getUserName());
        holder.setText2(R.id.tv_user_card_no, wrapUser.getOnlineUserLink().getIdNo());
    }
}
