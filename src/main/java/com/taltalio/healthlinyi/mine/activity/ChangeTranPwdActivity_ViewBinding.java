/*
 * Binds the four views of the transaction-password change screen into ChangeTranPwdActivity's
 * fields, and clears them again on unbind. The one-argument constructor uses the activity's window
 * decor view as the root for every lookup. Each lookup throws if the id is absent or the view has
 * another type, so a layout missing one of these ids fails as soon as binding starts. unbind may
 * run only once per binding.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;

public class ChangeTranPwdActivity_ViewBinding implements Unbinder {
    private ChangeTranPwdActivity target;

    @UiThread
    public ChangeTranPwdActivity_ViewBinding(ChangeTranPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeTranPwdActivity_ViewBinding(ChangeTranPwdActivity target, View source) {
        this.target = target;

        target.mOPwdLayout = Utils.findRequiredViewAsType(source, R.id.change_tran_pwd_old_layout, "field 'mOPwdLayout'", LinearLayout.class);
        target.mOPwd = Utils.findRequiredViewAsType(source, R.id.change_tran_pwd_old, "field 'mOPwd'", ClearEditText.class);
        target.mNPwd = Utils.findRequiredViewAsType(source, R.id.change_tran_pwd_new, "field 'mNPwd'", ClearEditText.class);
        target.mCPwd = Utils.findRequiredViewAsType(source, R.id.change_tran_pwd_confirm, "field 'mCPwd'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeTranPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, so a second unbind call hits the check above and
        // throws.
        this.target = null;

        target.mOPwdLayout = null;
        target.mOPwd = null;
        target.mNPwd = null;
        target.mCPwd = null;
    }
}
