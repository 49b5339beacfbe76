/*
 * Binds the three views of OutPatientRecordActivity's layout into its fields and clears them on
 * unbind. The one-argument constructor searches the window's decor view. ButterKnife's
 * findRequiredViewAsType throws when an id is missing or has a different view type, so a layout
 * change surfaces at bind time rather than as a later null.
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
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

public class OutPatientRecordActivity_ViewBinding implements Unbinder {
  private OutPatientRecordActivity target;

  @UiThread
  public OutPatientRecordActivity_ViewBinding(OutPatientRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutPatientRecordActivity_ViewBinding(OutPatientRecordActivity target, View source) {
    this.target = target;

    target.mRecordUserName = Utils.findRequiredViewAsType(source, R.id.out_patient_record_username, "field 'mRecordUserName'", TextView.class);
    target.mRecordUser = Utils.findRequiredViewAsType(source, R.id.out_patient_record_user, "field 'mRecordUser'", LinearLayout.class);
    target.mRecyclerViewWithRefresh = Utils.findRequiredViewAsType(source, R.id.out_patient_record_list, "field 'mRecyclerViewWithRefresh'", RecyclerViewWithRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutPatientRecordActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordUserName = null;
    target.mRecordUser = null;
    target.mRecyclerViewWithRefresh = null;
  }
}
