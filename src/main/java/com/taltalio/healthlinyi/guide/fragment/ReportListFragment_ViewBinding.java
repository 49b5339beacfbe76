/*
 * Finds ReportListFragment's refreshable list and page-state view in the root view and stores them
 * in the fragment. unbind nulls both, and a second unbind throws IllegalStateException.
 */
package com.taltalio.healthlinyi.guide.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.layout.PageStateView;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

public class ReportListFragment_ViewBinding implements Unbinder {
  private ReportListFragment target;

  @UiThread
  public ReportListFragment_ViewBinding(ReportListFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has another class.
    target.mRecyclerViewWithRefresh = Utils.findRequiredViewAsType(source, R.id.report_list, "field 'mRecyclerViewWithRefresh'", RecyclerViewWithRefresh.class);
    target.mPageState = Utils.findRequiredViewAsType(source, R.id.page_state, "field 'mPageState'", PageStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, loadReports callbacks that arrive late skip their list and page-state updates
    // through the fragment's null checks.
    target.mRecyclerViewWithRefresh = null;
    target.mPageState = null;
  }
}
