/*
 * Binds ShareWebViewActivity's four toolbar views by id from a root view, and sets them back to
 * null on unbind.
 */
package com.taltalio.healthlinyi.base.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class ShareWebViewActivity_ViewBinding implements Unbinder {
  private ShareWebViewActivity target;

  @UiThread
  public ShareWebViewActivity_ViewBinding(ShareWebViewActivity target) {
    // With no root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareWebViewActivity_ViewBinding(ShareWebViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.llytToolBarLeft = Utils.findRequiredViewAsType(source, R.id.llyt_tool_bar_left, "field 'llytToolBarLeft'", FrameLayout.class);
    target.llytToolBarClose = Utils.findRequiredViewAsType(source, R.id.llyt_tool_bar_close, "field 'llytToolBarClose'", LinearLayout.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_title, "field 'tvToolBarTitle'", TextView.class);
    target.llytToolBarRight = Utils.findRequiredViewAsType(source, R.id.llyt_tool_bar_right, "field 'llytToolBarRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareWebViewActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llytToolBarLeft = null;
    target.llytToolBarClose = null;
    target.tvToolBarTitle = null;
    target.llytToolBarRight = null;
  }
}
