/*
 * Wires a RechargeActivity's view fields and click handlers to views found under a root view, and
 * later clears them. The constructor looks up each required view by resource id, casts it to the
 * field's type and stores it in the activity. It then attaches debouncing click listeners that
 * forward to activity methods, and keeps those clicked views in its own fields. unbind() undoes
 * all of this exactly once: it nulls the activity's fields, removes the listeners and drops its
 * own references. A second call throws IllegalStateException.
 */
package com.taltalio.healthlinyi.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.scrollview.MaxRecyclerView;

/**
 * 类功能描述：ActivityButterKnifeCode
 */
public class RechargeActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity. unbind() sets it to null, and that null value is also how unbind()
     * detects a repeated call.
     */
    private RechargeActivity target;

    /**
     * These six fields hold only the views that received click listeners, so unbind() can remove
     * those listeners later. The activity never sees them.
     */
    private View viewInPatientRecordUser;
    private View viewChangeHospital;
    private View viewChangeChargeType;
    private View viewSelectCategory;
    private View viewSelectArea;
    private View viewSelectDistance;

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // This constructor searches from the window's decor view, so it only succeeds once the
        // activity's content view is set. If the content is not set yet, every required lookup
        // fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        // The activity is stored first so that unbind() can find it again. The lookups below write
        // straight into the activity's own fields.
        this.target = target;

        // Each required lookup fails with an exception if the id is missing under source or the
        // view is not the stated class. The quoted description names the field in that error
        // message.
        target.mBankIcon = Utils.findRequiredViewAsType(source, R.id.recharge_bank_icon, "field 'mBankIcon'", ImageView.class);
        target.mBankName = Utils.findRequiredViewAsType(source, R.id.recharge_bank_name, "field 'mBankName'", TextView.class);
        target.mBankCode = Utils.findRequiredViewAsType(source, R.id.recharge_bank_code, "field 'mBankCode'", TextView.class);
        // The amount field is bound as the app's ClearEditText rather than a plain EditText, so
        // the layout must use that widget under recharge_amount.
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.recharge_amount, "field 'mAmount'", ClearEditText.class);
        target.mFastMoney = Utils.findRequiredViewAsType(source, R.id.recharge_fast_money, "field 'mFastMoney'", GridView.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.recharge_submit, "field 'mSubmit'", Button.class);
        target.mService = Utils.findRequiredViewAsType(source, R.id.recharge_service, "field 'mService'", TextView.class);
        target.mBankLayout = Utils.findRequiredViewAsType(source, R.id.recharge_bank, "field 'mBankLayout'", LinearLayout.class);
        target.mBankCheck = Utils.findRequiredViewAsType(source, R.id.recharge_check_bank, "field 'mBankCheck'", ImageView.class);
        target.mBankSelect = Utils.findRequiredViewAsType(source, R.id.recharge_bank_select, "field 'mBankSelect'", FrameLayout.class);
        target.mBankAdd = Utils.findRequiredViewAsType(source, R.id.recharge_bank_add, "field 'mBankAdd'", TextView.class);
        target.mBankChange = Utils.findRequiredViewAsType(source, R.id.recharge_bank_change, "field 'mBankChange'", LinearLayout.class);
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.in_patient_record_user_name, "field 'mUsername'", TextView.class);
        target.mBalance = Utils.findRequiredViewAsType(source, R.id.recharge_balance, "field 'mBalance'", TextView.class);
        target.mHospital = Utils.findRequiredViewAsType(source, R.id.recharge_hospital, "field 'mHospital'", TextView.class);
        target.tvChargeTypeOut = Utils.findRequiredViewAsType(source, R.id.tv_charge_type_out, "field 'tvChargeTypeOut'", TextView.class);
        target.tvChargeTypeIn = Utils.findRequiredViewAsType(source, R.id.tv_charge_type_in, "field 'tvChargeTypeIn'", TextView.class);
        target.tvBalanceName = Utils.findRequiredViewAsType(source, R.id.tv_balance_name, "field 'tvBalanceName'", TextView.class);
        // mChannels expects the app's MaxRecyclerView, while rvHospital further down takes any
        // RecyclerView.
        target.mChannels = Utils.findRequiredViewAsType(source, R.id.channel_list, "field 'mChannels'", MaxRecyclerView.class);
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
        target.llytSelectHospital = Utils.findRequiredViewAsType(source, R.id.llyt_select_hospital, "field 'llytSelectHospital'", LinearLayout.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvHospCategory = Utils.findRequiredViewAsType(source, R.id.tv_hosp_category, "field 'tvHospCategory'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'ivArrow2'", ImageView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.ivArrow3 = Utils.findRequiredViewAsType(source, R.id.iv_arrow3, "field 'ivArrow3'", ImageView.class);
        // The two dividers use the untyped lookup, so any view type is accepted and their fields
        // are plain View.
        target.viewDivider1 = Utils.findRequiredView(source, R.id.view_divider1, "field 'viewDivider1'");
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
        target.rvHospital = Utils.findRequiredViewAsType(source, R.id.rv_hospital, "field 'rvHospital'", RecyclerView.class);

        // The click targets are found by id but are not assigned into the activity. The
        // description names the activity method that a click calls.
        viewInPatientRecordUser = Utils.findRequiredView(source, R.id.in_patient_record_user, "method 'changeUser'");
        // ButterKnife's debouncing listener filters rapid repeat clicks before it reaches doClick.
        viewInPatientRecordUser.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeUser();
            }
        });
        viewChangeHospital = Utils.findRequiredView(source, R.id.llyt_change_hospital, "method 'showChangeHosp'");
        viewChangeHospital.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showChangeHosp();
            }
        });
        viewChangeChargeType = Utils.findRequiredView(source, R.id.llyt_change_charge_type, "method 'showChangeChargeType'");
        viewChangeChargeType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showChangeChargeType();
            }
        });
        // The category, area and distance selectors all call onViewClicked with the clicked view,
        // so the activity must tell them apart by that view.
        viewSelectCategory = Utils.findRequiredView(source, R.id.llyt_select_category, "method 'onViewClicked'");
        viewSelectCategory.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewSelectArea = Utils.findRequiredView(source, R.id.llyt_select_area, "method 'onViewClicked'");
        viewSelectArea.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewSelectDistance = Utils.findRequiredView(source, R.id.llyt_select_distance, "method 'onViewClicked'");
        viewSelectDistance.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is cleared, so the rest of the method
        // can still reach the activity.
        RechargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before any other work, so a repeated call fails the null check
        // above instead of running the teardown again.
        this.target = null;

        // After this point, activity code that touches these fields sees null.
        target.mBankIcon = null;
        target.mBankName = null;
        target.mBankCode = null;
        target.mAmount = null;
        target.mFastMoney = null;
        target.mSubmit = null;
        target.mService = null;
        target.mBankLayout = null;
        target.mBankCheck = null;
        target.mBankSelect = null;
        target.mBankAdd = null;
        target.mBankChange = null;
        target.mUsername = null;
        target.mBalance = null;
        target.mHospital = null;
        target.tvChargeTypeOut = null;
        target.tvChargeTypeIn = null;
        target.tvBalanceName = null;
        target.mChannels = null;
        target.etSearchContent = null;
        target.llytSelectHospital = null;
        target.ivClose = null;
        target.tvHospCategory = null;
        target.ivArrow = null;
        target.tvArea = null;
        target.ivArrow2 = null;
        target.tvDistance = null;
        target.ivArrow3 = null;
        target.viewDivider1 = null;
        target.viewDivider = null;
        target.llytNoData = null;
        target.rvHospital = null;

        // Each listener is removed before the reference is dropped. Views that outlive the binding
        // then no longer call back into the activity.
        viewInPatientRecordUser.setOnClickListener(null);
        viewInPatientRecordUser = null;
        viewChangeHospital.setOnClickListener(null);
        viewChangeHospital = null;
        viewChangeChargeType.setOnClickListener(null);
        viewChangeChargeType = null;
        viewSelectCategory.setOnClickListener(null);
        viewSelectCategory = null;
        viewSelectArea.setOnClickListener(null);
        viewSelectArea = null;
        viewSelectDistance.setOnClickListener(null);
        viewSelectDistance = null;
    }
}
