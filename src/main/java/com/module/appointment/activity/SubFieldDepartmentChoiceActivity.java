/*
 * Shows a hospital's departments grouped under collapsible section headers, split by branch tabs,
 * and lets the user filter them or open doctor selection. The initial load, a tab tap and a
 * hospital change each call the presenter's loadDepartments. showSearchDepartment then builds
 * section rows, caches them per tab keyword in departmentsByKeyword and fills the list. Typing in
 * the search box filters the current tab's cached rows, and clearing the box restores them.
 * currentKeywords must point at the selected tab before the search text is cleared, because
 * afterTextChanged reads it to pick the cache entry.
 */
package com.module.appointment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.ActivityNavigator;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.module.appointment.R;
import com.module.appointment.adapter.BranchTabAdapter;
import com.module.appointment.adapter.SubfieldAdapter;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.dialog.PloymerSearchDialog;
import com.module.appointment.entity.BranchTabEntity;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.SubFieldDepartmentEntity;
import com.module.appointment.presenter.DepartmentSearchPresenter;
import com.module.appointment.util.DepartmentTypeUtils;
import com.module.appointment.view.DepartmentSearchView;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.ylz.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * describe:  子科室版本科室选择界面
 */
@Route(path = "/appointment/SubFieldDepartmentChoiceActivity")
public class SubFieldDepartmentChoiceActivity extends BaseActivity<DepartmentSearchPresenter>
        implements DepartmentSearchView, View.OnClickListener, TextWatcher {

    private RecyclerView departRecycler, tabRecycler;
    private BranchTabAdapter tabAdapter;
    private SubfieldAdapter departAdapter;
    private TextView titleView;
    private FrameLayout toolbarLeftLayout;
    private TextView hospNameView;
    private ClearEditText searchEdit;

    /**
     * Hospital id and name from the launching intent; both are replaced when a different hospital
     * comes back from HospitalChoiceActivity.
     */
    private String merchId, merchName;
    /**
     * Built section rows per tab keyword, written only by showSearchDepartment. The same row
     * objects are also put in the adapter, so toggling rows in the list changes the cached entries
     * too.
     */
    private Map<String, List<SubFieldDepartmentEntity>> departmentsByKeyword;
    /**
     * Keyword of the selected tab, used by the search box to pick which cached list to filter or
     * restore.
     */
    private String currentKeywords;

    /**
     * Builds the launch intent from the application context; onInitialization reads the hospital
     * id and name back under the same keys.
     */
    public static Intent getIntent(String merchId,String merchName) {
        Intent intent = new Intent(AppContextHolder.getContext(), SubFieldDepartmentChoiceActivity.class);
        intent.putExtra(AppointmentConstants.MERCH_ID_KEY, merchId);
        intent.putExtra(AppointmentConstants.MERCH_NAME_KEY, merchName);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.appointment_activity_sub_field_department_choice;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        StatusBarUtil.setLightMode(this);
        toolbarLeftLayout = (FrameLayout) findViewById(R.id.llyt_tool_bar_left);
        toolbarLeftLayout.setVisibility(View.VISIBLE);
        toolbarLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.tv_tool_bar_title);
        titleView.setText("选择科室");

        merchId = getIntent().getStringExtra(AppointmentConstants.MERCH_ID_KEY);
        merchName = getIntent().getStringExtra(AppointmentConstants.MERCH_NAME_KEY);
        departRecycler = (RecyclerView) findViewById(R.id.rv_branch_depart);
        tabRecycler = (RecyclerView) findViewById(R.id.rv_branch_tab);
        departmentsByKeyword = new ArrayMap<>();

        departRecycler.setLayoutManager(new LinearLayoutManager(this));
        tabRecycler.setLayoutManager(new LinearLayoutManager(this));

        hospNameView = (TextView) findViewById(R.id.tv_hosp_name);
        hospNameView.setText(merchName);
        hospNameView.setOnClickListener(this);

        searchEdit = (ClearEditText) findViewById(R.id.et_depart_search);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnClickListener(this);

        departAdapter = new SubfieldAdapter(R.layout.appointment_item_sub_field_depart_content,
                R.layout.appointment_item_sub_field_depart_head,
                new ArrayList<SubFieldDepartmentEntity>());
        departRecycler.setAdapter(departAdapter);
        departAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows are ignored on a whole-row tap; only child departments open doctor
                // selection here.
                SubFieldDepartmentEntity item = departAdapter.getData().get(position);
                if (item.isHeader) {
                    return;
                }
                navigateToDoctorChoice(item);
            }
        });
        departAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Handles taps on a header's switch. A header without children is a department
                // itself and opens doctor selection. Any other row flips its own check state and
                // that of each following row up to the next header, which expands or collapses the
                // section because SubfieldAdapter shows only checked children. For rows [H1, a, b,
                // H2, c], a tap at 0 flips H1, a and b and stops at H2.
                SubFieldDepartmentEntity item = departAdapter.getData().get(position);
                if (item.isHeader) {
                    if (!item.isHasChildItems()) {
                        navigateToDoctorChoice(item);
                        return;
                    }
                }
                item.setChecked(!item.isChecked());
                // toggle every item of this section up to the next header
                for (int i = position + 1; i < departAdapter.getData().size(); i++) {
                    SubFieldDepartmentEntity subFieldDepartment = departAdapter.getData().get(i);
                    if (subFieldDepartment.isHeader) {
                        break;
                    }
                    subFieldDepartment.setChecked(!subFieldDepartment.isChecked());
                }
                departAdapter.notifyDataSetChanged();
            }
        });

        // Tabs come straight from the presenter for this hospital; the first tab is read at the
        // end of this method, so the list must hold at least one entry.
        tabAdapter = new BranchTabAdapter(this,
                R.layout.appointment_item_sub_field_tab,
                getPresenter().getBranchTabs(merchId));
        tabRecycler.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<BranchTabEntity>() {
            @Override
            public void onItemClick(View itemView, BranchTabEntity data, int position) {
                // Tapping the tab that is already selected does nothing, so the list and any
                // search text stay as they are.
                if (data.isChecked()) {
                    return;
                }
                for (BranchTabEntity entity : tabAdapter.getData()) {
                    if (entity.isChecked()) {
                        entity.setChecked(false);
                    }
                }
                // Set before the search text is cleared below, so afterTextChanged restores the
                // new tab's cache rather than the old one.
                currentKeywords = data.getKeywords();

                data.setChecked(true);
                tabAdapter.notifyDataSetChanged();
                searchEdit.setText("");
                searchEdit.clearFocus();
                DepartmentTypeUtils.hideKeyboard(SubFieldDepartmentChoiceActivity.this,
                        searchEdit);
                List<SubFieldDepartmentEntity> subFields =
                        departmentsByKeyword.get(data.getKeywords());
                // A cached list is shown with every row unchecked, so all sections start
                // collapsed. Without a cache entry, the tab's departments are loaded and
                // showSearchDepartment fills the list.
                if (subFields != null) {
                    for (SubFieldDepartmentEntity subFieldDepartmentEntity : subFields) {
                        subFieldDepartmentEntity.setChecked(false);
                    }
                    mLoadService.showSuccess();
                    departAdapter.getData().clear();
                    departAdapter.getData().addAll(subFields);
                    departAdapter.notifyDataSetChanged();
                } else {
                    showDialog();
                    getPresenter().loadDepartments(merchId, data.getKeywords());
                }
            }
        });
        // Initial load: the first tab's keyword becomes current and its departments are requested;
        // showSearchDepartment or onError closes the progress dialog.
        showDialog();
        currentKeywords = tabAdapter.getData().get(0).getKeywords();
        getPresenter().loadDepartments(merchId, currentKeywords);
    }

    @Override
    protected Object registerTarget() {
        return departRecycler;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void showSearchDepartment(DepartmentEntity entity, String keywords) {
        dismissDialog();
        // An empty result shows the empty-data state and leaves both the list and the cache
        // untouched.
        if (entity.getParam().size() == 0) {
            mLoadService.showCallback(EmptyDataCallback.class);
        } else {
            mLoadService.showSuccess();
            departAdapter.getData().clear();
            // The raw parameter list is passed as a raw List to buildSubFieldItems, which returns
            // the header and child rows.
            List<SubFieldDepartmentEntity> branchDepartEntities =
                    getPresenter().buildSubFieldItems((List) entity.getParam());
            // Only the first result per keyword is cached; a later load for the same keyword still
            // fills the list but keeps the earlier cache entry.
            if (!departmentsByKeyword.containsKey(keywords)) {
                departmentsByKeyword.put(keywords, branchDepartEntities);
            }
            departAdapter.getData().addAll(branchDepartEntities);
            departAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        ToastUtils2.showError(msg);
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_hosp_name == v.getId()) {
            // If HospitalChoiceActivity is already in the back stack, finishing returns to it;
            // otherwise it is started with request code 111, which onActivityResult checks.
            if (ActivityUtils.isActivityExistsInStack(HospitalChoiceActivity.class)) {
                finish();
            } else {
                startActivityForResult(HospitalChoiceActivity.getIntent(this, 111), 111);
            }
        } else if (R.id.et_depart_search == v.getId()) {
            // A tap on the (focused) search box opens the combined search of departments,
            // doctors and FAQ of this hospital.
            PloymerSearchDialog.newInstance(merchId, merchName).show(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                String id = data.getStringExtra(AppointmentConstants.MERCH_ID_KEY);
                String name = data.getStringExtra(AppointmentConstants.MERCH_NAME_KEY);
                // An empty hospital id is ignored and leaves the screen unchanged.
                if (StringUtils2.isEmpty(id)) {
                    return;
                }

                // The search box is cleared even when the same hospital is picked again, so the
                // current tab's full list comes back.
                searchEdit.setText("");

                if (TextUtils.equals(merchId, id)) {
                    return;
                }
                merchId = id;
                merchName = name;
                hospNameView.setText(merchName);
                // A different hospital drops its tabs, cached rows and shown rows, then reloads
                // the tabs and requests the first tab's departments, as onInitialization does.
                tabAdapter.getData().clear();
                departmentsByKeyword.clear();
                departAdapter.getData().clear();
                departAdapter.notifyDataSetChanged();

                tabAdapter.getData().addAll(
                        getPresenter().getBranchTabs(merchId));

                tabAdapter.notifyDataSetChanged();
                currentKeywords = tabAdapter.getData().get(0).getKeywords();
                showDialog();
                getPresenter().loadDepartments(merchId,
                        tabAdapter.getData().get(0).getKeywords());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the box's own text, trimmed, so input made only of spaces counts as empty.
        String searchKeywords = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(searchKeywords)) {
            // Nothing is restored until the current tab's departments have been loaded and cached.
            if (departmentsByKeyword.get(currentKeywords) == null) {
                return;
            }
            // Empty text restores the cached rows with their checks and highlight spans cleared,
            // so every section shows collapsed and unhighlighted.
            departAdapter.getData().clear();
            departAdapter.getData().addAll(
                    clearCheckStates(departmentsByKeyword.get(currentKeywords)));
        } else {
            departAdapter.getData().clear();
            // Non-empty text replaces the list with the presenter's filter of the current tab's
            // cached rows.
            DepartmentTypeUtils.hideKeyboard(this, searchEdit);
            List<SubFieldDepartmentEntity> searchList =
                    getPresenter().filterDepartments(searchKeywords,
                            departmentsByKeyword.get(currentKeywords));
            departAdapter.getData().addAll(searchList);
        }
        departAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the check state and highlight indices of every row in place and returns the same
     * list, which is the cache entry itself.
     */
    public List<SubFieldDepartmentEntity> clearCheckStates(List<SubFieldDepartmentEntity> subs) {
        for (SubFieldDepartmentEntity sub : subs) {
            if (sub.isChecked()) {
                sub.setChecked(false);
            }
            if (sub.getSpanIndexs().size() > 0) {
                sub.getSpanIndexs().clear();
            }
        }
        return subs;
    }

    private void navigateToDoctorChoice(SubFieldDepartmentEntity subFieldDepartmentEntity) {
        // The book or register doctor screen is chosen by comparing ACTION_BOOK with BOOK_VALUE.
        // The book screen gets the whole department entity t, and the register screen gets only
        // its number and name.
        if (AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)) {
            ActivityNavigator.getInstance().startActivity(this,
                    DoctorChoiceByBookActivity.newIntent(merchId, merchName,
                            subFieldDepartmentEntity.t));
        } else {
            ActivityNavigator.getInstance().startActivity(this,
                    DoctorChoiceByRegisterActivity.newIntent(merchId, merchName,
                            subFieldDepartmentEntity.t.getDepartNo(),
                            subFieldDepartmentEntity.t.getDepartName()));
        }
    }
}
