/*
 * Binds ConfirmationInfoActivity's two text views and two buttons from a root view into its
 * fields, and nulls them on unbind. With only the activity given, the root is its window decor
 * view. Each lookup throws if the id is missing or the view type differs. The activity's code sets
 * button visibility and click handlers itself, so no listeners are attached here.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class ConfirmationInfoActivity_ViewBinding implements Unbinder {
    private ConfirmationInfoActivity target;

    @UiThread
    public ConfirmationInfoActivity_ViewBinding(ConfirmationInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmationInfoActivity_ViewBinding(ConfirmationInfoActivity target, View source) {
        this.target = target;

        target.mInfoChannel = Utils.findRequiredViewAsType(source, R.id.tv_info_channel, "field 'mInfoChannel'", TextView.class);
        target.mInfoNum = Utils.findRequiredViewAsType(source, R.id.tv_info_num, "field 'mInfoNum'", TextView.class);
        target.mDoModify = Utils.findRequiredViewAsType(source, R.id.bt_do_modify, "field 'mDoModify'", Button.class);
        target.mUnBindCard = Utils.findRequiredViewAsType(source, R.id.bt_unbind_si_card, "field 'mUnBindCard'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmationInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw at the check above instead of running
        // again.
        this.target = null;

        target.mInfoChannel = null;
        target.mInfoNum = null;
        target.mDoModify = null;
        target.mUnBindCard = null;
    }
}
