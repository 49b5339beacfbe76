/*
 * Shows a full-width bottom dialog that lists bank cards and passes a tapped row to a caller's
 * listener. The caller fills a Creater with the card list and listener, and create() builds the
 * dialog and hands it that Creater. initView reads both from the Creater, sizes the list and binds
 * BankCardAdapter. A row tap dismisses the dialog before it calls the listener with the item and
 * its position. onDestroyView drops the Creater, so a later initView on the same instance leaves
 * the list unbound.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.ui.dialog.BaseDialog;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.mine.bean.BankCard;
import com.ylz.ehui.utils.DensityUtils;

import java.io.Serializable;
import java.util.List;

public class ChangeBankCardDialog extends BaseDialog {

    List<BankCard> bankCards;
    private RecyclerView recyclerView;
    /**
     * Set only by Creater.create(). A dialog created any other way, such as one restored by the
     * system, has no Creater, and initView then leaves the list empty.
     */
    private Creater creater;

    private void setCreater(Creater creater) {
        this.creater = creater;
    }

    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        builder.setCanceledOnTouchOutside(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setWidthScale(1f);
        return builder.setLayoutId(R.layout.dialog_change_bank_card);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Without a Creater the layout still shows, but the list gets no size change, no layout
        // manager and no adapter.
        if (creater == null) {
            return;
        }
        bankCards = creater.mBankCards;

        recyclerView = view.findViewById(R.id.dialog_change_bank_card_list);
        // The list height is fixed at 60% of the screen height, whatever the card count; a 2000 px
        // screen gives (int)(2000 * 0.6) = 1200 px.
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        int screenHeight = DensityUtils.getScreenHeight(getActivity());
        layoutParams.height = (int) (screenHeight * 0.6);
        recyclerView.setLayoutParams(layoutParams);

        // A null list leaves the RecyclerView without a layout manager or adapter, while an empty
        // list is still bound.
        if (bankCards != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            BankCardAdapter adapter = new BankCardAdapter(getActivity(), bankCards);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Object object, int position) {
                    // The add-card row reaches this same callback, so the listener can tell it
                    // apart only by its position being the last index.
                    dismiss();
                    if (creater.mListener != null) {
                        creater.mListener.onItemClick(object, position);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDialogCancelable(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the card list and listener that the Creater holds, together with the view.
        if (creater != null) {
            creater = null;
        }
    }

    private class BankCardAdapter extends BaseRecyclerAdapter<BankCard> {

        public BankCardAdapter(Context context, List<BankCard> list) {
            super(context, list);
        }

        @Override
        protected void convert(RecyclerViewHolder viewHolder, BankCard item, int position) {
            // A null item leaves its row unbound.
            if (item != null) {
                // The last position always renders as the add-card row and its item's data is
                // never shown; a list of three items shows two cards plus the add row.
                if (position == getItemCount() - 1) {// 最后一个
                    viewHolder.setImageCircle(R.id.item_change_bank_card_icon, R.drawable.recharge_icon_add, false);
                    viewHolder.setText(R.id.item_change_bank_card_name, "添加银行卡");
                    viewHolder.hideView(R.id.item_change_bank_card_default);
                    viewHolder.setText(R.id.item_change_bank_card_no, "");
                    viewHolder.setVisible(R.id.item_change_bank_card_more, true);
                } else {
                    // Without bank info, the icon and name are not set for this row.
                    if (item.getBankInfoDTO() != null) {// 银行信息
                        viewHolder.setImageUrl(R.id.item_change_bank_card_icon, item.getBankInfoDTO().getIconUrl(), false, R.drawable.default_bank_card);
                        viewHolder.setText(R.id.item_change_bank_card_name, item.getBankInfoDTO().getBankName());
                    }
                    // Only the string "1" marks the default card; any other value, including null,
                    // hides the badge.
                    if ("1".equals(item.getDefaultCard())) {// 默认卡
                        viewHolder.setVisible(R.id.item_change_bank_card_default, true);
                    } else {
                        viewHolder.hideView(R.id.item_change_bank_card_default);
                    }
                    viewHolder.setText(R.id.item_change_bank_card_no, item.getAccountNo());
                    // The arrow view is shown only on the add row.
                    viewHolder.hideView(R.id.item_change_bank_card_more);
                }
            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_dialog_change_bank_card;
        }
    }

    /**
     * Collects the list and listener through chained setters. create() passes this same instance
     * to the dialog, so setter calls made before the view is built still take effect.
     */
    public static class Creater implements Serializable {
        List<BankCard> mBankCards;
        BaseRecyclerAdapter.OnItemClickListener mListener;

        public Creater() {
        }

        public ChangeBankCardDialog create() {
            ChangeBankCardDialog dialog = new ChangeBankCardDialog();
            dialog.setCreater(this);
            return dialog;
        }

        public Creater setBankCards(List<BankCard> bankCards) {
            this.mBankCards = bankCards;
            return this;
        }

        public Creater setListener(BaseRecyclerAdapter.OnItemClickListener listener) {
            this.mListener = listener;
            return this;
        }
    }
}
