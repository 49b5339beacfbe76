/*
 * Wires a SafeSettingActivity to its layout. The constructor looks up the required views by id,
 * stores them in the activity's fields, and attaches click listeners that forward taps on five
 * rows to the activity's handler methods. It keeps its own references to those five clickable
 * views so that unbind can detach their listeners later. Each binding can be unbound once: unbind
 * clears the activity's fields and the listeners, and a second call throws.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class SafeSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SafeSettingActivity target;

    /**
     * Each clickable view is held here so unbind can remove its listener. mTransPwd is also stored
     * on the activity, but the other four are reachable only through these fields.
     */
    private View viewResetTranspwd;
    private View viewChangeTranspwd;
    private View viewChangeLoginpwd;
    private View viewLoss;
    private View viewDisLoss;

    @UiThread
    public SafeSettingActivity_ViewBinding(SafeSettingActivity target) {
        // Uses the window's decor view as the search root, so a view with any id in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SafeSettingActivity_ViewBinding(final SafeSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a ToggleButton. The
        // quoted description is what appears in that error.
        target.toggle = Utils.findRequiredViewAsType(source, R.id.safe_haslock, "field 'toggle'", ToggleButton.class);
        target.sinaHandle = Utils.findRequiredViewAsType(source, R.id.safe_sina_handle, "field 'sinaHandle'", ToggleButton.class);
        target.mTransPwdLine = Utils.findRequiredView(source, R.id.safe_set_reset_transpwd_line, "field 'mTransPwdLine'");
        // This view is both a field and a click target, so its description names both the field
        // and the method.
        view = Utils.findRequiredView(source, R.id.safe_set_reset_transpwd, "field 'mTransPwd' and method 'resetTranspwd'");
        target.mTransPwd = view;
        viewResetTranspwd = view;
        // DebouncingOnClickListener ignores a further click that arrives before the main thread
        // runs the re-enable it posts after a click, so a quick double tap calls resetTranspwd
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetTranspwd();
            }
        });
        target.mTranPwd = Utils.findRequiredViewAsType(source, R.id.change_tran_pwd, "field 'mTranPwd'", TextView.class);
        // This row is bound only for its click; the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.safe_set_change_transpwd, "method 'changeTranspwd'");
        viewChangeTranspwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTranspwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.safe_set_change_loginpwd, "method 'resetLoginpwd'");
        viewChangeLoginpwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetLoginpwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.safe_set_loss, "method 'setLoss'");
        viewLoss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setLoss();
            }
        });
        view = Utils.findRequiredView(source, R.id.safe_set_disloss, "method 'setDisLoss'");
        viewDisLoss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDisLoss();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SafeSettingActivity target = this.target;
        // A second call stops here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above catches any later call.
        this.target = null;

        target.toggle = null;
        target.sinaHandle = null;
        target.mTransPwdLine = null;
        target.mTransPwd = null;
        target.mTranPwd = null;

        // Removing the listeners stops these views from holding the anonymous classes, which
        // capture the activity.
        viewResetTranspwd.setOnClickListener(null);
        viewResetTranspwd = null;
        viewChangeTranspwd.setOnClickListener(null);
        viewChangeTranspwd = null;
        viewChangeLoginpwd.setOnClickListener(null);
        viewChangeLoginpwd = null;
        viewLoss.setOnClickListener(null);
        viewLoss = null;
        viewDisLoss.setOnClickListener(null);
        viewDisLoss = null;
    }
}
