/*
 * ButterKnife binding for SesResultActivity. The constructor finds ses_result_content in the given
 * root view and assigns it to mSesContent; the lookup requires the view to exist with the TextView
 * type. unbind clears both the field and the binding's target.
 */
package com.taltalio.healthlinyi.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class SesResultActivity_ViewBinding implements Unbinder {
    private SesResultActivity target;

    @UiThread
    public SesResultActivity_ViewBinding(SesResultActivity target) {
        // This overload uses the window's decor view as the search root, so the view is found
        // anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        SesResultActivity target = this.target;
        if (target == null) {
            // Because target is nulled on the first unbind, a second call lands here and throws.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mSesContent = null;
        }
    }

    @UiThread
    public SesResultActivity_ViewBinding(SesResultActivity target, View source) {
        this.target = target;
        target.mSesContent = Utils.findRequiredViewAsType(source, R.id.ses_result_content, "field 'mSesContent'", TextView.class);
    }
}
