/*
 * Connects RealNameVerifySuccessActivity's icon, name and breathing-view fields to views under a
 * source view, and nulls all three on unbind.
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
import com.taltalio.healthlinyi.weight.BreatheView;

public class RealNameVerifySuccessActivity_ViewBinding implements Unbinder {
    private RealNameVerifySuccessActivity target;

    /**
     * Uses the window's decor view as the lookup root for the activity's layout.
     */
    @UiThread
    public RealNameVerifySuccessActivity_ViewBinding(RealNameVerifySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameVerifySuccessActivity_ViewBinding(RealNameVerifySuccessActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view's type doesn't match; the quoted
        // field name is used in that error.
        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_real_name_success_icon, "field 'mUserIcon'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_real_name_success_name, "field 'mUserName'", TextView.class);
        target.breatheView = Utils.findRequiredViewAsType(source, R.id.breathe_view, "field 'breatheView'", BreatheView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameVerifySuccessActivity target = this.target;
        // Because target is cleared first, calling unbind a second time throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mUserIcon = null;
        target.mUserName = null;
        target.breatheView = null;
    }
}
