/*
 * Binds AllServiceActivity's annotated fields to views in its layout and sends clicks on the
 * manage view to onViewClicked. The one-argument constructor searches the activity's decor view.
 * unbind clears the fields and the click listener, so this object no longer refers to the activity
 * or its views.
 */
package com.taltalio.healthlinyi.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class AllServiceActivity_ViewBinding implements Unbinder {
  private AllServiceActivity target;

  /**
   * Keeps the manage view so unbind can remove the listener set on it.
   */
  private View view7f090951;

  @UiThread
  public AllServiceActivity_ViewBinding(AllServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllServiceActivity_ViewBinding(final AllServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and the
    // quoted field description appears in its error message.
    target.llytToolBarLeft = Utils.findRequiredViewAsType(source, R.id.llyt_tool_bar_left, "field 'llytToolBarLeft'", FrameLayout.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_title, "field 'tvToolBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tvManage' and method 'onViewClicked'");
    target.tvManage = Utils.castView(view, R.id.tv_manage, "field 'tvManage'", TextView.class);
    view7f090951 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvMyService = Utils.findRequiredViewAsType(source, R.id.rv_my_service, "field 'rvMyService'", RecyclerView.class);
    target.rvAllMenu = Utils.findRequiredViewAsType(source, R.id.rv_all_menu, "field 'rvAllMenu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllServiceActivity target = this.target;
    // target is cleared below, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llytToolBarLeft = null;
    target.tvToolBarTitle = null;
    target.tvManage = null;
    target.rvMyService = null;
    target.rvAllMenu = null;

    view7f090951.setOnClickListener(null);
    view7f090951 = null;
  }
}
