/*
 * Binds each bank card in a RecyclerView list to the item_bank_list row: bank name, account number
 * split into groups of four digits, watermark and logo images, and a rounded background tinted
 * with the card's bank color. The base adapter takes the row layout from getItemLayoutId and calls
 * convert once per bound position.
 */
package com.taltalio.healthlinyi.mine.adapter;

import android.content.Context;
import android.graphics.Color;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.mine.bean.BankCard;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.drawable.RoundedColorDrawable;

import java.util.List;

public class BankCardAdapter extends BaseRecyclerAdapter<BankCard> {

    public BankCardAdapter(Context context, List<BankCard> dataList) {
        super(context, dataList);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, BankCard bankInfo, int position) {
        // The account number below gets a space after every four-digit group that does not end the
        // string, e.g. 6222021234567890123 becomes 6222 0212 3456 7890 123, with no trailing
        // space.
        BankCard.BankInfoDTO bankInfoDTO = bankInfo.getBankInfoDTO();
        // 填充银行卡信息
        holder.setText(R.id.item_bank_name, bankInfoDTO.getBankName())
                .setText(R.id.item_bank_no, bankInfo.getAccountNo().replaceAll("\\d{4}(?!$)", "$0 "))
                .setImageUrl(R.id.item_bank_watermark, bankInfoDTO.getWatermark(), false)
                .setImageUrl(R.id.item_bank_icon, bankInfoDTO.getLogo(), true, R.drawable.default_img_circle);
        // The bank color arrives as hex without the leading #; a malformed value makes
        // Color.parseColor throw, which is caught so binding goes on without setting the 17dp
        // rounded background.
        if (bankInfoDTO.getBankColor() != null) {
            try {
                holder.setBackgroundDrawable2(R.id.item_bank_bg, new RoundedColorDrawable(context, DensityUtils.dp2px(context, 17.0F), Color.parseColor("#" + bankInfoDTO.getBankColor())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both text fields are set to white on every bind, whether or not a bank color was
        // applied.
        holder.setTextColorRes(R.id.item_bank_name, R.color.white);
        holder.setTextColorRes(R.id.item_bank_no, R.color.white);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bank_list;
    }
}
