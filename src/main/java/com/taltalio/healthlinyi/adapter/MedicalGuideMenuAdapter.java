/*
 * Supplies hospital guide menu tiles to a paged grid view, binding each entry's icon and title.
 * When a view holder is created, its tile is sized as a square: the grid's width divided by its
 * column count. The data list is held by reference and read directly for both the count and the
 * binding. createItem hands the paged grid a new empty entry.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideMenuDTO;
import com.taltalio.healthlinyi.guide.bean.MenuConfigDTO;
import com.taltalio.healthlinyi.weight.recyclerViewPager.PageGridView;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * 医院导览菜单列表 adapter，条目为正方形
 */
public class MedicalGuideMenuAdapter extends PageGridView.PageGridAdapter<MedicalGuideMenuDTO, RecyclerViewHolder> {
    private final Context context;
    private final List<MedicalGuideMenuDTO> data;

    public MedicalGuideMenuAdapter(Context context, List<MedicalGuideMenuDTO> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public List<MedicalGuideMenuDTO> getData() {
        return data;
    }

    @Override
    public MedicalGuideMenuDTO createItem() {
        return new MedicalGuideMenuDTO();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // Each entry is read as a MenuConfigDTO for its icon and title. resolveAppUrl turns the
        // icon path into a full URL, and default_img_rect is passed as the default image.
        MenuConfigDTO menuConfigDTO =  data.get(position);
        holder.setImageUrl(R.id.iv_image, ApiEndpoints.resolveAppUrl(menuConfigDTO.getIcon()),false, R.drawable.default_img_rect)
                .setText(R.id.tv_title,menuConfigDTO.getTitle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is cast to PageGridView, so this adapter only works inside that view. Integer
        // division sets the side length: a 1080-pixel grid with 4 columns gives 270-pixel tiles,
        // and any remainder is dropped. A grid that has not been laid out yet reports width 0,
        // which gives zero-size tiles.
        PageGridView rv = (PageGridView) parent;
        int width = rv.getWidth() / rv.getColumnCount();
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_menu_common, parent, false);//自定义的布局（grid view的item布局）
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = width;//宽和高的值相等
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        return new RecyclerViewHolder(context, view);
    }
}
