/*
 * Binds the RecyclerView and SmartRefreshLayout fields of LoadMoreHospitalActivity by view id from
 * a root view, and clears them again in unbind.
 */
package com.taltalio.healthlinyi.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taltalio.healthlinyi.R;

public class LoadMoreHospitalActivity_ViewBinding implements Unbinder {
  private LoadMoreHospitalActivity target;

  @UiThread
  public LoadMoreHospitalActivity_ViewBinding(LoadMoreHospitalActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadMoreHospitalActivity_ViewBinding(LoadMoreHospitalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent or the view has a
    // different type.
    target.mLoadMoreHosp = Utils.findRequiredViewAsType(source, R.id.rv_load_more_hosp, "field 'mLoadMoreHosp'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadMoreHospitalActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLoadMoreHosp = null;
    target.swipeLayout = null;
  }
}
