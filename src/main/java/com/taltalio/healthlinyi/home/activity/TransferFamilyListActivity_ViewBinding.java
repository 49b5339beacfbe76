/*
 * Binds the activity's refreshable recycler view from the layout into its mRecyclerView field, and
 * clears that field on unbind. The one-argument constructor searches from the window's decor view.
 * unbind can succeed only once, because the second call finds the target already cleared.
 */
package com.taltalio.healthlinyi.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

public class TransferFamilyListActivity_ViewBinding implements Unbinder {
  private TransferFamilyListActivity target;

  @UiThread
  public TransferFamilyListActivity_ViewBinding(TransferFamilyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferFamilyListActivity_ViewBinding(TransferFamilyListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if transfer_family_list is missing or is not a
    // RecyclerViewWithRefresh, so a broken layout fails when binding rather than on first use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.transfer_family_list, "field 'mRecyclerView'", RecyclerViewWithRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferFamilyListActivity target = this.target;
    // Guards against a second unbind; target is nulled before the field so the binding holds no
    // reference afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
