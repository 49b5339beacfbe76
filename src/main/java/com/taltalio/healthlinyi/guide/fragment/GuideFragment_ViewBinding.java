/*
 * Fills a GuideFragment's view fields from a root view and sends clicks on three selector rows
 * (category, area, distance) to the fragment's onViewClicked. The constructor does every lookup
 * and sets up every listener in one pass. unbind undoes both and may run only once, because it
 * nulls target and throws IllegalStateException on a second call. The row views are kept in
 * private fields only so unbind can detach their listeners.
 */
package com.taltalio.healthlinyi.guide.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class GuideFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind knows the bindings
   * were already cleared.
   */
  private GuideFragment target;

  /**
   * Held only so unbind can remove its click listener; the fragment gets no field for this row.
   */
  private View viewSelectCategory;

  private View viewSelectArea;

  private View viewSelectDistance;

  /**
   * Each lookup throws if the id is missing from source, and the typed lookups also throw if the
   * view has another class. The layout must therefore contain every id used here.
   */
  @UiThread
  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    View view;
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_title, "field 'tvToolBarTitle'", TextView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.tvHospCategory = Utils.findRequiredViewAsType(source, R.id.tv_hosp_category, "field 'tvHospCategory'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'ivArrow2'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.ivArrow3 = Utils.findRequiredViewAsType(source, R.id.iv_arrow3, "field 'ivArrow3'", ImageView.class);
    target.viewDivider1 = Utils.findRequiredView(source, R.id.view_divider1, "field 'viewDivider1'");
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    target.rvHospital = Utils.findRequiredViewAsType(source, R.id.rv_hospital, "field 'rvHospital'", RecyclerView.class);
    // The quoted description only names this binding in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.llyt_select_category, "method 'onViewClicked'");
    viewSelectCategory = view;
    // DebouncingOnClickListener drops a click that follows another debounced click before the main
    // thread re-enables clicks, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows call the same method with the tapped view, so onViewClicked must tell
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_select_area, "method 'onViewClicked'");
    viewSelectArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_select_distance, "method 'onViewClicked'");
    viewSelectDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolBarTitle = null;
    target.etSearchContent = null;
    target.tvHospCategory = null;
    target.ivArrow = null;
    target.tvArea = null;
    target.ivArrow2 = null;
    target.tvDistance = null;
    target.ivArrow3 = null;
    target.viewDivider1 = null;
    target.viewDivider = null;
    target.llytNoData = null;
    target.rvHospital = null;

    // Each listener is detached before its reference is dropped, so the old views can no longer
    // call into the fragment.
    viewSelectCategory.setOnClickListener(null);
    viewSelectCategory = null;
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;
    viewSelectDistance.setOnClickListener(null);
    viewSelectDistance = null;
  }
}
