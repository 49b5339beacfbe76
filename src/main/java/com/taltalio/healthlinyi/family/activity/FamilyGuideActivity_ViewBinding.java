/*
 * Connects FamilyGuideActivity's @BindView fields to views in its layout and clears them again.
 * Each lookup throws if the id is missing or the view has another type, and puts the quoted field
 * name in the message. unbind nulls every bound field and works once; a second call throws
 * IllegalStateException.
 */
package com.taltalio.healthlinyi.family.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.barrage.BarrageView;

public class FamilyGuideActivity_ViewBinding implements Unbinder {
  private FamilyGuideActivity target;

  @UiThread
  public FamilyGuideActivity_ViewBinding(FamilyGuideActivity target) {
    // Uses the whole window as the lookup root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyGuideActivity_ViewBinding(FamilyGuideActivity target, View source) {
    this.target = target;

    target.mStartUse = Utils.findRequiredViewAsType(source, R.id.bt_start_use, "field 'mStartUse'", Button.class);
    target.mBarrageView = Utils.findRequiredViewAsType(source, R.id.barrage, "field 'mBarrageView'", BarrageView.class);
    target.mGrandma = Utils.findRequiredViewAsType(source, R.id.iv_family_grandma, "field 'mGrandma'", ImageView.class);
    target.mFather = Utils.findRequiredViewAsType(source, R.id.iv_family_father, "field 'mFather'", ImageView.class);
    target.mMother = Utils.findRequiredViewAsType(source, R.id.iv_family_mother, "field 'mMother'", ImageView.class);
    target.mBaby = Utils.findRequiredViewAsType(source, R.id.iv_family_baby, "field 'mBaby'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartUse = null;
    target.mBarrageView = null;
    target.mGrandma = null;
    target.mFather = null;
    target.mMother = null;
    target.mBaby = null;
  }
}
