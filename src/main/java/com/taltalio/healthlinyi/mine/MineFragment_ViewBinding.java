/*
 * Connects a MineFragment to its inflated layout through Butter Knife. The constructor finds views
 * by id inside source and stores seven of them in the fragment's fields. It also gives twelve
 * views debounced click listeners that call the fragment's handler methods. Each clicked view is
 * kept in a field here so unbind can detach its listener once the fragment's references are
 * cleared. Construction must happen on the main thread, and unbind works only once.
 */
package com.taltalio.healthlinyi.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that to reject a
   * repeat call.
   */
  private MineFragment target;

  private View toFamilyView;

  private View serviceView;

  private View settingView;

  private View cardRecordView;

  private View cardView;

  private View bookView;

  private View billView;

  private View registerView;

  private View aboutView;

  private View patientRecordView;

  private View versionView;

  private View faqCenterView;

  /**
   * Runs setOnClickListener on views, so it must be called on the main thread. source must be the
   * root of a layout containing every id below. An absent id or a wrong view class throws, naming
   * the quoted field or method.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.mine_userinfo_layout, "field 'mUserInfoLayout'", LinearLayout.class);
    target.llytReportList = Utils.findRequiredViewAsType(source, R.id.ll_report_list, "field 'llytReportList'", LinearLayout.class);
    target.mUserPhoto = Utils.findRequiredViewAsType(source, R.id.mine_user_photo, "field 'mUserPhoto'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mine_user_name, "field 'mUserName'", TextView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.user_level_img, "field 'mUserLevel'", TextView.class);
    // mRedDot is taken as a plain View, with no type check.
    target.mRedDot = Utils.findRequiredView(source, R.id.red_dot, "field 'mRedDot'");
    // to_family is both a field, cast to ImageView, and a click target, so this one lookup feeds
    // mToFamily, toFamilyView and the listener.
    view = Utils.findRequiredView(source, R.id.to_family, "field 'mToFamily' and method 'toFamily'");
    target.mToFamily = Utils.castView(view, R.id.to_family, "field 'mToFamily'", ImageView.class);
    toFamilyView = view;
    // The debouncing listener ignores a tap on any debounced view that lands before the main
    // thread re-enables clicks after the previous tap. It then calls doClick, which forwards to
    // the fragment and ignores the view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_service, "method 'toService'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toService();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'toSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_card_record, "method 'cardRecord'");
    cardRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_card, "method 'toCard'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCard();
      }
    });
    // mine_book maps to toRegister and mine_register maps to toRequest; the method named in the
    // call decides the action, not the id.
    view = Utils.findRequiredView(source, R.id.mine_book, "method 'toRegister'");
    bookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_bill, "method 'toBill'");
    billView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_register, "method 'toRequest'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_about, "method 'toAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_patient_record, "method 'toPatientRecord'");
    patientRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPatientRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_version, "method 'toVersion'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_faq_center, "method 'faqCenter'");
    faqCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faqCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is kept in a local, and this.target is cleared first so a second call throws
    // IllegalStateException. The local is then used to null the fragment's seven view fields.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserInfoLayout = null;
    target.llytReportList = null;
    target.mUserPhoto = null;
    target.mUserName = null;
    target.mUserLevel = null;
    target.mRedDot = null;
    target.mToFamily = null;

    // Detaching each listener drops the view's reference to the anonymous listener that captures
    // the fragment. The field is then cleared so this binding holds no view.
    toFamilyView.setOnClickListener(null);
    toFamilyView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    cardRecordView.setOnClickListener(null);
    cardRecordView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    bookView.setOnClickListener(null);
    bookView = null;
    billView.setOnClickListener(null);
    billView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    patientRecordView.setOnClickListener(null);
    patientRecordView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    faqCenterView.setOnClickListener(null);
    faqCenterView = null;
  }
}
