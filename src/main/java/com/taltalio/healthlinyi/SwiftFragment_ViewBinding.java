/*
 * Fills SwiftFragment's two image views and its button from the fragment's view tree, and clears
 * them in unbind.
 */
package com.taltalio.healthlinyi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SwiftFragment_ViewBinding implements Unbinder {
  private SwiftFragment target;

  /**
   * There is no one-argument form here, so the caller must pass the fragment's inflated root as
   * source.
   */
  @UiThread
  public SwiftFragment_ViewBinding(SwiftFragment target, View source) {
    this.target = target;

    target.mImageTop = Utils.findRequiredViewAsType(source, R.id.swift_image_top, "field 'mImageTop'", ImageView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.swift_image, "field 'mImage'", ImageView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.swift_submit, "field 'mSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwiftFragment target = this.target;
    // Nulling target first means a repeated unbind throws. Nulling the fields releases the views
    // so they are not held after the fragment's view is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageTop = null;
    target.mImage = null;
    target.mSubmit = null;
  }
}
