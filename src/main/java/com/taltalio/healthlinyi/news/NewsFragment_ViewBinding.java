/*
 * Fills four NewsFragment view fields from views found under a given root: the header list, the
 * date label, the knowledge list and the load-more view. unbind nulls the same four fields. The
 * required-view lookups fail when an id is missing from the layout, so the layout must contain all
 * four.
 */
package com.taltalio.healthlinyi.news;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.scrollview.MaxRecyclerView;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.mHeadBaike = Utils.findRequiredViewAsType(source, R.id.rc_head_baike, "field 'mHeadBaike'", MaxRecyclerView.class);
    target.mNewsDate = Utils.findRequiredViewAsType(source, R.id.news_date, "field 'mNewsDate'", TextView.class);
    target.mKnowledge = Utils.findRequiredViewAsType(source, R.id.rcv_knowledge, "field 'mKnowledge'", RecyclerView.class);
    // This is the untyped lookup, so knowLedgeLoadMore is kept as a plain View and no cast is
    // checked.
    target.knowLedgeLoadMore = Utils.findRequiredView(source, R.id.knowledge_load_more, "field 'knowLedgeLoadMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind hits the check above and throws.
    this.target = null;

    target.mHeadBaike = null;
    target.mNewsDate = null;
    target.mKnowledge = null;
    target.knowLedgeLoadMore = null;
  }
}
