/*
 * Finds the empty-state layout and the refreshable list for a HealthInfoActivity under a root
 * view, and stores them in its fields. unbind nulls both fields and refuses to run twice.
 */
package com.taltalio.healthlinyi.news.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

public class HealthInfoActivity_ViewBinding implements Unbinder {
  private HealthInfoActivity target;

  @UiThread
  public HealthInfoActivity_ViewBinding(HealthInfoActivity target) {
    // When no root is given, the activity window's decor view is searched, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthInfoActivity_ViewBinding(HealthInfoActivity target, View source) {
    this.target = target;

    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    target.mRecyclerViewWithRefresh = Utils.findRequiredViewAsType(source, R.id.rc_with_refresh, "field 'mRecyclerViewWithRefresh'", RecyclerViewWithRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above throw on any repeated unbind.
    this.target = null;

    target.llytNoData = null;
    target.mRecyclerViewWithRefresh = null;
  }
}
