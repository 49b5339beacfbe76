/*
 * Binds PatientRecordActivity's views to its fields and routes clicks on six views to its methods
 * through ButterKnife debouncing listeners. Clickable views are looked up as plain views, kept in
 * this class's fields, and cast where the activity also needs a typed field. unbind nulls every
 * bound field of the activity, then detaches each stored click listener, so a second unbind
 * throws.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class PatientRecordActivity_ViewBinding implements Unbinder {
  private PatientRecordActivity target;

  /**
   * The six clickable views are held here only so unbind can remove their listeners.
   */
  private View viewHospitalName;

  private View viewFunnel;

  private View viewTreatmentName;

  private View viewSelectCategory;

  private View viewSelectArea;

  private View viewSelectDistance;

  @UiThread
  public PatientRecordActivity_ViewBinding(PatientRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientRecordActivity_ViewBinding(final PatientRecordActivity target, View source) {
    this.target = target;

    target.mTreatName = Utils.findRequiredViewAsType(source, R.id.tv_medical_record_treat_name, "field 'mTreatName'", TextView.class);
    target.mTreatSummary = Utils.findRequiredViewAsType(source, R.id.rv_treat_summary, "field 'mTreatSummary'", RecyclerView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.rl_report_head, "field 'mHeadLayout'", RelativeLayout.class);
    // Found as a plain View first so the same object can receive both the typed field and the
    // listener; the description string names both for the lookup's error message.
    viewHospitalName = Utils.findRequiredView(source, R.id.tv_medical_record_hospital_name, "field 'mHospitalName' and method 'showChangeHosp'");
    target.mHospitalName = Utils.castView(viewHospitalName, R.id.tv_medical_record_hospital_name, "field 'mHospitalName'", TextView.class);
    // DebouncingOnClickListener drops a second click arriving before it re-enables, so
    // showChangeHosp is not opened twice by a double tap.
    viewHospitalName.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeHosp();
      }
    });
    viewFunnel = Utils.findRequiredView(source, R.id.tv_funnel, "field 'mFunnel' and method 'filter'");
    target.mFunnel = Utils.castView(viewFunnel, R.id.tv_funnel, "field 'mFunnel'", TextView.class);
    viewFunnel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // filter receives the clicked view itself.
        target.filter(p0);
      }
    });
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
    // This row only gets a listener; the activity keeps no field for it.
    viewTreatmentName = Utils.findRequiredView(source, R.id.rl_medical_record_treatment_name, "method 'showChangeTreatment'");
    viewTreatmentName.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeTreatment();
      }
    });
    // The category, area and distance rows share onViewClicked, which gets the clicked view as its
    // only means of telling them apart.
    viewSelectCategory = Utils.findRequiredView(source, R.id.llyt_select_category, "method 'onViewClicked'");
    viewSelectCategory.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewSelectArea = Utils.findRequiredView(source, R.id.llyt_select_area, "method 'onViewClicked'");
    viewSelectArea.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewSelectDistance = Utils.findRequiredView(source, R.id.llyt_select_distance, "method 'onViewClicked'");
    viewSelectDistance.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTreatName = null;
    target.mTreatSummary = null;
    target.mHeadLayout = null;
    target.mHospitalName = null;
    target.mFunnel = null;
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

    // Each listener captures target, so removing them stops the views from keeping the activity
    // reachable after unbind.
    viewHospitalName.setOnClickListener(null);
    viewHospitalName = null;
    viewFunnel.setOnClickListener(null);
    viewFunnel = null;
    viewTreatmentName.setOnClickListener(null);
    viewTreatmentName = null;
    viewSelectCategory.setOnClickListener(null);
    viewSelectCategory = null;
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;
    viewSelectDistance.setOnClickListener(null);
    viewSelectDistance = null;
  }
}
