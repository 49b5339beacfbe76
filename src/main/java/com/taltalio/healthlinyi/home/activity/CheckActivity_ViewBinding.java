/*
 * Fills CheckActivity's view fields from a source view and attaches click listeners. The fields
 * cover the bill and hospital lists, the refresh layout, the search box, the filter labels and
 * arrows, the dividers and two no-data layouts. Three filter containers, for category, area and
 * distance, each pass the clicked view to the same onViewClicked, so one handler serves all three.
 * unbind nulls every field, removes the three listeners and drops the target; calling it twice
 * throws.
 */
package com.taltalio.healthlinyi.home.activity;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taltalio.healthlinyi.R;

public class CheckActivity_ViewBinding implements Unbinder {
  private CheckActivity target;

  /**
   * The three clickable containers are held so unbind can clear their listeners.
   */
  private View view7f0904da;

  private View view7f0904d9;

  private View view7f0904db;

  @UiThread
  public CheckActivity_ViewBinding(CheckActivity target) {
    // With no explicit source, lookup starts from the window's decor view, so every bound id has
    // to be found in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckActivity_ViewBinding(final CheckActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, and names the
    // field in the message.
    target.rvBill = Utils.findRequiredViewAsType(source, R.id.rv_bill, "field 'rvBill'", RecyclerView.class);
    target.llytNoData2 = Utils.findRequiredViewAsType(source, R.id.llyt_no_data2, "field 'llytNoData2'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mChangeHosp = Utils.findRequiredViewAsType(source, R.id.change_hospital, "field 'mChangeHosp'", TextView.class);
    target.mChangeType = Utils.findRequiredViewAsType(source, R.id.change_type, "field 'mChangeType'", TextView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.llytSelectHospital = Utils.findRequiredViewAsType(source, R.id.llyt_select_hospital, "field 'llytSelectHospital'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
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
    // The quoted text names the bound method for error reporting; the listener itself forwards the
    // clicked view to onViewClicked.
    view7f0904da = Utils.findRequiredView(source, R.id.llyt_select_category, "method 'onViewClicked'");
    // DebouncingOnClickListener suppresses clicks that arrive together, so rapid taps on a filter
    // row give one onViewClicked.
    view7f0904da.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f0904d9 = Utils.findRequiredView(source, R.id.llyt_select_area, "method 'onViewClicked'");
    view7f0904d9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f0904db = Utils.findRequiredView(source, R.id.llyt_select_distance, "method 'onViewClicked'");
    view7f0904db.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and then nulling it makes unbind single-use.
    CheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBill = null;
    target.llytNoData2 = null;
    target.mSmartRefreshLayout = null;
    target.mChangeHosp = null;
    target.mChangeType = null;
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

    // Detaching the listeners releases the anonymous listener objects, each of which holds the
    // final target reference.
    view7f0904da.setOnClickListener(null);
    view7f0904da = null;
    view7f0904d9.setOnClickListener(null);
    view7f0904d9 = null;
    view7f0904db.setOnClickListener(null);
    view7f0904db = null;
  }
}
