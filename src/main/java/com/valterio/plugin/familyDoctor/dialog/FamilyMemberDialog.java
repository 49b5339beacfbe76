/*
 * Lets the user pick one family member from a wheel anchored to the bottom of the screen. The
 * factory puts the member list into the arguments, and initView turns each member into a wheel
 * label and attaches the adapter. The confirm button reports the wheel's current index to the
 * listener set through setListener. The caller maps that index back to its own list, which works
 * because the labels are built in list order.
 */
package com.valterio.plugin.familyDoctor.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ylz.ehui.ui.dialog.BaseDialog;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.FamilyMembersEntity;
import com.module.appointment.widget.wheel.ListWheelAdapter;
import com.module.appointment.widget.wheel.WheelItemListener;
import com.module.appointment.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 家人选择对话框
 * */
public class FamilyMemberDialog extends BaseDialog implements View.OnClickListener, WheelItemListener {
    private TextView titleView;
    private WheelView wheelView;
    private static String familyMembersKey = "familyMembersParam";
    private ArrayList<FamilyMembersEntity.FamilyMember> members;
    private OnItemSelectListener listener;

    /**
     * 创建对象
     */
    public static FamilyMemberDialog createWithMembers(List<FamilyMembersEntity.FamilyMember> teamSummaries) {
        FamilyMemberDialog dialog = new FamilyMemberDialog();
        Bundle bundle = new Bundle();
        // The cast requires the passed list to be an ArrayList whose elements are Parcelable; any
        // other List type throws ClassCastException here.
        bundle.putParcelableArrayList(familyMembersKey, (ArrayList<? extends Parcelable>) teamSummaries);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder
                .setDimAmount(0.75f)
                .setGravity(Gravity.BOTTOM)
                .setLayoutId(R.layout.family_doctor_dialog_common_summary);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        members = getArguments().getParcelableArrayList(familyMembersKey);
        titleView = (TextView) view.findViewById(R.id.tv_summary_title);
        wheelView = (WheelView) view.findViewById(R.id.wl_summary_choice);
        wheelView.setCyclic(false);
        titleView.setText("家人列表");
        view.findViewById(R.id.iv_summary_cannel).setOnClickListener(this);
        view.findViewById(R.id.btn_ummary_confirm).setOnClickListener(this);
        // With a null or empty list no adapter is set, and the wheel shows no labels.
        if (members != null && members.size() > 0) {
            List<String> wheels = new ArrayList<>();
            for (FamilyMembersEntity.FamilyMember member : members) {
                // Each label joins the member's medical card number with the member id through
                // StringUtils2.join; a member whose getMedicalCard() is null throws
                // NullPointerException here.
                wheels.add(StringUtils2.join(member.getMedicalCard().getCardNo(),member.getMemberId()));
            }
            wheelView.setAdapter(new ListWheelAdapter<>(wheels));
        }
        wheelView.setOnItemSelectedListener(this);
    }

    /**
     * 设置选中的事件监听器
     */
    public FamilyMemberDialog setListener(OnItemSelectListener listener) {
        // Returns this so the call can be chained before show; if no listener is set before the
        // user confirms, the choice is dropped.
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int p = v.getId();
        // The dialog closes on either button before the listener runs; only confirm reports an
        // index, and cancel reports nothing.
        dismiss();
        if (p == R.id.btn_ummary_confirm) {
            if (listener != null && wheelView != null) {
                listener.onItemSelect(wheelView.getCurrentItem());
            }
        }
    }

    /**
     * Left empty because the selection is read only at confirm time through getCurrentItem.
     */
    @Override
    public void onItemSelected(int index) {
    }

    /**
     * index is the wheel position, which matches the position in the list passed to
     * createWithMembers.
     */
    public interface OnItemSelectListener {
        void onItemSelect(int index);
    }
}
