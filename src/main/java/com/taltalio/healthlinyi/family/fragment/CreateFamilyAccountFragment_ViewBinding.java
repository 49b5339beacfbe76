/*
 * Fills the five annotated view fields of CreateFamilyAccountFragment from views found by id under
 * source. Utils.findRequiredViewAsType makes each view required and type-checked. unbind sets the
 * fields to null and drops the fragment reference, and may be called only once per binding.
 */
package com.taltalio.healthlinyi.family.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;

public class CreateFamilyAccountFragment_ViewBinding implements Unbinder {
  private CreateFamilyAccountFragment fragment;

  @UiThread
  public CreateFamilyAccountFragment_ViewBinding(CreateFamilyAccountFragment target,
      View source) {
    this.fragment = target;

    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mUserIcon'", ImageView.class);
    target.mRelateionName = Utils.findRequiredViewAsType(source, R.id.tv_relation_name, "field 'mRelateionName'", TextView.class);
    target.mNameInput = Utils.findRequiredViewAsType(source, R.id.et_name_input, "field 'mNameInput'", ClearEditText.class);
    target.mIDInput = Utils.findRequiredViewAsType(source, R.id.et_id_input, "field 'mIDInput'", ClearEditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateFamilyAccountFragment target = this.fragment;
    // Unbinding twice throws IllegalStateException, because the fragment reference is cleared on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // After unbind, the fragment no longer holds any of these views.
    target.mUserIcon = null;
    target.mRelateionName = null;
    target.mNameInput = null;
    target.mIDInput = null;
    target.mSubmit = null;
  }
}
