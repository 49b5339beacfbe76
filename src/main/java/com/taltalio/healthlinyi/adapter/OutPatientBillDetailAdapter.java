/*
 * Renders outpatient bill detail entries, one per row, as a set of optional key/value pairs. Each
 * bind first hides every pair, then shows and fills only the pairs whose value is non-empty. As a
 * result, a row shows exactly the fields its entry carries. The quantity is joined with its unit,
 * and both prices get 元 appended. Adding a field means touching three places: its views in the row
 * layout, a line pair in hideAllDetailFields, and a show-and-fill block in convert.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.OutPatientBillDetailResponseEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * 门诊账单详情adapter
 */
public class OutPatientBillDetailAdapter extends RecyclerBaseAdapter<OutPatientBillDetailResponseEntity.BillDetailEntity> {

    /**
     * The caller supplies the row layout. It must contain every key and value view id used in
     * hideAllDetailFields and convert.
     */
    public OutPatientBillDetailAdapter(Context context, int layoutId, List<OutPatientBillDetailResponseEntity.BillDetailEntity> datas) {
        super(context,layoutId, datas);
    }

    /**
     * The one emptiness test for every field, including the item unit. Whatever
     * StringUtils2.isEmpty treats as empty is shown as an absent field.
     */
    private boolean hasValue(String value) {
        return !StringUtils2.isEmpty(value);
    }

    /**
     * Passes false for every key and value view. This list must stay in step with the fields in
     * convert(): a field added there but not here keeps the state left by an earlier item.
     */
    private void hideAllDetailFields(RecyclerViewHolder holder) {
        holder.setVisible(R.id.tv_bill_detail_big_item_name_key, false);
        holder.setVisible(R.id.tv_bill_detail_big_item_name_value, false);
        holder.setVisible(R.id.tv_bill_detail_depart_name_key, false);
        holder.setVisible(R.id.tv_bill_detail_depart_name_value, false);
        holder.setVisible(R.id.tv_bill_detail_bill_no_key, false);
        holder.setVisible(R.id.tv_bill_detail_bill_no_value, false);
        holder.setVisible(R.id.tv_bill_detail_drug_store_key, false);
        holder.setVisible(R.id.tv_bill_detail_drug_store_value, false);
        holder.setVisible(R.id.tv_bill_detail_frequency_key, false);
        holder.setVisible(R.id.tv_bill_detail_frequency_value, false);
        holder.setVisible(R.id.tv_bill_detail_item_name_key, false);
        holder.setVisible(R.id.tv_bill_detail_item_name_value, false);
        holder.setVisible(R.id.tv_bill_detail_item_spec_key, false);
        holder.setVisible(R.id.tv_bill_detail_item_spec_value, false);
        holder.setVisible(R.id.tv_bill_detail_item_num_key, false);
        holder.setVisible(R.id.tv_bill_detail_item_num_value, false);
        holder.setVisible(R.id.tv_bill_detail_item_type_key, false);
        holder.setVisible(R.id.tv_bill_detail_item_type_value, false);
        holder.setVisible(R.id.tv_bill_detail_lcxmmc_key, false);
        holder.setVisible(R.id.tv_bill_detail_lcxmmc_value, false);
        holder.setVisible(R.id.tv_bill_detail_med_window_key, false);
        holder.setVisible(R.id.tv_bill_detail_med_window_value, false);
        holder.setVisible(R.id.tv_bill_detail_recipe_type_key, false);
        holder.setVisible(R.id.tv_bill_detail_recipe_type_value, false);
        holder.setVisible(R.id.tv_bill_detail_item_price_key, false);
        holder.setVisible(R.id.tv_bill_detail_item_price_value, false);
        holder.setVisible(R.id.tv_bill_detail_total_price_key, false);
        holder.setVisible(R.id.tv_bill_detail_total_price_value, false);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, OutPatientBillDetailResponseEntity.BillDetailEntity billDetailEntity, int position) {
        // Hiding first means each block below only ever turns views on. Without it, a row first
        // bound to an entry with a department name, then bound to an entry without one, would
        // still show the old department pair.
        hideAllDetailFields(holder);
        // Every block follows the same pattern: show the key and value views together, then set
        // only the value text. Key labels keep the text their layout defines.
        if (hasValue(billDetailEntity.getBigItemName())) {
            holder.setVisible(R.id.tv_bill_detail_big_item_name_key, true);
            holder.setVisible(R.id.tv_bill_detail_big_item_name_value, true);
            holder.setText(R.id.tv_bill_detail_big_item_name_value, billDetailEntity.getBigItemName());
        }
        if (hasValue(billDetailEntity.getDepartName())) {
            holder.setVisible(R.id.tv_bill_detail_depart_name_key, true);
            holder.setVisible(R.id.tv_bill_detail_depart_name_value, true);
            holder.setText(R.id.tv_bill_detail_depart_name_value, billDetailEntity.getDepartName());
        }
        if (hasValue(billDetailEntity.getBillNo())) {
            holder.setVisible(R.id.tv_bill_detail_bill_no_key, true);
            holder.setVisible(R.id.tv_bill_detail_bill_no_value, true);
            holder.setText(R.id.tv_bill_detail_bill_no_value, billDetailEntity.getBillNo());
        }
        if (hasValue(billDetailEntity.getDrugstore())) {
            holder.setVisible(R.id.tv_bill_detail_drug_store_key, true);
            holder.setVisible(R.id.tv_bill_detail_drug_store_value, true);
            holder.setText(R.id.tv_bill_detail_drug_store_value, billDetailEntity.getDrugstore());
        }
        if (hasValue(billDetailEntity.getFrequency())) {
            holder.setVisible(R.id.tv_bill_detail_frequency_key, true);
            holder.setVisible(R.id.tv_bill_detail_frequency_value, true);
            holder.setText(R.id.tv_bill_detail_frequency_value, billDetailEntity.getFrequency());
        }
        if (hasValue(billDetailEntity.getItemName())) {
            holder.setVisible(R.id.tv_bill_detail_item_name_key, true);
            holder.setVisible(R.id.tv_bill_detail_item_name_value, true);
            holder.setText(R.id.tv_bill_detail_item_name_value, billDetailEntity.getItemName());
        }
        if (hasValue(billDetailEntity.getItemSpec())) {
            holder.setVisible(R.id.tv_bill_detail_item_spec_key, true);
            holder.setVisible(R.id.tv_bill_detail_item_spec_value, true);
            holder.setText(R.id.tv_bill_detail_item_spec_value, billDetailEntity.getItemSpec());
        }
        // Only the number decides whether the quantity pair appears. The unit is appended with no
        // separator when present, so number 2 with unit 盒 gives 2盒, and number 2 with no unit
        // gives 2. A unit with no number shows nothing.
        if (hasValue(billDetailEntity.getItemNum())) {
            holder.setVisible(R.id.tv_bill_detail_item_num_key, true);
            holder.setVisible(R.id.tv_bill_detail_item_num_value, true);
            StringBuilder builder = new StringBuilder(billDetailEntity.getItemNum());
            if (hasValue(billDetailEntity.getItemUnit())) {
                builder.append(billDetailEntity.getItemUnit());
            }
            holder.setText(R.id.tv_bill_detail_item_num_value, builder.toString());
        }
        if (hasValue(billDetailEntity.getItemType())) {
            holder.setVisible(R.id.tv_bill_detail_item_type_key, true);
            holder.setVisible(R.id.tv_bill_detail_item_type_value, true);
            holder.setText(R.id.tv_bill_detail_item_type_value, billDetailEntity.getItemType());
        }
        // The lcxmmc getter fills the lcxmmc views, using the same show-then-fill pattern as the
        // fields above.
        if (hasValue(billDetailEntity.getLcxmmc())) {
            holder.setVisible(R.id.tv_bill_detail_lcxmmc_key, true);
            holder.setVisible(R.id.tv_bill_detail_lcxmmc_value, true);
            holder.setText(R.id.tv_bill_detail_lcxmmc_value, billDetailEntity.getLcxmmc());
        }
        if (hasValue(billDetailEntity.getMedWindow())) {
            holder.setVisible(R.id.tv_bill_detail_med_window_key, true);
            holder.setVisible(R.id.tv_bill_detail_med_window_value, true);
            holder.setText(R.id.tv_bill_detail_med_window_value, billDetailEntity.getMedWindow());
        }
        if (hasValue(billDetailEntity.getRecipeType())) {
            holder.setVisible(R.id.tv_bill_detail_recipe_type_key, true);
            holder.setVisible(R.id.tv_bill_detail_recipe_type_value, true);
            holder.setText(R.id.tv_bill_detail_recipe_type_value, billDetailEntity.getRecipeType());
        }
        // %s inserts the price string exactly as received, so 15.00 becomes 15.00元. No parsing,
        // rounding or currency formatting happens.
        if (hasValue(billDetailEntity.getItemPrice())) {
            holder.setVisible(R.id.tv_bill_detail_item_price_key, true);
            holder.setVisible(R.id.tv_bill_detail_item_price_value, true);
            holder.setText(R.id.tv_bill_detail_item_price_value, String.format("%s元", billDetailEntity.getItemPrice()));
        }
        // The total is not computed from quantity and unit price. It shows the entry's own total
        // string with 元 appended.
        if (hasValue(billDetailEntity.getTotalPrice())) {
            holder.setVisible(R.id.tv_bill_detail_total_price_key, true);
            holder.setVisible(R.id.tv_bill_detail_total_price_value, true);
            holder.setText(R.id.tv_bill_detail_total_price_value, String.format("%s元", billDetailEntity.getTotalPrice()));
        }
    }
}
