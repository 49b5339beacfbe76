/*
 * Renders one settlement as a vertical list of differently shaped cards: order status, treatment
 * details, total fee breakdown and a fee detail list. Each item reports its own type through
 * getItemType, getItemViewType passes that on, onCreateViewHolder picks the matching layout and
 * convert casts the item to the subclass that type stands for. Amount rows whose value is empty or
 * a plain zero are hidden through isZeroAmount.
 */
package com.taltalio.healthlinyi.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.SettlementItemBaseEntity;
import com.taltalio.healthlinyi.home.bean.SettlementItemFeeDetailEntity;
import com.taltalio.healthlinyi.home.bean.SettlementItemTotalFeeEntity;
import com.taltalio.healthlinyi.home.bean.SettlementItemTreatmentEntity;

import java.util.List;

public class SettlementItemAdapter extends BaseRecyclerAdapter<SettlementItemBaseEntity> {

    /**
     * Appends the yuan sign to an amount string, e.g. 12.50 becomes 12.50元.
     */
    private String amountFormat = "%s元";

    public SettlementItemAdapter(Context context, List<SettlementItemBaseEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is taken straight from the entity, so each subclass must return the number
        // that matches its layout below.
        return this.mDatas.get(position).getItemType();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 to 4 map to order status, treatment, total fee and fee detail layouts; any other
        // type gets null back.
        if(viewType == 1) {
            return RecyclerViewHolder.create(this.mContext, parent, R.layout.settlement_order_status);
        } else if(viewType == 2) {
            return RecyclerViewHolder.create(this.mContext, parent, R.layout.settlement_treatment);
        } else if(viewType == 3) {
            return RecyclerViewHolder.create(this.mContext, parent, R.layout.settlement_total_fee);
        } else if(viewType == 4) {
            return RecyclerViewHolder.create(this.mContext, parent, R.layout.settlement_fee_detail);
        }
        return null;
    }

    @Override
    public void convert(RecyclerViewHolder holder, SettlementItemBaseEntity itemBean) {
        // Type 1 has no branch, so its order status layout shows only what it contains by itself;
        // types 2 to 4 rely on the item being the matching subclass, otherwise the cast throws.
        if(2 == itemBean.getItemType()) {
            SettlementItemTreatmentEntity entity = (SettlementItemTreatmentEntity) itemBean;
            holder.setText(R.id.tv_treatment_name, entity.getUserName());
            holder.setText(R.id.tv_treatment_card_no, entity.getCardNo());
            holder.setText(R.id.tv_treatment_hosp_name, entity.getHospName());
            holder.setText(R.id.tv_treatment_dept_name, entity.getDeptName());
            holder.setText(R.id.tv_treatment_trans_time, entity.getTransTime());
            holder.setText(R.id.tv_treatment_voucher_no, entity.getVoucherNo());
            // Each optional balance row is hidden when its amount counts as zero and filled only
            // when shown; these two balances are shown without the yuan suffix.
            holder.getView(R.id.rl_ybzhye_layout).setVisibility(this.isZeroAmount(entity.getYbzhye()) ? View.GONE : View.VISIBLE);
            if(!this.isZeroAmount(entity.getYbzhye())) {
                holder.setText(R.id.tv_ybzhye, entity.getYbzhye());
            }
            holder.getView(R.id.rl_jkzhye_layout).setVisibility(this.isZeroAmount(entity.getJkzhye()) ? View.GONE : View.VISIBLE);
            if(!this.isZeroAmount(entity.getJkzhye())) {
                holder.setText(R.id.tv_jkzhye, entity.getJkzhye());
            }
        } else if(3 == itemBean.getItemType()) {
            SettlementItemTotalFeeEntity entity = (SettlementItemTotalFeeEntity) itemBean;
            // The total line is always shown and formatted, even when the amount is empty or zero.
            holder.setText(R.id.tv_total_fee, String.format(this.amountFormat, entity.getBcbxze()));
            // Each payment-part row follows the same pattern: hide on zero, otherwise show the
            // amount with the yuan suffix.
            holder.getView(R.id.rl_zhzfe_layout).setVisibility(this.isZeroAmount(entity.getZhzfe0()) ? View.GONE : View.VISIBLE);
            if(!this.isZeroAmount(entity.getZhzfe0())) {
                holder.setText(R.id.tv_zhzfe, String.format(this.amountFormat, entity.getZhzfe0()));
            }
            holder.getView(R.id.rl_grzfe_layout).setVisibility(this.isZeroAmount(entity.getGrzfe0()) ? View.GONE : View.VISIBLE);
            if(!this.isZeroAmount(entity.getGrzfe0())) {
                holder.setText(R.id.tv_grzfe, String.format(this.amountFormat, entity.getGrzfe0()));
            }
            holder.getView(R.id.rl_jjzfe_layout).setVisibility(this.isZeroAmount(entity.getJjzfe0()) ? View.GONE : View.VISIBLE);
            if(!this.isZeroAmount(entity.getJjzfe0())) {
                holder.setText(R.id.tv_jjzfe, String.format(this.amountFormat, entity.getJjzfe0()));
            }
            holder.getView(R.id.rl_bjjjzf_layout).setVisibility(this.isZeroAmount(entity.getBjjjzf()) ? View.GONE : View.VISIBLE);
            if(!this.isZeroAmount(entity.getBjjjzf())) {
                holder.setText(R.id.tv_bjjjzf, String.format(this.amountFormat, entity.getBjjjzf()));
            }
            holder.getView(R.id.rl_sybxzf_layout).setVisibility(this.isZeroAmount(entity.getSybxzf()) ? View.GONE : View.VISIBLE);
            if(!this.isZeroAmount(entity.getSybxzf())) {
                holder.setText(R.id.tv_sybxzf, String.format(this.amountFormat, entity.getSybxzf()));
            }
            holder.getView(R.id.rl_jkzhzf_layout).setVisibility(this.isZeroAmount(entity.getJkzhzf()) ? View.GONE : View.VISIBLE);
            if(!this.isZeroAmount(entity.getJkzhzf())) {
                holder.setText(R.id.tv_jkzhzf, String.format(this.amountFormat, entity.getJkzhzf()));
            }
            holder.getView(R.id.rl_gjzhzf_layout).setVisibility(this.isZeroAmount(entity.getGjzhzf()) ? View.GONE : View.VISIBLE);
            if(!this.isZeroAmount(entity.getGjzhzf())) {
                // This last amount is written raw, without amountFormat.
                holder.setText(R.id.tv_gjzhzf, entity.getGjzhzf());
            }
        } else if(4 == itemBean.getItemType()) {
            SettlementItemFeeDetailEntity entity = (SettlementItemFeeDetailEntity) itemBean;
            List<SettlementItemFeeDetailEntity.Detail> details = entity.getDetails();
            // With a null detail list the container is left as it was.
            if(details != null) {
                LinearLayout containerLayout = (LinearLayout) holder.getView(R.id.ll_content_child_layout);
                // Old children are removed first because a recycled holder still holds the rows of
                // its earlier item; without this, rows would pile up on each rebind.
                containerLayout.removeAllViews();
                for(SettlementItemFeeDetailEntity.Detail detail : details) {
                    // Each line reads name*quantity（note） with the fee beside it, e.g. item A, 2
                    // and per box give A*2（per box） and 8.00元.
                    View childView = View.inflate(this.mContext, R.layout.settlement_fee_detail_child, null);
                    ((TextView)childView.findViewById(R.id.tv_fee_item_name)).setText(String.format("%1$s*%2$s（%3$s）", detail.getItemName(), detail.getNum(), detail.getNote()));
                    ((TextView)childView.findViewById(R.id.tv_item_fee)).setText(String.format(this.amountFormat, detail.getFee()));
                    containerLayout.addView(childView);
                }
            }
        }
    }

    /**
     * Counts as zero only when StringUtils2.isEmpty holds or the text is exactly 0, 0.0 or 0.00;
     * other forms such as 0.000 or a padded 0 are treated as non-zero and shown.
     */
    private boolean isZeroAmount(String amount) {
        return StringUtils2.isEmpty(amount)
                || "0".equals(amount)
                || "0.0".equals(amount)
                || "0.00".equals(amount);
    }
}
