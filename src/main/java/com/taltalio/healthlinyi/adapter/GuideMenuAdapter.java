/*
 * Shows guide menu entries in a list view, each with a title and an icon. The icon's stored path
 * is turned into a full address by ApiEndpoints.resolveAppUrl before loading.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideMenuDTO;

import java.util.List;

public class GuideMenuAdapter extends BaseListAdapter<MedicalGuideMenuDTO> {
    /**
     * Passes no data list to the base adapter, unlike the three-argument constructor below.
     */
    public GuideMenuAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(AdapterViewHolder adapterViewHolder, MedicalGuideMenuDTO menuConfigDTO, int position) {
        adapterViewHolder.setText2(R.id.item_guide_menu_title, menuConfigDTO.getTitle())
                .setImageUrl(R.id.item_guide_menu_img, ApiEndpoints.resolveAppUrl(menuConfigDTO.getIcon()));
    }

    public GuideMenuAdapter(Context context, List<MedicalGuideMenuDTO> datas, int layoutId) {
        super(context, datas, layoutId);
    }
}
