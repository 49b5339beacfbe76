/*
 * Binds every MedicalIndexDTO the same way, with no special handling for the last item. Each one
 * shows its title and an icon loaded from the URL that ApiEndpoints.resolveAppUrl returns, with a
 * circular default drawable as the fallback. The layout id comes from the caller.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;

import java.util.List;

public class MedicalMenuAdapter extends BaseListAdapter<MedicalIndexDTO> {

    public MedicalMenuAdapter(Context context, List<MedicalIndexDTO> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(AdapterViewHolder holder, MedicalIndexDTO communityEntity, int position) {
        holder.setText2(R.id.item_home_menu_title, communityEntity.getTitle())
                    .setImageUrlWithPlaceholder(R.id.item_home_menu_icon, ApiEndpoints.resolveAppUrl(communityEntity.getIcon()), false, R.drawable.default_img_circle);
    }
}
