/*
 * Fills the activity's @BindView fields and clears them again. The one-argument constructor
 * searches the window's decor view, and the two-argument constructor looks up each view by id and
 * type against the given root. unbind nulls every field and allows only one call.
 */
package com.taltalio.healthlinyi.family.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

public class FamilyDetailInfoActivity_ViewBinding implements Unbinder {
  private FamilyDetailInfoActivity target;

  @UiThread
  public FamilyDetailInfoActivity_ViewBinding(FamilyDetailInfoActivity target) {
    // Delegates to the two-argument constructor using the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyDetailInfoActivity_ViewBinding(FamilyDetailInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain each of these seven views.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'mUserName'", TextView.class);
    target.mIDNo = Utils.findRequiredViewAsType(source, R.id.item_idno_tv, "field 'mIDNo'", TextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.bt_edit, "field 'mEdit'", ImageView.class);
    target.mSwitchAccount = Utils.findRequiredViewAsType(source, R.id.cb_switch_account, "field 'mSwitchAccount'", CheckBox.class);
    target.mRecharge = Utils.findRequiredViewAsType(source, R.id.bt_recharge, "field 'mRecharge'", Button.class);
    target.mTranfer = Utils.findRequiredViewAsType(source, R.id.bt_tranfer, "field 'mTranfer'", Button.class);
    target.mRecyclerViewWithRefresh = Utils.findRequiredViewAsType(source, R.id.rc_tran_record, "field 'mRecyclerViewWithRefresh'", RecyclerViewWithRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyDetailInfoActivity target = this.target;
    // A second unbind fails here because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mIDNo = null;
    target.mEdit = null;
    target.mSwitchAccount = null;
    target.mRecharge = null;
    target.mTranfer = null;
    target.mRecyclerViewWithRefresh = null;
  }
}
