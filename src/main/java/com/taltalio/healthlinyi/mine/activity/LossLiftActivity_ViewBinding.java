/*
 * Looks up ten views of a LossLiftActivity by resource id and stores each one in the matching
 * field of that activity. unbind clears those fields again. All lookups happen in the constructor,
 * so the activity's layout must already be set when the binding is built. unbind may be called at
 * most once per instance.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;

public class LossLiftActivity_ViewBinding implements Unbinder {
   private LossLiftActivity target;

   @UiThread
   public LossLiftActivity_ViewBinding(LossLiftActivity target) {
      // Uses the window's decor view as the root, so every id is searched across the whole window
      // content.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public LossLiftActivity_ViewBinding(LossLiftActivity target, View source) {
      this.target = target;
      // Each lookup throws, naming the field, if the id is missing from the view tree or the view
      // is not of the given class. A layout change that drops or retypes a view therefore shows up
      // here at bind time.
      target.loss_main_ll = Utils.findRequiredViewAsType(source, R.id.loss_main_ll, "field 'loss_main_ll'", LinearLayout.class);
      target.loss_iv = Utils.findRequiredViewAsType(source, R.id.loss_iv, "field 'loss_iv'", ImageView.class);
      target.loss_blue_tv = Utils.findRequiredViewAsType(source, R.id.loss_blue_tv, "field 'loss_blue_tv'", TextView.class);
      target.loss_gray_tv = Utils.findRequiredViewAsType(source, R.id.loss_gray_tv, "field 'loss_gray_tv'", TextView.class);
      target.loss_gray_light_tv = Utils.findRequiredViewAsType(source, R.id.loss_gray_light_tv, "field 'loss_gray_light_tv'", TextView.class);
      target.loss_tip_tv = Utils.findRequiredViewAsType(source, R.id.loss_tip_tv, "field 'loss_tip_tv'", TextView.class);
      target.lossSetContent = Utils.findRequiredViewAsType(source, R.id.loss_set_content, "field 'lossSetContent'", LinearLayout.class);
      target.mIdno = Utils.findRequiredViewAsType(source, R.id.loss_set_idno, "field 'mIdno'", ClearEditText.class);
      target.mSbCard = Utils.findRequiredViewAsType(source, R.id.loss_set_card, "field 'mSbCard'", ClearEditText.class);
      target.loss_bt = Utils.findRequiredViewAsType(source, R.id.loss_bt, "field 'loss_bt'", Button.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      LossLiftActivity target = this.target;
      // A second unbind call is rejected with an exception instead of being silently repeated.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing target first marks the binding as released before the activity's fields are
      // nulled.
      this.target = null;

      // After this point the activity's view fields are null, so any later use of them in the
      // activity fails.
      target.loss_main_ll = null;
      target.loss_iv = null;
      target.loss_blue_tv = null;
      target.loss_gray_tv = null;
      target.loss_gray_light_tv = null;
      target.loss_tip_tv = null;
      target.lossSetContent = null;
      target.mIdno = null;
      target.mSbCard = null;
      target.loss_bt = null;
   }
}
