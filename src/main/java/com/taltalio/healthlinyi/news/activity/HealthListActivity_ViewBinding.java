/*
 * Finds the RecyclerViewWithRefresh with id rc_with_refresh and assigns it to HealthListActivity's
 * field, then clears that field on unbind.
 */
package com.taltalio.healthlinyi.news.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

public class HealthListActivity_ViewBinding implements Unbinder {
  private HealthListActivity target;

  @UiThread
  public HealthListActivity_ViewBinding(HealthListActivity target) {
    // Searches the activity's window decor view for the bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthListActivity_ViewBinding(HealthListActivity target, View source) {
    this.target = target;

    target.mRecyclerViewWithRefresh = Utils.findRequiredViewAsType(source, R.id.rc_with_refresh, "field 'mRecyclerViewWithRefresh'", RecyclerViewWithRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthListActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewWithRefresh = null;
  }
}
