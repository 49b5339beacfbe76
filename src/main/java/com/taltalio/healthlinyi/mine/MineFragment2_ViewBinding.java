/*
 * Connects a MineFragment2 to its inflated layout through Butter Knife. The constructor looks up
 * views by resource id inside source and stores thirteen of them in the fragment's fields. It also
 * gives twenty-one views debounced click listeners that call the fragment's handler methods. Every
 * view that gets a listener is also kept in a field of this object, so unbind can detach the
 * listener after it has cleared the fragment's references. The constructor runs once on the main
 * thread before unbind, and unbind works only once per instance, with target serving as the flag
 * that bindings are live.
 */
package com.taltalio.healthlinyi.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class MineFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, which is how a repeat call is
   * detected.
   */
  private MineFragment2 target;

  /**
   * Each View field here holds a view that received a click listener and exists only so unbind can
   * remove that listener; views bound purely as fragment fields need no copy here because the
   * fragment already holds them.
   */
  private View toFamilyView;

  private View showBalanceView;

  private View checkMoreView;

  private View immeOpenView;

  private View serviceView;

  private View settingView;

  private View cardRecordView;

  private View cardView;

  private View bookView;

  private View familyAccountView;

  private View billView;

  private View healthTestView;

  private View registerView;

  private View lowDiseaseManageView;

  private View myPromotionView;

  private View addressMaintainView;

  private View aboutView;

  private View patientRecordView;

  private View seeDoctorRecordView;

  private View versionView;

  private View faqCenterView;

  /**
   * Must run on the main thread because it calls setOnClickListener on views. Lookups search only
   * within source, so source must be the root of a layout containing every id used below. An
   * absent id or a view of the wrong class makes the lookup throw, and the quoted description
   * names the field or method in that error.
   */
  @UiThread
  public MineFragment2_ViewBinding(final MineFragment2 target, View source) {
    this.target = target;

    // Scratch variable reused for each view that is a click target, whether or not it is also
    // stored as a fragment field.
    View view;
    target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.mine_userinfo_layout, "field 'mUserInfoLayout'", LinearLayout.class);
    target.llytReportList = Utils.findRequiredViewAsType(source, R.id.ll_report_list, "field 'llytReportList'", LinearLayout.class);
    target.mUserPhoto = Utils.findRequiredViewAsType(source, R.id.mine_user_photo, "field 'mUserPhoto'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mine_user_name, "field 'mUserName'", TextView.class);
    // The checked cast is against TextView here, so the element under user_level_img must be a
    // TextView or a subclass of it.
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.user_level_img, "field 'mUserLevel'", TextView.class);
    // No cast is made, so mRedDot accepts whatever view type sits under red_dot.
    target.mRedDot = Utils.findRequiredView(source, R.id.red_dot, "field 'mRedDot'");
    // to_family is looked up once and used three ways: cast into mToFamily, remembered in
    // toFamilyView for unbind, and given the toFamily handler.
    view = Utils.findRequiredView(source, R.id.to_family, "field 'mToFamily' and method 'toFamily'");
    target.mToFamily = Utils.castView(view, R.id.to_family, "field 'mToFamily'", ImageView.class);
    toFamilyView = view;
    // DebouncingOnClickListener ignores a tap on any debounced view that arrives before the main
    // thread re-enables clicks after the previous tap, which keeps a double tap from firing two
    // handlers. doClick then forwards to the fragment and ignores the view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFamily();
      }
    });
    // The toolbar title, real name, both wallet layouts and the balance text are display-only
    // bindings with no click handler, and they are absent from the MineFragment binding.
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_title, "field 'tvToolBarTitle'", TextView.class);
    target.mine_user_real_name = Utils.findRequiredViewAsType(source, R.id.mine_user_real_name, "field 'mine_user_real_name'", TextView.class);
    target.rel_open_wallet_no = Utils.findRequiredViewAsType(source, R.id.rel_open_wallet_no, "field 'rel_open_wallet_no'", RelativeLayout.class);
    target.rel_open_wallet_yes = Utils.findRequiredViewAsType(source, R.id.rel_open_wallet_yes, "field 'rel_open_wallet_yes'", RelativeLayout.class);
    target.tv_fragment_mine2_balance = Utils.findRequiredViewAsType(source, R.id.tv_fragment_mine2_balance, "field 'tv_fragment_mine2_balance'", TextView.class);
    // The balance icon is both a fragment field and the showBalance click target, so like
    // to_family it is also tracked in showBalanceView.
    view = Utils.findRequiredView(source, R.id.iv_fragment_mine_show_balance, "field 'iv_fragment_mine_show_balance' and method 'showBalance'");
    target.iv_fragment_mine_show_balance = Utils.castView(view, R.id.iv_fragment_mine_show_balance, "field 'iv_fragment_mine_show_balance'", ImageView.class);
    showBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBalance();
      }
    });
    // Two different views, tv_fragment_mine2_check_more here and tv_mine2_imme_open next, both
    // call checkMore. Each still gets its own field so unbind can detach both listeners.
    view = Utils.findRequiredView(source, R.id.tv_fragment_mine2_check_more, "method 'checkMore'");
    checkMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine2_imme_open, "method 'checkMore'");
    immeOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkMore();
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
    // mine_book dispatches to toRegister, while mine_register below dispatches to toRequest. The
    // method named in the call decides the action, not the id, so changing either pairing means
    // editing the call itself.
    view = Utils.findRequiredView(source, R.id.mine_book, "method 'toRegister'");
    bookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_family_account, "method 'familyAccount'");
    familyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.familyAccount();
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
    view = Utils.findRequiredView(source, R.id.mine_health_test, "method 'health_test'");
    healthTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.health_test();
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
    view = Utils.findRequiredView(source, R.id.mine_low_disease_manage, "method 'toLowDiseaseManage'");
    lowDiseaseManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLowDiseaseManage();
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_my_promotion, "method 'toMyPromotion'");
    myPromotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyPromotion();
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_address_maintain, "method 'toAddressMaintain'");
    addressMaintainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddressMaintain();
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
    // mine_see_doctor_record triggers the same toPatientRecord handler as mine_patient_record
    // above.
    view = Utils.findRequiredView(source, R.id.mine_see_doctor_record, "method 'toPatientRecord'");
    seeDoctorRecordView = view;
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
    // Copying into a local lets this.target be cleared before the fragment's fields are nulled
    // through the local.
    MineFragment2 target = this.target;
    // A second unbind call fails here, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding on to the view hierarchy; fragment code
    // that reads them after unbind gets null.
    target.mUserInfoLayout = null;
    target.llytReportList = null;
    target.mUserPhoto = null;
    target.mUserName = null;
    target.mUserLevel = null;
    target.mRedDot = null;
    target.mToFamily = null;
    target.tvToolBarTitle = null;
    target.mine_user_real_name = null;
    target.rel_open_wallet_no = null;
    target.rel_open_wallet_yes = null;
    target.tv_fragment_mine2_balance = null;
    target.iv_fragment_mine_show_balance = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target. The field is then cleared so this object keeps no view either.
    toFamilyView.setOnClickListener(null);
    toFamilyView = null;
    showBalanceView.setOnClickListener(null);
    showBalanceView = null;
    checkMoreView.setOnClickListener(null);
    checkMoreView = null;
    immeOpenView.setOnClickListener(null);
    immeOpenView = null;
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
    familyAccountView.setOnClickListener(null);
    familyAccountView = null;
    billView.setOnClickListener(null);
    billView = null;
    healthTestView.setOnClickListener(null);
    healthTestView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    lowDiseaseManageView.setOnClickListener(null);
    lowDiseaseManageView = null;
    myPromotionView.setOnClickListener(null);
    myPromotionView = null;
    addressMaintainView.setOnClickListener(null);
    addressMaintainView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    patientRecordView.setOnClickListener(null);
    patientRecordView = null;
    seeDoctorRecordView.setOnClickListener(null);
    seeDoctorRecordView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    faqCenterView.setOnClickListener(null);
    faqCenterView = null;
  }
}
