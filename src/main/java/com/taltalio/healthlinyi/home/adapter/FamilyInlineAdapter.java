/*
 * Lists family members with a gender-based avatar and a name, in one of two modes fixed at
 * construction. In status mode each row shows an action button whose background and text depend on
 * whether the person is already added, and taps go to the registered listener. In the other mode
 * the button is hidden and a check mark shows the row's checked flag.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;
import android.view.View;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.FamilyInlineEntity;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.List;

/**
 * 家人页面，好友展示列表
 */
public class FamilyInlineAdapter extends RecyclerBaseAdapter<FamilyInlineEntity.Param> {

    /**
     * Mode codes for the constructor: any value other than STATUS_SHOW_STATUS, including
     * STATUS_HIDE_STATUS, selects check-mark mode.
     */
    public static final byte STATUS_SHOW_STATUS = 1;
    public static final byte STATUS_HIDE_STATUS = 2;

    private boolean showStatus;
    private OnFamilyInlineStatusListener listener;

    public FamilyInlineAdapter(Context context, int layoutId, List<FamilyInlineEntity.Param> datas, byte familyInlineStatus) {
        super(context, layoutId, datas);
        showStatus = familyInlineStatus == STATUS_SHOW_STATUS;
    }

    /**
     * Only the exact string "2" counts as female, so null, empty or any other code gets the boy
     * avatar.
     */
    private boolean isFemale(String gender) {
        return "2".equals(gender);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final FamilyInlineEntity.Param param, int position) {
        int mainIconId = R.drawable.user_boy_no_shadow;
        if (isFemale(param.getGender())) {
            mainIconId = R.drawable.user_girl_no_shadow;
        }
        holder.setImageCircle(R.id.iv_family_inline_icon, mainIconId, false);
        holder.setText(R.id.tv_family_inline_name, param.getName());

        if (showStatus) {
            holder.setVisible(R.id.bt_family_inline_status, true);
            holder.setVisible(R.id.iv_family_inline_checked,false);
            holder.setBackgroundRes(R.id.bt_family_inline_status
                    , param.isAdded() ? R.drawable.shape_item_family_inline_look_up : R.drawable.shape_item_family_inline_fast_add);
            holder.setText(R.id.bt_family_inline_status, param.isAdded() ? "查看" : "快速添加");
            holder.setOnClickListener(R.id.bt_family_inline_status, new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The listener is read when the tap happens, so one set after binding still
                    // receives clicks; with none set the tap is ignored.
                    if (null != listener)
                        listener.onFamilyInlineStatus(param);
                }
            });
        } else {
            holder.setVisible(R.id.bt_family_inline_status, false);
            // The check mark is set on every bind, so a recycled row does not keep the previous
            // item's checked state.
            holder.setVisible(R.id.iv_family_inline_checked,param.isChecked());
        }
    }

    public void setListener(OnFamilyInlineStatusListener listener) {
        this.listener = listener;
    }

    //好友item的动作Listener回调
    public interface OnFamilyInlineStatusListener {
        void onFamilyInlineStatus(FamilyInlineEntity.Param param);
    }
}
