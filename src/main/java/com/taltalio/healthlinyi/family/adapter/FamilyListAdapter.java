/*
 * Fills each family-member row from a FamilyVO and its MedicalCardDTO. It also wires two tap
 * targets that report the row position to one OnItemActionListener. The screen must register that
 * listener with setOnItemActionListener to receive taps.
 */
package com.taltalio.healthlinyi.family.adapter;

import android.content.Context;
import android.view.View;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.GenderUtils;

import java.util.List;

/**
 * Rows of "我的家人": the member's icon, name with the honorific, masked card number, and two
 * actions: edit the relation (onModify) and switch to / take over the member's account
 * (onTransfer). Both pass the row position.
 */
public class FamilyListAdapter extends BaseListAdapter<FamilyVO> {

    /**
     * Null until setOnItemActionListener runs. Both click handlers check it, so taps before
     * registration do nothing.
     */
    private OnItemActionListener onItemActionListener;

    public FamilyListAdapter(Context context, List<FamilyVO> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    @Override
    protected void convert(AdapterViewHolder holder, FamilyVO item, final int position) {
        MedicalCardDTO card = item.getMedicalCardDTO();
        // A member without a card gets no icon, name or card text from this method; only the two
        // click handlers are set.
        if (card != null) {
            // If GenderUtils.isFemale reports the card's sex as female, the girl icon is used; any
            // other value, null included, gets the boy icon.
            holder.setImageRes(R.id.iv_family_list_icon, GenderUtils.isFemale(card.getSex())
                    ? R.drawable.user_girl_no_shadow : R.drawable.user_boy_no_shadow);
            holder.setText2(R.id.tv_family_list_name, StringUtils2.formatName(card.getName(), item.getHonorific()));
            holder.setText2(R.id.tv_family_list_card, StringUtils2.maskCardNo(card.getCardNo()));
        }
        // The anonymous listener can capture position because it is final. The listener receives
        // the index, not the FamilyVO, so the screen looks the member up in its own list.
        holder.setOnClickListener2(R.id.tv_family_list_modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemActionListener != null) {
                    onItemActionListener.onModify(position);
                }
            }
        });
        holder.setOnClickListener2(R.id.tv_family_list_switch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemActionListener != null) {
                    onItemActionListener.onTransfer(position);
                }
            }
        });
    }

    /**
     * Both callbacks get the adapter position of the tapped row, as passed to convert.
     */
    public interface OnItemActionListener {
        void onModify(int position);

        void onTransfer(int position);
    }
}
