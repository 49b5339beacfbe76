/*
 * Shows each preference option as a row with its description and a switch set to the option's
 * current state. The layout is passed in and rows are bound by convert.
 */
package com.taltalio.healthlinyi.mine.adapter;

import android.content.Context;
import android.widget.Switch;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.bean.PreferSettingResponseEntity;

import java.util.List;

public class PreferSettingAdapter extends RecyclerBaseAdapter<PreferSettingResponseEntity.Param> {

    public PreferSettingAdapter(Context context, int layoutId, List<PreferSettingResponseEntity.Param> mData) {
        super(context, layoutId, mData);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, final PreferSettingResponseEntity.Param param, int i) {
        viewHolder.setText(R.id.tv_item_prefer_func, param.getDesp());
        // The switch only mirrors isCheck at bind time; convert attaches no listener, so toggling
        // it does not change param.
        Switch preferSwitch = (Switch) viewHolder.getView(R.id.switch_item_prefer);
        preferSwitch.setChecked(param.isCheck());
    }

}
