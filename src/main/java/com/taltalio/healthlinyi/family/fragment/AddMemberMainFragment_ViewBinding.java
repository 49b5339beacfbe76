/*
 * Assigns the fragment's grid and next button from views found by id under source, each required
 * to exist and to have the given type; unbind later clears them.
 */
package com.taltalio.healthlinyi.family.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class AddMemberMainFragment_ViewBinding implements Unbinder {
  private AddMemberMainFragment fragment;

  @UiThread
  public AddMemberMainFragment_ViewBinding(AddMemberMainFragment target, View source) {
    this.fragment = target;

    target.mFamilyRelations = Utils.findRequiredViewAsType(source, R.id.gv_family_relations, "field 'mFamilyRelations'", GridView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'mNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMemberMainFragment target = this.fragment;
    // A second unbind throws, because the line below clears the stored fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mFamilyRelations = null;
    target.mNext = null;
  }
}
