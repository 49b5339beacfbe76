package com.taltalio.healthlinyi.mine.adapter;

import android.content.Context;
import android.widget.Switch;

import c.n.a.a.a.b_2;
import c.n.a.a.a.d.c_2;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.bean.PreferSettingResponseEntity;

import java.util.List;

/**
 * Preference rows. The switch is set from param.isCheck() on every bind, so a reused row shows the
 * current item's value and not the last one's.
 */
public class PreferSettingAdapter extends b_2<PreferSettingResponseEntity.Param> {

    public PreferSettingAdapter(Context context, int layoutId, List<PreferSettingResponseEntity.Param> mData) {
        super(context, layoutId, mData);
    }

    @Override
    protected void n(c_2 viewHolder, final PreferSettingResponseEntity.Param param, int i) {
        viewHolder.x(R.id.tv_item_prefer_func, param.getDesp());
        Switch preferSwitch = (Switch) viewHolder.getView(R.id.switch_item_prefer);
        preferSwitch.setChecked(param.isCheck());
    }

}
