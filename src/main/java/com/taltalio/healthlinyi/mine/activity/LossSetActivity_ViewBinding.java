/*
 * Binds the six views of LossSetActivity (an image, four text views and the button) to its fields
 * by resource id, and nulls them again on unbind. The views must exist in the activity's layout
 * when the binding is built. A missing id, or a view of a different class, throws an exception
 * naming the field. The one-argument constructor searches from the window's decor view.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class LossSetActivity_ViewBinding implements Unbinder {
   private LossSetActivity target;

   @UiThread
   public LossSetActivity_ViewBinding(LossSetActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public LossSetActivity_ViewBinding(LossSetActivity target, View source) {
      this.target = target;
      target.loss_iv = Utils.findRequiredViewAsType(source, R.id.loss_iv, "field 'loss_iv'", ImageView.class);
      target.loss_blue_tv = Utils.findRequiredViewAsType(source, R.id.loss_blue_tv, "field 'loss_blue_tv'", TextView.class);
      target.loss_gray_tv = Utils.findRequiredViewAsType(source, R.id.loss_gray_tv, "field 'loss_gray_tv'", TextView.class);
      target.loss_gray_light_tv = Utils.findRequiredViewAsType(source, R.id.loss_gray_light_tv, "field 'loss_gray_light_tv'", TextView.class);
      target.loss_tip_tv = Utils.findRequiredViewAsType(source, R.id.loss_tip_tv, "field 'loss_tip_tv'", TextView.class);
      target.loss_bt = Utils.findRequiredViewAsType(source, R.id.loss_bt, "field 'loss_bt'", Button.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      LossSetActivity target = this.target;
      // unbind may run only once; a second call throws because target has already been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // From here on the activity's view fields are null, so code in the activity that still
      // touches them fails.
      target.loss_iv = null;
      target.loss_blue_tv = null;
      target.loss_gray_tv = null;
      target.loss_gray_light_tv = null;
      target.loss_tip_tv = null;
      target.loss_bt = null;
   }
}
