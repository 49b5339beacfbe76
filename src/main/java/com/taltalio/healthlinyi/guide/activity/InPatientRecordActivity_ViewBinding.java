/*
 * Wires the four @BindView fields of InPatientRecordActivity to views in its layout and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view.
 * Each lookup requires the view to exist with the declared type. unbind works only once: it nulls
 * target first, so a second call throws.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.layout.PageStateView;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

public class InPatientRecordActivity_ViewBinding implements Unbinder {
  private InPatientRecordActivity target;

  @UiThread
  public InPatientRecordActivity_ViewBinding(InPatientRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InPatientRecordActivity_ViewBinding(InPatientRecordActivity target, View source) {
    this.target = target;

    // The description string names the field in the error that is raised if the id is missing or
    // the view has the wrong type.
    target.mRecordUser = Utils.findRequiredViewAsType(source, R.id.in_patient_record_user, "field 'mRecordUser'", LinearLayout.class);
    target.mRecordUserName = Utils.findRequiredViewAsType(source, R.id.in_patient_record_user_name, "field 'mRecordUserName'", TextView.class);
    target.mRecyclerViewWithRefresh = Utils.findRequiredViewAsType(source, R.id.in_patient_record_list, "field 'mRecyclerViewWithRefresh'", RecyclerViewWithRefresh.class);
    target.mPageState = Utils.findRequiredViewAsType(source, R.id.page_state, "field 'mPageState'", PageStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InPatientRecordActivity target = this.target;
    // Clearing target before nulling the fields is what makes a second unbind fail rather than
    // silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordUser = null;
    target.mRecordUserName = null;
    target.mRecyclerViewWithRefresh = null;
    target.mPageState = null;
  }
}
