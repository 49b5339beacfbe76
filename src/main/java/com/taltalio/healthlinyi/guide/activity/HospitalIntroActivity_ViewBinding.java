/*
 * Binds the six view fields of HospitalIntroActivity: the photo ImageView and five TextViews for
 * name, grade, phone, address and introduction. The two-argument constructor looks up each one by
 * its R.id in the given root and stores it in the matching field. unbind sets all six fields and
 * the target to null, so a second unbind throws IllegalStateException.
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

public class HospitalIntroActivity_ViewBinding implements Unbinder {
  private HospitalIntroActivity target;

  @UiThread
  public HospitalIntroActivity_ViewBinding(HospitalIntroActivity target) {
    // Uses the activity window's decor view as the root for all six lookups.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalIntroActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the null check above catches any later call to
    // unbind.
    this.target = null;

    target.mIntroImg = null;
    target.mIntroName = null;
    target.mIntroGrade = null;
    target.mIntroTel = null;
    target.mIntroAddress = null;
    target.mIntroIntro = null;
  }

  @UiThread
  public HospitalIntroActivity_ViewBinding(HospitalIntroActivity target, View source) {
    this.target = target;

    target.mIntroImg = Utils.findRequiredViewAsType(source, R.id.hospital_intro_img, "field 'mIntroImg'", ImageView.class);
    target.mIntroName = Utils.findRequiredViewAsType(source, R.id.hospital_intro_name, "field 'mIntroName'", TextView.class);
    target.mIntroGrade = Utils.findRequiredViewAsType(source, R.id.hospital_intro_grade, "field 'mIntroGrade'", TextView.class);
    target.mIntroTel = Utils.findRequiredViewAsType(source, R.id.hospital_intro_tel, "field 'mIntroTel'", TextView.class);
    target.mIntroAddress = Utils.findRequiredViewAsType(source, R.id.hospital_intro_address, "field 'mIntroAddress'", TextView.class);
    target.mIntroIntro = Utils.findRequiredViewAsType(source, R.id.hospital_intro_intro, "field 'mIntroIntro'", TextView.class);
  }
}
