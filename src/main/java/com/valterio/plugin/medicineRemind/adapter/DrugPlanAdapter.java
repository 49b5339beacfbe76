/*
 * Shows a flat list that mixes plan group headers (item type 1) and drug rows (item type 2),
 * picking the layout by type in onCreateViewHolder and filling it in convert. A group and the drug
 * rows after it look like one card. A header with no drugs is a fully rounded card with a 12dp
 * bottom margin. Otherwise the header is rounded only on top and has no bottom margin, and the
 * drug flagged as last closes the card with a bottom-rounded background and the 12dp margin.
 */
package com.valterio.plugin.medicineRemind.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.utils.DensityUtils;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity.PlanDetailChild;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity.PlanDetailGroup;
import com.valterio.plugin.medicineRemind.entity.DrugPlanBaseEntity;
import com.valterio.plugin.medicineRemind.utils.DrugTimeUtils;

import java.util.List;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

/**
 * <p>描述：用药提醒每条数据</p>
 * <p>功能说明：对应两种条目，如果是疾病组头，那么显示header item。</p>
 */
public class DrugPlanAdapter extends BaseRecyclerAdapter<DrugPlanBaseEntity> {
    public DrugPlanAdapter(Context context, List<DrugPlanBaseEntity> datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's own item type becomes the view type, so every entity must report 1 or 2 to
        // get one of this adapter's layouts; any other value falls through to the superclass.
        DrugPlanBaseEntity entity = mDatas.get(position);
        return entity.getItemType();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder;
        // 1：疾病组头，2：药物条目
        if (viewType == 1) {
            holder = RecyclerViewHolder.create(mContext, parent, R.layout.medicine_item_malady);
        } else if (viewType == 2) {
            holder = RecyclerViewHolder.create(mContext, parent, R.layout.medicine_item_drug);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        // Runs for every holder, whichever branch created it, and passes along the view type.
        setListener(holder, viewType);

        return holder;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, DrugPlanBaseEntity entity) {
        int itemType = entity.getItemType();
        // The casts here rely on type 1 entities being PlanDetailGroup instances and type 2
        // entities being PlanDetailChild instances; a mismatch throws ClassCastException.
        if (itemType == 1) {
            PlanDetailGroup group = (PlanDetailGroup) entity;
            holder.setText(R.id.tv_malady_name, group.getName());
            //有效期起
            holder.setText(R.id.tv_remind_date, DrugTimeUtils.formatDate(group.getStartDate()));
            //设置状态，三分类关闭已开启已过期
            ToggleButton toggleButton = holder.getView(R.id.tb_remind_status);
            // Status "3" wins over the ring flag, so an expired plan stays unchecked even when its
            // ring flag is "1".
            if ("3".equals(group.getStatus())) {
                toggleButton.setTextOff("已过期");
                toggleButton.setChecked(false);
            } else {
                String status = group.getRingFlag();
                if ("1".equals(status)) {
                    toggleButton.setTextOn("已开启");
                    toggleButton.setChecked(true);
                } else {
                    toggleButton.setTextOff("已关闭");
                    toggleButton.setChecked(false);
                }
            }
            toggleButton.setTextOff("");

            //修改外边框
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            // The layout params are changed in place and holders are recycled, so both branches
            // set the bottom margin and background explicitly; otherwise a reused view would keep
            // the previous row's values.
            if (group.getChilds().size() == 0) {
                //分割线
                holder.setVisible(R.id.v_malady_split_line, false);
                // 12dp is converted to pixels, giving the gap below a card that has no drug rows.
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, DensityUtils.dp2px(12));
                //背景
                holder.getConvertView().setBackgroundResource(R.drawable.fast_droid_shape_white_round_9);
            } else {
                //分割线
                holder.setVisible(R.id.v_malady_split_line, true);
                //去掉底部外边距
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, 0);
                //背景
                holder.getConvertView().setBackgroundResource(R.drawable.medicine_shape_white_top_round_9);
            }

        } else if (entity.getItemType() == 2) {
            PlanDetailChild child = (PlanDetailChild) entity;
            //药物名字
            holder.setText(R.id.tv_drug_name, child.getMedicineName());
            holder.setImageUrl(R.id.iv_drug_imp, child.getFileUrl(), true, R.drawable.medicine_remind_bottle);
            //修改外边框
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            // Only the last drug of a group gets the 12dp gap; the others get 0 so consecutive
            // rows touch inside the card.
            lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin,
                    child.isLastItem() ? DensityUtils.dp2px(12) : 0);
            //背景
            holder.getConvertView().setBackgroundResource(child.isLastItem() ?
                    R.drawable.medicine_shape_white_bottom_round_9 :
                    R.color.white);

        }
    }

}
