/*
 * Shows a top-anchored dialog in which typing filters a department list, and the user picks either
 * a department or, from a side drawer, one of its children; the choice opens a doctor-choice
 * screen. newInstance puts the department list and hospital parameters in the arguments bundle,
 * and initView reads them back. Each keystroke rebuilds filteredDepartments, the list passed to
 * the grid adapter, and stores match positions on each department's span index list. A department
 * with children fills the drawer adapter and opens the drawer. A department without children, or a
 * child tapped in the drawer, goes to the booking screen or the registration screen, depending on
 * an AppointmentConstants comparison.
 */
package com.module.appointment.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.activity.DoctorChoiceByBookActivity;
import com.module.appointment.activity.DoctorChoiceByRegisterActivity;
import com.module.appointment.adapter.DepartmentAdapter;
import com.module.appointment.adapter.SubDepartmentAdapter;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.MedicalGuideEntity;
import com.module.appointment.util.DepartmentTypeUtils;
import com.module.appointment.widget.GridSpacingDecoration;
import com.ylz.ehui.ui.dialog.BaseDialog;
import com.ylz.ehui.utils.AppInstallChecker;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.ActivityNavigator;

//选择科室
public class DepartmentChoiceDialog extends BaseDialog implements TextWatcher, View.OnClickListener {
    /**
     * These bundle keys are shared by newInstance and initView, so both sides must use the same
     * strings or the arguments read back as null.
     */
    private static final String DEPARTMENT_ENTITY_KEY = "DepartmentEntity";
    private static final String MEDICAL_GUIDE_PARAM_KEY = "medicalGuideParam";
    private EditText searchInput;
    private RecyclerView departmentView;
    private DepartmentAdapter departmentAdapter;

    private RecyclerView subDepartmentView;
    private SubDepartmentAdapter subDepartmentAdapter;
    private TextView titleView;

    private DrawerLayout drawerLayout;
    private View drawerContent;

    private DepartmentEntity.Param selectedDepartment;
    private MedicalGuideEntity.Param medicalGuide;
    /**
     * departments is the full list from the arguments and is never filtered itself, so every
     * search starts again from all entries.
     */
    private List<DepartmentEntity.Param> departments;
    /**
     * filteredDepartments is the list object passed to departmentAdapter below, and it is cleared
     * and refilled in place before each notifyDataSetChanged.
     */
    private List<DepartmentEntity.Param> filteredDepartments;

    /**
     * datas may be null here, because initView replaces a missing list with an empty one.
     */
    public static DepartmentChoiceDialog newInstance(ArrayList<DepartmentEntity.Param> datas, MedicalGuideEntity.Param medicalGuideParam) {
        DepartmentChoiceDialog dialog = new DepartmentChoiceDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(DEPARTMENT_ENTITY_KEY, datas);
        args.putParcelable(MEDICAL_GUIDE_PARAM_KEY, medicalGuideParam);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder.setLayoutId(R.layout.appointment_dialog_department_choice).setGravity(Gravity.TOP);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        searchInput = view.findViewById(R.id.et_input);
        searchInput.setHint("请输入要搜索的科室名称");
        searchInput.addTextChangedListener(this);
        view.findViewById(R.id.iv_search_dialog_close).setOnClickListener(this);
        departmentView = view.findViewById(R.id.rv_search_result);
        subDepartmentView = view.findViewById(R.id.rc_drawer_content);
        departments = getArguments().getParcelableArrayList(DEPARTMENT_ENTITY_KEY);
        filteredDepartments = new ArrayList<>();
        // A missing list becomes empty so that onClick and onTextChanged can loop over departments
        // without a null check.
        if (departments == null) {
            departments = new ArrayList<>();
        }
        medicalGuide = getArguments().getParcelable(MEDICAL_GUIDE_PARAM_KEY);
        drawerContent = view.findViewById(R.id.ll_drawer_layout_content);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        titleView = view.findViewById(R.id.tv_sub_department_title);
        ViewGroup.LayoutParams layoutParams = drawerContent.getLayoutParams();
        // The drawer panel takes 80% of the screen width; for example, a screen 1080 pixels wide
        // gives (int)(1080 * 0.8f) = 864.
        layoutParams.width = (int) (AppInstallChecker.getScreenWidth() * 0.8f);
        // Locked closed, the drawer cannot be swiped open by the user, but the openDrawer call in
        // the item click handler still opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        view.findViewById(R.id.iv_drawer_close).setOnClickListener(this);
        view.findViewById(R.id.iv_search_dialog_close).setOnClickListener(this);
        departmentAdapter = new DepartmentAdapter(context, R.layout.appointment_item_department_infos, filteredDepartments);
        departmentView.setLayoutManager(new GridLayoutManager(context, 2));
        departmentView.addItemDecoration(new GridSpacingDecoration(2, 15));
        departmentView.setAdapter(departmentAdapter);
        // Hides the keyboard first, then branches on whether the tapped department has children.
        departmentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DepartmentEntity.Param>() {
            @Override
            public void onItemClick(View view, DepartmentEntity.Param data, int position) {
                DepartmentTypeUtils.hideKeyboard(getContext(), searchInput);
                // A null or empty child list makes the department a leaf, which navigates at once
                // instead of opening the drawer.
                if (data.getChildList() != null && data.getChildList().size() > 0) {
                    titleView.setText(data.getDepartName());
                    drawerLayout.openDrawer(drawerContent);
                    // selectedDepartment keeps the last department whose drawer was opened. The
                    // sub-department click replaces it.
                    selectedDepartment = data;
                    // subDepartmentAdapter is assigned further down in initView, which works
                    // because this handler only runs on a later tap; its data list is replaced in
                    // place, so children of a previously opened department are removed.
                    subDepartmentAdapter.getData().clear();
                    subDepartmentAdapter.getData().addAll(data.getChildList());
                    subDepartmentAdapter.notifyDataSetChanged();
                } else {
                    selectedDepartment = data;
                    // If ACTION_BOOK equals BOOK_VALUE, the booking screen receives the whole
                    // department entity; otherwise the registration screen receives only its
                    // number and name. Unlike the drawer child click, this branch does not dismiss
                    // the dialog.
                    if (AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)) {
                        //跳转预约排班列表页
                        ActivityNavigator.getInstance().startActivity(getActivity(), DoctorChoiceByBookActivity.newIntent(medicalGuide.getMerchId(), medicalGuide.getFullName(), selectedDepartment));

                    } else {
                        //跳转挂号排班列表页
                        ActivityNavigator.getInstance().startActivity(getActivity(), DoctorChoiceByRegisterActivity.newIntent(medicalGuide.getMerchId(), medicalGuide.getFullName(), selectedDepartment.getDepartNo(), selectedDepartment.getDepartName()));
                    }
                }
            }
        });
        // The drawer list starts empty and is filled only when a department with children is
        // tapped.
        subDepartmentAdapter = new SubDepartmentAdapter(context, R.layout.appointment_item_sub_department, new ArrayList<DepartmentEntity.Param>());
        subDepartmentView.setLayoutManager(new LinearLayoutManager(context));
        subDepartmentView.setAdapter(subDepartmentAdapter);
        subDepartmentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DepartmentEntity.Param>() {
            @Override
            public void onItemClick(View view, DepartmentEntity.Param data, int position) {
                // The clicked child becomes the selection and is what is passed to the next
                // screen.
                selectedDepartment = data;
                if (AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)) {
                    //跳转预约排班列表页
                    ActivityNavigator.getInstance().startActivity(getActivity(), DoctorChoiceByBookActivity.newIntent(medicalGuide.getMerchId(), medicalGuide.getFullName(), data));
                } else {
                    //跳转挂号排班列表页
                    ActivityNavigator.getInstance().startActivity(getActivity(), DoctorChoiceByRegisterActivity.newIntent(medicalGuide.getMerchId(), medicalGuide.getFullName(), data.getDepartNo(), data.getDepartName()));
                }
                // Dismissal happens only after the navigation call, so the next screen has already
                // been requested when the dialog closes.
                dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both close buttons first clear the highlight positions that onTextChanged recorded on
        // each department.
        for (DepartmentEntity.Param department : departments) {
            department.getSpanIndexs().clear();
        }
        if (v.getId() == R.id.iv_drawer_close) {
            drawerLayout.closeDrawer(drawerContent);
        } else if (v.getId() == R.id.iv_search_dialog_close) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the watcher stops later text changes on the old view from calling back into
        // this dialog.
        searchInput.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With no departments there is nothing to filter, so the grid and the span lists are left
        // as they are.
        if (departments.size() == 0) return;
        // Clearing first means empty input leaves the grid empty rather than showing the full
        // list.
        filteredDepartments.clear();
        if (!StringUtils2.isEmpty(s)) {
            for (DepartmentEntity.Param department : departments) {
                department.getSpanIndexs().clear();
                boolean show = true;
                // Each typed character must appear somewhere in the name, in any order, and the
                // index of its first occurrence is recorded for highlighting. For example, name
                // "ABC" with input "CA" records 2 then 0 and matches; input "AD" stops at D and
                // hides the department, even though index 0 for A was already added.
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (department.getDepartName().contains(String.valueOf(c))) {
                        department.getSpanIndexs().add(department.getDepartName().indexOf(String.valueOf(c)));
                    } else {
                        show = false;
                        break;
                    }
                }
                // contains skips a department already in the result as judged by equals, so
                // duplicate entries in departments appear once.
                if (show && !filteredDepartments.contains(department)) {
                    filteredDepartments.add(department);
                }
            }
        }
        departmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
