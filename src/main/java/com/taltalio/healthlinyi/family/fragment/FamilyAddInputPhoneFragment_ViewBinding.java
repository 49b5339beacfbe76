/*
 * Connects the fragment's six view fields and its scan button to a root view, and later
 * disconnects them. The constructor looks up each required view by id and type, assigns it to the
 * fragment, and puts a debouncing listener on add_member_ses that calls startSes. unbind may run
 * only once: it nulls every field and removes the listener, and a second call throws.
 */
package com.taltalio.healthlinyi.family.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;

public class FamilyAddInputPhoneFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses a null value to detect that it has
     * already run.
     */
    private FamilyAddInputPhoneFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View addMemberSesView;

    @UiThread
    public FamilyAddInputPhoneFragment_ViewBinding(final FamilyAddInputPhoneFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the given description if the id is missing or the view
        // has a different type.
        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mUserIcon'", ImageView.class);
        target.mRelateionName = Utils.findRequiredViewAsType(source, R.id.tv_relation_name, "field 'mRelateionName'", TextView.class);
        target.mNumInput = Utils.findRequiredViewAsType(source, R.id.et_id_num_input, "field 'mNumInput'", ClearEditText.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
        target.mCreateAccount = Utils.findRequiredViewAsType(source, R.id.tv_create_account, "field 'mCreateAccount'", TextView.class);
        target.familyAddType = Utils.findRequiredViewAsType(source, R.id.rg_family_add_type_layout, "field 'familyAddType'", RadioGroup.class);

        addMemberSesView = Utils.findRequiredView(source, R.id.add_member_ses, "method 'startSes'");
        // DebouncingOnClickListener drops repeated taps that come in quick succession, so a fast
        // double tap calls startSes only once.
        addMemberSesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startSes();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyAddInputPhoneFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call hits the
        // already-cleared check.
        this.target = null;

        target.mUserIcon = null;
        target.mRelateionName = null;
        target.mNumInput = null;
        target.mSubmit = null;
        target.mCreateAccount = null;
        target.familyAddType = null;

        addMemberSesView.setOnClickListener(null);
        addMemberSesView = null;

    }
}
