/*
 * Wires MisListActivity to its layout: the constructor looks up 22 views by id and stores them in
 * the activity's fields, then attaches debounced click listeners to four layouts, all routed to
 * target.onViewClicked. The four clicked views are also kept in this object's own fields, because
 * unbind needs them to detach the listeners. Binding runs on the UI thread once the activity's
 * views exist, and unbind may run only once; it nulls every field it set, so the activity no
 * longer holds the views.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class MisListActivity_ViewBinding implements Unbinder {
  private MisListActivity target;

  /**
   * Kept only so unbind can clear the click listener set on this view and drop the reference; the
   * same holds for the three fields below.
   */
  private View view7f0904ca;

  private View view7f0904da;

  private View view7f0904d9;

  private View view7f0904db;

  /**
   * Uses the window's decor view as the lookup root, so the whole window is searched, and
   * delegates to the two-argument constructor.
   */
  @UiThread
  public MisListActivity_ViewBinding(MisListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws IllegalStateException on a second call, because the first call sets target to null;
   * subclasses overriding it must call super.
   */
  @CallSuper
  @Override
  public void unbind() {
    MisListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a repeat call fails at the check above instead of
    // working on an activity already unbound.
    this.target = null;

    target.llytToolBarLeft = null;
    target.btToolBarLeft = null;
    target.tvHospital = null;
    target.tvName = null;
    target.tvAmount = null;
    target.tvCount = null;
    target.mGroup = null;
    target.llytNoData4 = null;
    target.mRecycler = null;
    target.etSearchContent = null;
    target.llytSelectHospital = null;
    target.ivClose = null;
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

    // Listeners are removed as well as references dropped, since each anonymous listener captures
    // target and would keep the activity reachable from the view.
    view7f0904ca.setOnClickListener(null);
    view7f0904ca = null;
    view7f0904da.setOnClickListener(null);
    view7f0904da = null;
    view7f0904d9.setOnClickListener(null);
    view7f0904d9 = null;
    view7f0904db.setOnClickListener(null);
    view7f0904db = null;
  }

  @UiThread
  public MisListActivity_ViewBinding(final MisListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is absent from source or the view is not
    // of the given class. A layout change that drops or retypes one of these views therefore
    // breaks at bind time rather than later.
    target.llytToolBarLeft = Utils.findRequiredViewAsType(source, R.id.llyt_tool_bar_left, "field 'llytToolBarLeft'", FrameLayout.class);
    target.btToolBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_tool_bar_left, "field 'btToolBarLeft'", ImageView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.mis_check_group, "field 'mGroup'", RadioGroup.class);
    target.llytNoData4 = Utils.findRequiredViewAsType(source, R.id.llyt_no_data4, "field 'llytNoData4'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mis_list, "field 'mRecycler'", RecyclerView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.llytSelectHospital = Utils.findRequiredViewAsType(source, R.id.llyt_select_hospital, "field 'llytSelectHospital'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvHospCategory = Utils.findRequiredViewAsType(source, R.id.tv_hosp_category, "field 'tvHospCategory'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'ivArrow2'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.ivArrow3 = Utils.findRequiredViewAsType(source, R.id.iv_arrow3, "field 'ivArrow3'", ImageView.class);
    // The two dividers are bound as plain View, so only their presence is checked.
    target.viewDivider1 = Utils.findRequiredView(source, R.id.view_divider1, "field 'viewDivider1'");
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    target.rvHospital = Utils.findRequiredViewAsType(source, R.id.rv_hospital, "field 'rvHospital'", RecyclerView.class);
    // The quoted text only names onViewClicked in the error for a missing id. All four listeners
    // call the same method and pass the clicked view, so one handler receives whichever of the
    // four was tapped.
    view = Utils.findRequiredView(source, R.id.llyt_change_user, "method 'onViewClicked'");
    view7f0904ca = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has been posted back on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_select_category, "method 'onViewClicked'");
    view7f0904da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_select_area, "method 'onViewClicked'");
    view7f0904d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_select_distance, "method 'onViewClicked'");
    view7f0904db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
