/*
 * Binds MedicalBuildingActivity's two list views and its search field to its fields by view id,
 * and clears them again on unbind.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class MedicalBuildingActivity_ViewBinding implements Unbinder {
  private MedicalBuildingActivity target;

  @UiThread
  public MedicalBuildingActivity_ViewBinding(MedicalBuildingActivity target) {
    // This form uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalBuildingActivity_ViewBinding(MedicalBuildingActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.mBuildList = Utils.findRequiredViewAsType(source, R.id.medical_building_build, "field 'mBuildList'", ListView.class);
    target.mFloorList = Utils.findRequiredViewAsType(source, R.id.medical_building_floor, "field 'mFloorList'", ListView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.medical_building_search, "field 'mSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalBuildingActivity target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuildList = null;
    target.mFloorList = null;
    target.mSearch = null;
  }
}
