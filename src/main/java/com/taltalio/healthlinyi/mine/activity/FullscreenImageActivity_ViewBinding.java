/*
 * Binds FullscreenImageActivity's convenientBanner field to the view with id convenientBanner,
 * failing if that view is missing or of another type, and clears the field again on unbind. The
 * one-argument constructor searches the window's decor view, so the layout must be set before
 * binding. A second unbind throws IllegalStateException.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.taltalio.healthlinyi.R;

public class FullscreenImageActivity_ViewBinding implements Unbinder {
  private FullscreenImageActivity target;

  @UiThread
  public FullscreenImageActivity_ViewBinding(FullscreenImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullscreenImageActivity_ViewBinding(FullscreenImageActivity target, View source) {
    this.target = target;

    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FullscreenImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
  }
}
