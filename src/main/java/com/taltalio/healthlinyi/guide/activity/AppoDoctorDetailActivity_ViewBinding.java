/*
 * Attaches the three views of the doctor detail layout to the activity's fields and detaches them
 * again. The one-argument constructor searches the activity's whole window through its decor view.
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

public class AppoDoctorDetailActivity_ViewBinding implements Unbinder {
  private AppoDoctorDetailActivity target;

  @UiThread
  public AppoDoctorDetailActivity_ViewBinding(AppoDoctorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppoDoctorDetailActivity_ViewBinding(AppoDoctorDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type. The quoted field name is
    // only used in the error raised when the view is missing.
    target.mDoctorImage = Utils.findRequiredViewAsType(source, R.id.appo_doctor_image, "field 'mDoctorImage'", ImageView.class);
    target.mDoctorTitle = Utils.findRequiredViewAsType(source, R.id.appo_doctor_title, "field 'mDoctorTitle'", TextView.class);
    target.mDoctorIntro = Utils.findRequiredViewAsType(source, R.id.appo_doctor_intro, "field 'mDoctorIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppoDoctorDetailActivity target = this.target;
    // unbind clears the target it reads, so a second call finds null and throws; callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDoctorImage = null;
    target.mDoctorTitle = null;
    target.mDoctorIntro = null;
  }
}
