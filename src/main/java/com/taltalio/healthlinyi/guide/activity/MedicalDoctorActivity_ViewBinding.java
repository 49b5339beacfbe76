/*
 * Binds the list activity's single RecyclerView field to its view in the layout and clears it
 * again on unbind. The one-argument constructor searches under the window's decor view. unbind may
 * run only once, because a second call finds the target already null and throws
 * IllegalStateException.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class MedicalDoctorActivity_ViewBinding implements Unbinder {
  private MedicalDoctorActivity target;

  @UiThread
  public MedicalDoctorActivity_ViewBinding(MedicalDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalDoctorActivity_ViewBinding(MedicalDoctorActivity target, View source) {
    this.target = target;

    target.mExpertSummary = Utils.findRequiredViewAsType(source, R.id.rv_expert_summary, "field 'mExpertSummary'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpertSummary = null;
  }
}
