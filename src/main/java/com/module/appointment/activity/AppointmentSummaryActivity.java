/*
 * Lists the user's bookings or registrations and reloads them each time the screen resumes.
 * onInitialization may switch the shared BOOK_VALUE mode from the funcType extra, sets the title
 * to match and attaches an adapter that starts empty. onResume opens a loading dialog and asks the
 * presenter for the list; showAppointmentSummary fills the adapter or shows the empty state, and
 * onError also shows the empty state. Tapping a row opens AppointmentDetailActivity, and the
 * adapter's pay callback opens PayActivity.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.titlebar.TitleBarManager;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import com.module.appointment.R;
import com.module.appointment.adapter.AppointmentSummaryAdapter;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.AppointmentSummaryEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.presenter.AppointmentSummaryPresenter;
import com.module.appointment.view.AppointmentSummaryView;
import com.ylz.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.util.ArrayList;

/**
 * The route path begins with ROUTE_ROOT from AppointmentBuildConfig.
 */
@Route(path = "/appointment/AppointmentSummaryActivity")
public class AppointmentSummaryActivity extends
    BaseActivity<AppointmentSummaryPresenter> implements
    AppointmentSummaryView, AppointmentSummaryAdapter.PayClickListener {

  private RecyclerView recyclerView;
  private AppointmentSummaryAdapter adapter;
  private TitleBarManager titleBar;

  @Override
  protected int getLayoutResource() {
    return R.layout.appointment_activity_my_appointments;
  }

  @Override
  protected int initStatusBarColor() {
    return Color.parseColor("#44000000");
  }

  @Override
  protected void onInitialization(Bundle bundle) {
    // A non-empty funcType overwrites the static BOOK_VALUE that the detail and success screens
    // also read, so it changes their mode too. An absent or empty extra keeps whatever value was
    // set before.
    String funcType = getIntent().getStringExtra("funcType");
    if (!StringUtils2.isEmpty(funcType)) {
      AppointmentConstants.BOOK_VALUE = funcType;
    }

    titleBar = new TitleBarManager.TitleBarBuilder(getRootView())
        .showLeft()
        .showTitle()
        .setLeftIcon(R.drawable.appointment_arrow_theme_left)
        .setBackgroundColor(R.color.white)
        .setTitleView(TextViewFactory
            .createTextWithRule(AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)
                ? "我的预约" : "我的挂号", R.color.color_333333, 14)).build();
    recyclerView = findViewById(R.id.rv_appointment_status_summary);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The adapter holds the list instance, and showAppointmentSummary later replaces its contents
    // in place.
    adapter = new AppointmentSummaryAdapter(this, R.layout.item_appointment_detail,
        new ArrayList<>());
    adapter.setPayClickListener(this);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(
        new BaseRecyclerAdapter.OnItemClickListener<AppointmentSummaryEntity.Detail>() {
      @Override
      public void onItemClick(View view, AppointmentSummaryEntity.Detail detail, int position) {
        ActivityNavigator.getInstance()
            .startActivity(AppointmentSummaryActivity.this,
                AppointmentDetailActivity.newIntent(detail));
      }
    });
  }


  /**
   * When an existing instance is reused, the list scrolls to the top and the title is recomputed
   * from the current BOOK_VALUE; onResume then reloads the list.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    recyclerView.scrollToPosition(0);
    TextView tvTitle = titleBar.findViewByType(TextView.class);
    if (tvTitle != null) {
      tvTitle.setText(AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)
          ? "我的预约" : "我的挂号");
    }
  }

  /**
   * The list is the view handed to the base class as the load target that mLoadService switches
   * between empty and success states.
   */
  @Override
  protected Object registerTarget() {
    return recyclerView;
  }

  /**
   * Reloads on every resume, so changes made on the detail or pay screens appear when the user
   * returns.
   */
  @Override
  protected void onResume() {
    super.onResume();
    showDialog();
    getPresenter().loadSummary();
  }

  @Override
  public void showAppointmentSummary(AppointmentSummaryEntity appointmentSummaryEntity) {
    dismissDialog();
    // An empty list shows the empty state and returns early, leaving the adapter's previous rows
    // as they were. Otherwise the rows are swapped in place and the whole list is redrawn.
    if (appointmentSummaryEntity.getParam().size() == 0) {
      mLoadService.showCallback(EmptyDataCallback.class);
      return;
    }
    mLoadService.showSuccess();

    adapter.getData().clear();
    adapter.getData().addAll(appointmentSummaryEntity.getParam());
    adapter.notifyDataSetChanged();
  }

  /**
   * Any failure shows the empty state; the message itself is not displayed.
   */
  @Override
  public void onError(String msg) {
    dismissDialog();
    mLoadService.showCallback(EmptyDataCallback.class);
  }

  /**
   * Pay clicks from a list row go straight to PayActivity with the entity the adapter supplies.
   */
  @Override
  public void onPayClick(SourceNumEntity sourceNumEntity) {
    Intent intent = PayActivity.createIntent(sourceNumEntity);
    ActivityNavigator.getInstance().startActivity(this, intent);
  }

}
