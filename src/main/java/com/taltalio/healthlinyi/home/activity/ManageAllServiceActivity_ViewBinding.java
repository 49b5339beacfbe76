/*
 * Binds the six view fields of ManageAllServiceActivity by id from a root view, and routes clicks
 * on the complete button to onViewClicked. unbind nulls those fields, detaches the click listener
 * and refuses a second call.
 */
package com.taltalio.healthlinyi.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class ManageAllServiceActivity_ViewBinding implements Unbinder {
  private ManageAllServiceActivity target;

  /**
   * The button is kept here so unbind can detach its listener; it is not a field of the activity.
   */
  private View viewComplete;

  @UiThread
  public ManageAllServiceActivity_ViewBinding(ManageAllServiceActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageAllServiceActivity_ViewBinding(final ManageAllServiceActivity target, View source) {
    this.target = target;

    target.llytToolBarLeft = Utils.findRequiredViewAsType(source, R.id.llyt_tool_bar_left, "field 'llytToolBarLeft'", FrameLayout.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_title, "field 'tvToolBarTitle'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.tvManageTip = Utils.findRequiredViewAsType(source, R.id.tv_manage_tip, "field 'tvManageTip'", TextView.class);
    target.rvMyService = Utils.findRequiredViewAsType(source, R.id.rv_my_service, "field 'rvMyService'", RecyclerView.class);
    target.rvAllMenu = Utils.findRequiredViewAsType(source, R.id.rv_all_menu, "field 'rvAllMenu'", RecyclerView.class);
    // A missing tv_complete view makes binding fail with an exception that names the onViewClicked
    // method.
    viewComplete = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    // DebouncingOnClickListener drops further clicks that arrive before the first one has been
    // handled, so a fast double tap sends one save request.
    viewComplete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageAllServiceActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llytToolBarLeft = null;
    target.tvToolBarTitle = null;
    target.mScrollView = null;
    target.tvManageTip = null;
    target.rvMyService = null;
    target.rvAllMenu = null;

    // The listener is cleared before the reference is dropped, so the button no longer holds a
    // reference to this binding after unbind.
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
