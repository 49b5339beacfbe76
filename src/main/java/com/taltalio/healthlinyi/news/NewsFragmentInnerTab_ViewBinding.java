/*
 * Looks up the rv_news view under the given root and stores it in the fragment's mRecycleView;
 * unbind sets that field back to null. Because unbind nulls its own target reference first, a
 * second unbind throws instead of silently repeating.
 */
package com.taltalio.healthlinyi.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class NewsFragmentInnerTab_ViewBinding implements Unbinder {
  private NewsFragmentInnerTab target;

  @UiThread
  public NewsFragmentInnerTab_ViewBinding(NewsFragmentInnerTab target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragmentInnerTab target = this.target;
    // The target reference doubles as the "still bound" flag, so this check is what rejects a
    // repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
