/*
 * Binds ServiceActivity's two row fields to their views by id and sets them back to null on
 * unbind. Calling unbind a second time throws.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class ServiceActivity_ViewBinding implements Unbinder {
    private ServiceActivity target;

    @UiThread
    public ServiceActivity_ViewBinding(ServiceActivity target) {
        // Searches from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceActivity_ViewBinding(ServiceActivity target, View source) {
        this.target = target;

        // Throws if either id is missing or its view is not a LinearLayout.
        target.mOnline = Utils.findRequiredViewAsType(source, R.id.service_online, "field 'mOnline'", LinearLayout.class);
        target.mCall = Utils.findRequiredViewAsType(source, R.id.service_call, "field 'mCall'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields so a repeated call hits the guard above.
        this.target = null;

        target.mOnline = null;
        target.mCall = null;
    }
}
