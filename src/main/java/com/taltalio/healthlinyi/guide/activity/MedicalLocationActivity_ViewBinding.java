/*
 * Binds the location screen's route text, its two clickable rows and the map web view to the
 * activity's fields by id. It searches the given root view or, for the one-argument constructor,
 * the window's decor view. The guide item field is not bound here, because the activity fills it
 * from its Intent. unbind nulls all four view fields once and throws IllegalStateException if
 * called again.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ylz.ehui.ui.safeWebview.CustomX5WebView;
import com.taltalio.healthlinyi.R;

public class MedicalLocationActivity_ViewBinding implements Unbinder {
  private MedicalLocationActivity target;

  @UiThread
  public MedicalLocationActivity_ViewBinding(MedicalLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalLocationActivity_ViewBinding(MedicalLocationActivity target, View source) {
    this.target = target;

    target.mLocationLoad = Utils.findRequiredViewAsType(source, R.id.medical_location_load, "field 'mLocationLoad'", TextView.class);
    target.mLocationFloor = Utils.findRequiredViewAsType(source, R.id.medical_location_floor, "field 'mLocationFloor'", LinearLayout.class);
    target.mLocationPlant = Utils.findRequiredViewAsType(source, R.id.medical_location_plant, "field 'mLocationPlant'", LinearLayout.class);
    target.customX5WebView = Utils.findRequiredViewAsType(source, R.id.custom_web_view_map, "field 'customX5WebView'", CustomX5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationLoad = null;
    target.mLocationFloor = null;
    target.mLocationPlant = null;
    target.customX5WebView = null;
  }
}
