/*
 * Connects PreferSettingActivity to its layout. The RecyclerView goes into mPreferContent, and the
 * tv_prefer_modify_psw view gets a click listener that calls modifyPsw. The clicked view is kept
 * in a field so unbind can detach its listener. unbind may run only once.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class PreferSettingActivity_ViewBinding implements Unbinder {
   private PreferSettingActivity target;

   private View tvPreferModifyPsw;

   @UiThread
   public PreferSettingActivity_ViewBinding(PreferSettingActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public PreferSettingActivity_ViewBinding(final PreferSettingActivity target, View source) {
      this.target = target;
      target.mPreferContent = Utils.findRequiredViewAsType(source, R.id.rv_prefer_setting_content, "field 'mPreferContent'", RecyclerView.class);
      View view;
      view = Utils.findRequiredView(source, R.id.tv_prefer_modify_psw, "method 'modifyPsw'");
      tvPreferModifyPsw = view;
      // The debouncing listener ignores clicks that arrive before the main thread has finished
      // with the current one, so a quick double tap calls modifyPsw once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.modifyPsw();
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      PreferSettingActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mPreferContent = null;

      // Detaching the listener removes the view's reference to the anonymous listener, which holds
      // target.
      tvPreferModifyPsw.setOnClickListener(null);
      tvPreferModifyPsw = null;
   }
}
