/*
 * Connects SwiftActivity's annotated view fields to views found by id in the activity's layout,
 * and disconnects them again in unbind.
 */
package com.taltalio.healthlinyi;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SwiftActivity_ViewBinding implements Unbinder {
  private SwiftActivity target;

  @UiThread
  public SwiftActivity_ViewBinding(SwiftActivity target) {
    // Searches the whole window through its decor view, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwiftActivity_ViewBinding(SwiftActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if its id is missing. For the typed
    // lookups, it also fails if the view is of another class.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_splash, "field 'mViewPager'", ViewPager.class);
    target.flytIndicator = Utils.findRequiredViewAsType(source, R.id.flyt_indicator, "field 'flytIndicator'", FrameLayout.class);
    target.select0 = Utils.findRequiredView(source, R.id.swift_select_0, "field 'select0'");
    target.select1 = Utils.findRequiredView(source, R.id.swift_select_1, "field 'select1'");
    target.select2 = Utils.findRequiredView(source, R.id.swift_select_2, "field 'select2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SwiftActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of quietly running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.flytIndicator = null;
    target.select0 = null;
    target.select1 = null;
    target.select2 = null;
  }
}
