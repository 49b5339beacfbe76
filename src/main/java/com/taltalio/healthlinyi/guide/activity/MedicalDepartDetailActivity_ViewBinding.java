/*
 * Binds MedicalDepartDetailActivity's hospital icon, hospital name and level views, and its
 * department title and introduction views, to its fields by id, and nulls them on unbind.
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

public class MedicalDepartDetailActivity_ViewBinding implements Unbinder {
  private MedicalDepartDetailActivity target;

  @UiThread
  public MedicalDepartDetailActivity_ViewBinding(MedicalDepartDetailActivity target) {
    // Searches the activity's window decor view, so the views must be part of the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalDepartDetailActivity_ViewBinding(MedicalDepartDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here with an exception that names the field.
    target.ivHospitalIcon = Utils.findRequiredViewAsType(source, R.id.iv_hospital_icon, "field 'ivHospitalIcon'", ImageView.class);
    target.mDepartTitle = Utils.findRequiredViewAsType(source, R.id.medical_depart_title, "field 'mDepartTitle'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.tvHospitalLevel = Utils.findRequiredViewAsType(source, R.id.tv_hospital_level, "field 'tvHospitalLevel'", TextView.class);
    target.mDepartIntro = Utils.findRequiredViewAsType(source, R.id.medical_depart_intro, "field 'mDepartIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalDepartDetailActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbind.
    target.ivHospitalIcon = null;
    target.mDepartTitle = null;
    target.tvHospitalName = null;
    target.tvHospitalLevel = null;
    target.mDepartIntro = null;
  }
}
