/*
 * Fills a list-style menu of MedicalIndexDTO items, each showing a title and an icon, using a
 * layout id supplied by the caller.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;

import java.util.List;

public class MedicalIndexMenuAdapter extends BaseListAdapter<MedicalIndexDTO> {

    public MedicalIndexMenuAdapter(Context context, List<MedicalIndexDTO> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(AdapterViewHolder holder, MedicalIndexDTO entity, int position) {
        // The last element of the data list always gets the bundled icon_home_more_service
        // drawable in place of its remote icon. For example, with five items, position 4 shows the
        // local drawable and positions 0 to 3 load resolved URLs.
        if (position == datas.size()-1){
            holder.setText2(R.id.item_home_menu_title, entity.getTitle())
                    .setImageRes(R.id.item_home_menu_icon, R.drawable.icon_home_more_service);
        }else {
            holder.setText2(R.id.item_home_menu_title, entity.getTitle())
                    .setImageUrlWithPlaceholder(R.id.item_home_menu_icon, ApiEndpoints.resolveAppUrl(entity.getIcon()), false, R.drawable.default_img_circle);
        }
    }
}
