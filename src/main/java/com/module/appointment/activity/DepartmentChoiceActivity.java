/*
 * Shows a two-column grid of departments for one hospital, identified by merchId, and routes the
 * user on to a doctor-selection screen. onInitialization reads the hospital from the intent,
 * builds the toolbar and an empty grid adapter, and asks the presenter for departments. The
 * presenter answers through showDepartment or onError. Tapping a department with no children
 * navigates straight on. Tapping one with children opens a side drawer listing them, and the
 * drawer's adapter is created in the first non-empty showDepartment call. The static
 * AppointmentConstants.BOOK_VALUE decides between the booking and registration screens, and
 * tapping the hospital name can swap the hospital through a result with request code 110.
 */
package com.module.appointment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.module.appointment.R;
import com.module.appointment.adapter.DepartmentAdapter;
import com.module.appointment.adapter.SubDepartmentAdapter;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.dialog.DepartmentSearchDialog;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.presenter.DepartmentPresenter;
import com.module.appointment.util.DepartmentTypeUtils;
import com.module.appointment.view.DepartmentView;
import com.module.appointment.widget.GridSpacingDecoration;
import com.ylz.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppInstallChecker;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * @content {选择科室}
 */
@Route(path = "/appointment/DepartmentChoiceActivity")
public class DepartmentChoiceActivity extends BaseActivity<DepartmentPresenter> implements
    DepartmentView, View.OnClickListener {

  private CommonFlexibleSpaceTitleManager toolbar;
  private DepartmentAdapter departmentAdapter;
  private String merchId;
  private String merchName;
  private SubDepartmentAdapter subDepartmentAdapter;
  private TextView hospitalNameView;
  private View drawerContent;
  private RecyclerView drawerRecyclerView;
  private DrawerLayout drawerLayout;
  private DepartmentEntity.Param selectedDepartment;
  private TextView subDepartmentTitle;

  /**
   * Stores the hospital id and name under the same keys that onInitialization and onActivityResult
   * read back.
   */
  public static Intent getIntent(String merchId, String merchName) {
    Intent intent = new Intent(Utils.getApp(), DepartmentChoiceActivity.class);
    intent.putExtra(AppointmentConstants.MERCH_ID_KEY, merchId);
    intent.putExtra(AppointmentConstants.MERCH_NAME_KEY, merchName);
    return intent;
  }

  @Override
  protected void onInitialization(Bundle savedInstanceState) {
    merchId = getIntent().getStringExtra(AppointmentConstants.MERCH_ID_KEY);
    merchName = getIntent().getStringExtra(AppointmentConstants.MERCH_NAME_KEY);
    // A non-empty funcType overwrites the static BOOK_VALUE, which every click listener here
    // checks. An empty or absent funcType leaves whatever value was set before, and the value
    // outlives this screen because it is static.
    String funcType = getIntent().getStringExtra("funcType");
    if (!StringUtils2.isEmpty(funcType)) {
      AppointmentConstants.BOOK_VALUE = funcType;
    }

    drawerLayout = findViewById(R.id.drawer_layout);
    hospitalNameView = findViewById(R.id.tv_department_hospital_name);
    drawerContent = findViewById(R.id.ll_drawer_layout_content);
    drawerRecyclerView = findViewById(R.id.rc_drawer_content);
    subDepartmentTitle = findViewById(R.id.tv_sub_department_title);

    hospitalNameView.setOnClickListener(this);

    //设置 drawerlayout 宽度
    ViewGroup.LayoutParams laParams = drawerContent.getLayoutParams();
    // The drawer panel takes 80% of the screen width, so a 1080 px wide screen gives 864 px. The
    // int cast truncates any fraction.
    laParams.width = (int) (AppInstallChecker.getScreenWidth() * 0.8f);
    // Locking the drawer closed stops the user from swiping it open, but the openDrawer calls in
    // the item click listeners still open it from code.
    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    toolbar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
        .showBack()
        .showTitleBar().setRightIcon(R.drawable.appointment_search)
        .setRightClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Copies the grid's current departments into a fresh list for the search dialog. With
            // no adapter, the dialog gets an empty list.
            ArrayList<DepartmentEntity.Param> params = new ArrayList<>();
            if (departmentAdapter != null) {
              params.addAll(departmentAdapter.getData());
            }
            DepartmentSearchDialog
                .newInstance(merchId, merchName, params)
                .show(DepartmentChoiceActivity.this);
          }
        })
        .setTitle("选择科室")
        .build();
    // This must come after the toolbar is built, because initDepartmentList puts the grid into
    // toolbar.getRecyclerView().
    initDepartmentList();
    hospitalNameView.setText(merchName);
    // The dialog shown here is dismissed by showDepartment or onError, whichever the presenter
    // calls.
    showDialog();
    // The request runs through the presenter, and its result arrives later in showDepartment or
    // onError.
    getPresenter().loadDepartments(merchId);
  }

  /**
   * Creates the grid adapter with an empty list, so departmentAdapter is set before any data
   * arrives and later loads refill this same adapter.
   */
  private void initDepartmentList(){
    departmentAdapter = new DepartmentAdapter(this, R.layout.appointment_item_department_infos, new ArrayList<>());
    toolbar.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
    // The decoration gets the same column count, 2, as the GridLayoutManager above, so spacing
    // matches the grid.
    toolbar.getRecyclerView().addItemDecoration(new GridSpacingDecoration(2, 15));
    toolbar.setAdapter(departmentAdapter);
    departmentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DepartmentEntity.Param>() {
      @Override
      public void onItemClick(View view, DepartmentEntity.Param param, int layoutPosition) {
        // A department whose HIS flag equals FLAG_NONE has no schedule. It only shows a toast and
        // leaves selectedDepartment unchanged.
        if (TextUtils.equals(AppointmentConstants.FLAG_NONE, param.getHisEnabled())) {//无排班
          showToast("当前科室暂无排班");
          return;
        }
        selectedDepartment = param;
        // A null or empty child list marks a leaf. Booking mode passes the whole entity onward,
        // while registration mode passes only the department number and name.
        if (param.getChildList() == null || param.getChildList().size() <= 0) {
          if (AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)) {
            ActivityNavigator.getInstance().startActivity(DepartmentChoiceActivity.this, DoctorChoiceByBookActivity.newIntent(merchId, merchName, selectedDepartment));
          }//预约挂号
          else {
            ActivityNavigator.getInstance().startActivity(DepartmentChoiceActivity.this, DoctorChoiceByRegisterActivity.newIntent(merchId, merchName, selectedDepartment.getDepartNo(), selectedDepartment.getDepartName()));
          }//挂号
          return;
        }

        // subDepartmentAdapter exists here because grid items only come from a non-empty
        // showDepartment call, which creates it before returning.
        subDepartmentTitle.setText(param.getDepartName());
        drawerLayout.openDrawer(drawerContent);
        // Clearing and refilling the adapter's own list, rather than swapping lists, keeps the
        // drawer bound to the same data instance before notifying.
        subDepartmentAdapter.getData().clear();
        subDepartmentAdapter.getData().addAll(param.getChildList());
        subDepartmentAdapter.notifyDataSetChanged();
      }
    });
  }


  @Override
  protected int getLayoutResource() {
    return R.layout.appointment_activity_department_choice;
  }

  @Override
  public void showToast(String msg) {
    ToastUtils2.show(msg);
  }

  @Override
  public void onError(String msg) {
    dismissDialog();
    ToastUtils2.showError(msg);
  }

  @Override
  public void showDepartment(DepartmentEntity departmentParams) {
    // Closes the progress dialog opened before each loadDepartments call.
    dismissDialog();
    List<DepartmentEntity.Param> data = departmentParams.getParam();
    // An empty result shows the empty-data state and returns before either adapter is touched, so
    // the drawer adapter is still not created.
    if (data.size() == 0) {// 空数据
      mLoadService.showCallback(EmptyDataCallback.class);
      return;
    } else {
      mLoadService.showSuccess();
    }
    // A new grid adapter is built only when none exists. Otherwise the existing list is refilled
    // in place in the else branch.
    if (departmentAdapter == null) {
      departmentAdapter = new DepartmentAdapter(this, R.layout.appointment_item_department_infos, data);
      toolbar.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
      toolbar.getRecyclerView().addItemDecoration(new GridSpacingDecoration(2, 15));
      toolbar.setAdapter(departmentAdapter);

      departmentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DepartmentEntity.Param>() {
        @Override
        public void onItemClick(View view, DepartmentEntity.Param param, int layoutPosition) {

          if (TextUtils.equals(AppointmentConstants.FLAG_NONE, param.getHisEnabled())) {//无排班
            showToast("当前科室暂无排班");
            return;
          }
          selectedDepartment = param;
          if (param.getChildList() == null || param.getChildList().size() <= 0) {
            if (AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)) {
              ActivityNavigator.getInstance().startActivity(DepartmentChoiceActivity.this, DoctorChoiceByBookActivity.newIntent(merchId, merchName, selectedDepartment));
            }//预约挂号
            else {
              ActivityNavigator.getInstance().startActivity(DepartmentChoiceActivity.this, DoctorChoiceByRegisterActivity.newIntent(merchId, merchName, selectedDepartment.getDepartNo(), selectedDepartment.getDepartName()));
            }//挂号
            return;
          }

          subDepartmentTitle.setText(param.getDepartName());
          drawerLayout.openDrawer(drawerContent);
          subDepartmentAdapter.getData().clear();
          subDepartmentAdapter.getData().addAll(param.getChildList());
          subDepartmentAdapter.notifyDataSetChanged();
        }
      });
    } else {
      departmentAdapter.getData().clear();
      departmentAdapter.getData().addAll(data);
      departmentAdapter.notifyDataSetChanged();
    }

    // The drawer adapter is created once, on the first non-empty result, and later results reuse
    // it. The grid listeners call it when a department has children.
    if (subDepartmentAdapter == null) {
      subDepartmentAdapter = new SubDepartmentAdapter(this, R.layout.appointment_item_sub_department, new ArrayList<DepartmentEntity.Param>());
      drawerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      drawerRecyclerView.setAdapter(subDepartmentAdapter);

      subDepartmentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DepartmentEntity.Param>() {
        @Override
        public void onItemClick(View view, DepartmentEntity.Param param, int layoutPosition) {


          //没有预约时，不是预约，是挂号
          if (!AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)
              && DepartmentTypeUtils.isServiceClosed(merchId)) {
            showToast("当前服务尚未开放");
            return;
          }


          if (TextUtils.equals(AppointmentConstants.FLAG_NONE, param.getHisEnabled())) {//无排班
            showToast("当前科室暂无排班");
            return;
          }

          // The child becomes the recorded selection; navigation below uses the child entity
          // itself.
          selectedDepartment = param;

          if (AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)) {
            ActivityNavigator.getInstance().startActivity(DepartmentChoiceActivity.this, DoctorChoiceByBookActivity.newIntent(merchId, merchName, param));
          }//预约挂号
          else {
            ActivityNavigator.getInstance().startActivity(DepartmentChoiceActivity.this, DoctorChoiceByRegisterActivity.newIntent(merchId, merchName, param.getDepartNo(), param.getDepartName()));
          }//挂号
        }
      });
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Request code 110 matches the startForResult call in onClick. The grid scrolls to the top on
    // every OK result, even when no reload follows.
    if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
      toolbar.getRecyclerView().scrollToPosition(0);
      if (data == null) {
        return;
      }

      String merchId = data.getStringExtra(AppointmentConstants.MERCH_ID_KEY);
      String merchName = data.getStringExtra(AppointmentConstants.MERCH_NAME_KEY);

      // A missing or empty hospital id in the result leaves the current hospital and list as they
      // are.
      if (StringUtils2.isEmpty(merchId)) {
        return;
      }
      // The list reloads only when the hospital changed or the current list is empty. Picking the
      // same hospital with departments already shown returns early, while picking it with an empty
      // list fetches again.
      boolean emptyData = departmentAdapter == null || departmentAdapter.getData().size() == 0;
      if (TextUtils.equals(this.merchId, merchId) && !emptyData) {
        return;
      }
      this.merchId = merchId;
      this.merchName = merchName;
      hospitalNameView.setText(merchName);
      // Clears the old hospital's departments before the new request, so they are not shown while
      // it loads.
      departmentAdapter.getData().clear();
      departmentAdapter.notifyDataSetChanged();

      showDialog();
      getPresenter().loadDepartments(merchId);
    }
  }

  /**
   * Closes the sub-department panel whatever view is passed in.
   */
  public void closeDrawer(View view) {
    drawerLayout.closeDrawer(drawerContent);
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open sub-department drawer and leaves the screen only on a second
    // press.
    if (drawerLayout.isDrawerOpen(drawerContent)) {
      closeDrawer(drawerContent);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View v) {
    if (R.id.tv_department_hospital_name == v.getId()) {
      // If a hospital choice screen is already in the back stack, finishing returns to it instead
      // of stacking another. Otherwise one is opened for result 110, which onActivityResult
      // handles.
      if (ActivityUtils.isActivityExistsInStack(HospitalChoiceActivity.class)) {
        DepartmentChoiceActivity.this.finish();
      } else {
        Intent intent = HospitalChoiceActivity.getIntent(DepartmentChoiceActivity.this, 110);
        ActivityNavigator.getInstance().startForResult(DepartmentChoiceActivity.this, intent, 110);
      }

    }
  }

  @Override
  protected Object registerTarget() {
    // Hands the grid's RecyclerView to the base class as its registration target.
    return toolbar.getRecyclerView();
  }
}
