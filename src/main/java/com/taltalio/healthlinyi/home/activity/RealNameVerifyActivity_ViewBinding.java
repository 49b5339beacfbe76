/*
 * Connects each view field of RealNameVerifyActivity to its view under a source view, and sets
 * them all back to null on unbind.
 */
package com.taltalio.healthlinyi.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class RealNameVerifyActivity_ViewBinding implements Unbinder {
    private RealNameVerifyActivity target;

    /**
     * Uses the window's decor view as the source, so every view in the activity's layout can be
     * found.
     */
    @UiThread
    public RealNameVerifyActivity_ViewBinding(RealNameVerifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameVerifyActivity_ViewBinding(RealNameVerifyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mLevelImg = Utils.findRequiredViewAsType(source, R.id.iv_permission_level, "field 'mLevelImg'", ImageView.class);
        target.ivHalo = Utils.findRequiredViewAsType(source, R.id.iv_halo, "field 'ivHalo'", ImageView.class);
        target.realNameTip = Utils.findRequiredViewAsType(source, R.id.tv_real_name_verify_tip, "field 'realNameTip'", TextView.class);
        target.userIdNo = Utils.findRequiredViewAsType(source, R.id.tv_real_name_verify_id, "field 'userIdNo'", TextView.class);
        target.mVerifyAliPay = Utils.findRequiredView(source, R.id.rl_verify_type_alipay, "field 'mVerifyAliPay'");
        target.mVerifyBankCard = Utils.findRequiredView(source, R.id.ll_verify_type_bank_card, "field 'mVerifyBankCard'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameVerifyActivity target = this.target;
        // target is cleared before the fields are, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLevelImg = null;
        target.ivHalo = null;
        target.realNameTip = null;
        target.userIdNo = null;
        target.mVerifyAliPay = null;
        target.mVerifyBankCard = null;
    }
}
