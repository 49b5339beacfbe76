/*
 * Finds the title and content text views for a HealthInfoDetailActivity under a root view and
 * stores them in its fields. unbind clears both fields, and a second unbind throws.
 */
package com.taltalio.healthlinyi.news.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class HealthInfoDetailActivity_ViewBinding implements Unbinder {
  private HealthInfoDetailActivity target;

  @UiThread
  public HealthInfoDetailActivity_ViewBinding(HealthInfoDetailActivity target) {
    // Without an explicit root, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthInfoDetailActivity_ViewBinding(HealthInfoDetailActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.health_info_detail_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.health_info_detail_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthInfoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes the check above throw if unbind is called again.
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
  }
}
