/*
 * Fills CardDetailActivity's annotated view fields by looking up each id in a root view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as that
 * root, so it must run after the activity's content view is set. Every lookup is required, so a
 * missing id or a view of the wrong class throws at bind time, and the error names the field.
 * unbind may run only once; a second call throws IllegalStateException because target is already
 * null.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.textview.FormatTextView;

public class CardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null to mark the bindings as cleared.
   */
  private CardDetailActivity target;

  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when this lookup fails; the same
    // holds for each lookup below.
    target.mCardLayout = Utils.findRequiredViewAsType(source, R.id.card_detail_cardlayout, "field 'mCardLayout'", FrameLayout.class);
    target.mCardIcon = Utils.findRequiredViewAsType(source, R.id.card_detail_icon, "field 'mCardIcon'", ImageView.class);
    target.mCardNo = Utils.findRequiredViewAsType(source, R.id.card_detail_cardno, "field 'mCardNo'", FormatTextView.class);
    target.mCardTitle = Utils.findRequiredViewAsType(source, R.id.card_detail_title, "field 'mCardTitle'", TextView.class);
    target.mCardName = Utils.findRequiredViewAsType(source, R.id.card_detail_name, "field 'mCardName'", TextView.class);
    target.mCardCall = Utils.findRequiredViewAsType(source, R.id.card_detail_call, "field 'mCardCall'", LinearLayout.class);
    target.mCardNavigation = Utils.findRequiredViewAsType(source, R.id.card_detail_navigation, "field 'mCardNavigation'", LinearLayout.class);
    target.mCardQuota = Utils.findRequiredViewAsType(source, R.id.card_detail_quota, "field 'mCardQuota'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is cleared before the fields are nulled, so
    // a repeated call fails at the null check.
    CardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardLayout = null;
    target.mCardIcon = null;
    target.mCardNo = null;
    target.mCardTitle = null;
    target.mCardName = null;
    target.mCardCall = null;
    target.mCardNavigation = null;
    target.mCardQuota = null;
  }
}
