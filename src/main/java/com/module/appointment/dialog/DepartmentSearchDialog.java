/*
 * Shows a top-anchored search dialog that filters a department list from the arguments by
 * substring and opens a doctor-choice screen for the tapped result. newInstance packs the list
 * together with merchId and fullName. initView copies the list, wires the grid adapter and shows
 * the keyboard after 100 ms. Every edit rebuilds the adapter data in afterTextChanged through
 * filterDepartments, which also stores each hit's match range on the entity. A department whose
 * HIS flag equals FLAG_NONE shows a toast instead of navigating.
 */
package com.module.appointment.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.activity.DoctorChoiceByBookActivity;
import com.module.appointment.activity.DoctorChoiceByRegisterActivity;
import com.module.appointment.adapter.DepartmentAdapter;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.util.DepartmentTypeUtils;
import com.module.appointment.widget.GridSpacingDecoration;
import com.ylz.ehui.ui.dialog.BaseDialog;
import com.ylz.ehui.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.ActivityNavigator;

public class DepartmentSearchDialog extends BaseDialog implements TextWatcher, BaseRecyclerAdapter.OnItemClickListener<DepartmentEntity.Param>, View.OnClickListener {
    /**
     * The key is shared by newInstance and initView and must match exactly in both.
     */
    private static final String DEPARTMENT_SUMMARY_KEY = "departmentSumary";
    private EditText searchInput;
    private RecyclerView resultView;
    private DepartmentAdapter departmentAdapter;
    private List<DepartmentEntity.Param> allDepartments;
    // 医院的商户号和全称
    private String merchId;
    private String fullName;

    public static DepartmentSearchDialog newInstance(String merchId, String fullName, ArrayList<DepartmentEntity.Param> datas) {
        DepartmentSearchDialog dialog = new DepartmentSearchDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(DEPARTMENT_SUMMARY_KEY, datas);
        args.putString(AppointmentConstants.MERCH_ID_KEY, merchId);
        args.putString(AppointmentConstants.FULL_NAME_KEY, fullName);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder.setLayoutId(R.layout.appointment_dialog_search).setGravity(Gravity.TOP);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        searchInput = view.findViewById(R.id.et_input);
        // Focus is requested first so that the delayed showKeyboard call below has an input to
        // target.
        searchInput.requestFocus();
        resultView = view.findViewById(R.id.rv_search_result);
        resultView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ArrayList<DepartmentEntity.Param> datas = getArguments().getParcelableArrayList(DEPARTMENT_SUMMARY_KEY);
        // The list must be present in the arguments, because the ArrayList copy constructor throws
        // NullPointerException on null.
        allDepartments = new ArrayList<>(datas);
        merchId = getArguments().getString(AppointmentConstants.MERCH_ID_KEY);
        fullName = getArguments().getString(AppointmentConstants.FULL_NAME_KEY);
        // The adapter starts with an empty list, so nothing is shown until text is typed.
        departmentAdapter = new DepartmentAdapter(getContext(), R.layout.appointment_item_department_infos, new ArrayList<>());
        resultView.setAdapter(departmentAdapter);
        resultView.addItemDecoration(new GridSpacingDecoration(2,15));
        departmentAdapter.setOnItemClickListener(this);
        view.findViewById(R.id.iv_search_dialog_close).setOnClickListener(this);
        // 输入框监听
        searchInput.addTextChangedListener(this);
        // 延迟显示键盘
        searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                DepartmentTypeUtils.showKeyboard(getContext());
            }
        }, 100);

    }

    @Override
    public void onItemClick(View view, DepartmentEntity.Param data, int position) {
        // TextUtils.equals handles a null flag, so only an exact match with FLAG_NONE blocks
        // navigation; any other value, including null, proceeds.
        if (TextUtils.equals(AppointmentConstants.FLAG_NONE,data.getHisEnabled())) {
            ToastUtils2.show("当前科室暂无排班");
        } else {
            if (AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)) {
                //跳转预约排班列表页
                ActivityNavigator.getInstance().startActivity(getActivity(), DoctorChoiceByBookActivity.newIntent(merchId, fullName, data));

            } else {
                //跳转挂号排班列表页
                ActivityNavigator.getInstance().startActivity(getActivity(), DoctorChoiceByRegisterActivity.newIntent(merchId, fullName, data.getDepartNo(), data.getDepartName()));
            }
            // dismissAndFinish is reached only on the navigation branch, so a department without a
            // schedule keeps the dialog open.
            dismissAndFinish(getActivity());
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
        // 网格显示过滤结果
        String key = searchInput.getText().toString().trim();
        // The key is read from the field and trimmed, so input of only spaces counts as empty;
        // clearing first means each edit replaces the previous result.
        departmentAdapter.getData().clear();
        if (!TextUtils.isEmpty(key)) {
            List<DepartmentEntity.Param> departmentEntities = filterDepartments(key);
            departmentAdapter.getData().addAll(departmentEntities);
        }
        departmentAdapter.notifyDataSetChanged();
    }

    /**
     * Matching is a case-sensitive substring test on the whole key. Each hit gets a new
     * two-element span list holding the start of the first occurrence and the end just past it;
     * for example, key "BC" in "ABCD" stores [1, 3].
     */
    private List<DepartmentEntity.Param> filterDepartments(String key) {
        List<DepartmentEntity.Param> resultList = new ArrayList<>();
        for (DepartmentEntity.Param summary : allDepartments) {
            // Spans are cleared on every department, including those that do not match, so
            // highlights from an earlier key do not remain.
            if (summary.getSpanIndexs().size() > 0) {
                summary.getSpanIndexs().clear();
            }
            if (summary.getDepartName().contains(key)) {
                List<Integer> indexes = new ArrayList<>();
                int startIndex = summary.getDepartName().indexOf(key);
                int endIndex = startIndex + key.length();
                indexes.add(startIndex);
                indexes.add(endIndex);
                summary.setSpanIndexs(indexes);
                resultList.add(summary);
            }
        }
        return resultList;
    }

    @Override
    public void onClick(View v) {
        // Any click hides the keyboard, and only the close button also dismisses.
        DepartmentTypeUtils.hideKeyboard(getContext(), searchInput);
        if (v.getId() == R.id.iv_search_dialog_close) {
            dismiss();
        }
    }
}
