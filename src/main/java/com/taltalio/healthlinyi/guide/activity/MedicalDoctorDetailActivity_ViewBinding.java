/*
 * Binds the five views of the doctor detail screen (icon, name, hospital line, specialty,
 * description) to the activity's fields. Each view is looked up by id under the given root, or
 * under the window's decor view for the one-argument constructor. findRequiredViewAsType throws
 * when an id is missing or the view has a different type. unbind clears every field and forgets
 * the target, so a second unbind throws IllegalStateException.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class MedicalDoctorDetailActivity_ViewBinding implements Unbinder {
  private MedicalDoctorDetailActivity target;

  @UiThread
  public MedicalDoctorDetailActivity_ViewBinding(MedicalDoctorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalDoctorDetailActivity_ViewBinding(MedicalDoctorDetailActivity target, View source) {
    this.target = target;

    target.mDoctorIcon = Utils.findRequiredViewAsType(source, R.id.iv_doctor_detail_icon, "field 'mDoctorIcon'", ImageView.class);
    target.mDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_name, "field 'mDoctorName'", TextView.class);
    target.mHospInof = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_hosp_info, "field 'mHospInof'", TextView.class);
    target.mSpecialty = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_specialty, "field 'mSpecialty'", TextView.class);
    target.mDoctorDesc = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_desc, "field 'mDoctorDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalDoctorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbinding is done.
    target.mDoctorIcon = null;
    target.mDoctorName = null;
    target.mHospInof = null;
    target.mSpecialty = null;
    target.mDoctorDesc = null;
  }
}
