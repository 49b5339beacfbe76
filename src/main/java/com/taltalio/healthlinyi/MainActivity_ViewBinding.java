package com.taltalio.healthlinyi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires the five tab views of activity_main to MainActivity.onClick (its @OnClick).
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view_main_tab_guide;

  private View view_main_tab_home;

  private View view_main_tab_ehc;

  private View view_main_tab_mine;

  private View view_main_tab_swift;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.main_tab_guide, "method 'onClick'");
    view_main_tab_guide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_home, "method 'onClick'");
    view_main_tab_home = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_ehc, "method 'onClick'");
    view_main_tab_ehc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_mine, "method 'onClick'");
    view_main_tab_mine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_swift, "method 'onClick'");
    view_main_tab_swift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view_main_tab_guide.setOnClickListener(null);
    view_main_tab_guide = null;
    view_main_tab_home.setOnClickListener(null);
    view_main_tab_home = null;
    view_main_tab_ehc.setOnClickListener(null);
    view_main_tab_ehc = null;
    view_main_tab_mine.setOnClickListener(null);
    view_main_tab_mine = null;
    view_main_tab_swift.setOnClickListener(null);
    view_main_tab_swift = null;
  }
}
