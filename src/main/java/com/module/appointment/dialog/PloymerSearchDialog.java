/*
 * Shows a top-anchored search dialog that, when the keyboard search action fires, sends the typed
 * text together with merchId and fullName from the arguments to PolymerSearchPresenter, then lists
 * the results. The dialog implements PolymerSearchView, and its showSearchResult and onError
 * receive the outcome; both dismiss the loading indicator shown before the request. The result
 * adapter is rebuilt when the keyword differs from the one it was built with; otherwise only its
 * data is replaced. Erasing the input empties the list without a new request.
 */
package com.module.appointment.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.adapter.PolymerSearchResultAdapter;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.BasePloymerSearchEntity;
import com.module.appointment.presenter.PolymerSearchPresenter;
import com.module.appointment.util.DepartmentTypeUtils;
import com.module.appointment.view.PolymerSearchView;
import com.ylz.ehui.ui.dialog.BaseDialog;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;

import java.util.List;

public class PloymerSearchDialog extends BaseDialog<PolymerSearchPresenter> implements View.OnClickListener, TextView.OnEditorActionListener, PolymerSearchView, TextWatcher {
    private EditText searchInput;
    private RecyclerView resultView;
    private PolymerSearchResultAdapter adapter;
    /**
     * adapterKeyWords holds the keyword the current adapter was built with and is null until the
     * first result arrives.
     */
    private String adapterKeyWords;
    // 医院的商户号和全称
    private String merchId;
    private String fullName;

    public static PloymerSearchDialog newInstance(String merchId, String fullName) {
        PloymerSearchDialog dialog = new PloymerSearchDialog();
        Bundle bundle = new Bundle();
        bundle.putString(AppointmentConstants.MERCH_ID_KEY, merchId);
        bundle.putString(AppointmentConstants.FULL_NAME_KEY, fullName);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder
                .setLayoutId(R.layout.appointment_dialog_search)
                .setGravity(Gravity.TOP);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        merchId = getArguments().getString(AppointmentConstants.MERCH_ID_KEY);
        fullName = getArguments().getString(AppointmentConstants.FULL_NAME_KEY);
        searchInput = view.findViewById(R.id.et_input);
        searchInput.requestFocus();
        resultView = view.findViewById(R.id.rv_search_result);
        resultView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchInput.setHint("请输入要搜索的科室名称");
        view.findViewById(R.id.iv_search_dialog_close).setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);

        // 延迟显示键盘
        searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                DepartmentTypeUtils.showKeyboard(getContext());
            }
        }, 100);
    }

    /**
     * dismissDialog closes the loading shown in onEditorAction. The adapter receives keyWords when
     * it is created on the first result or when keyWords change; otherwise results only replace its data.
     */
    @Override
    public void showSearchResult(String keyWords, List<BasePloymerSearchEntity> basePloymerSearchEntities) {
        dismissDialog();
        if(adapter == null || !TextUtils.equals(keyWords, adapterKeyWords)) {
            adapterKeyWords = keyWords;
            adapter = new PolymerSearchResultAdapter(getContext(), keyWords, basePloymerSearchEntities);
            resultView.setAdapter(adapter);
        } else {
            adapter.getData().clear();
            adapter.getData().addAll(basePloymerSearchEntities);
            adapter.notifyDataSetChanged();
        }
        // The toast comes after the adapter update, so an empty result also leaves the list empty
        // on screen.
        if(basePloymerSearchEntities.size() == 0){
            ToastUtils2.show("暂无数据");
        }
    }

    @Override
    public void onClick(View v) {
        // Any click hides the keyboard, and only the close button also dismisses.
        DepartmentTypeUtils.hideKeyboard(getContext(), searchInput);
        if (v.getId() == R.id.iv_search_dialog_close) {
            dismiss();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            DepartmentTypeUtils.hideKeyboard(getContext(), searchInput);
            String text = searchInput.getText().toString().trim();
            // Blank or space-only input returns false, so the action is not consumed and no
            // loading or request starts.
            if(StringUtils2.isEmpty(text)) return false;
            // The loading indicator is shown before the request, and showSearchResult or onError
            // later dismisses it.
            showDialog();
            getPresenter().searchPolymer(text, merchId, fullName);
            return true;
        }
        return false;
    }

    @Override
    public void onError(String msg) {
        ToastUtils2.showLong(msg);
        // The message is shown before the loading indicator is dismissed, and any earlier results
        // stay in the list.
        dismissDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Results are cleared only when the text becomes empty; editing to other non-empty text
        // keeps the old results until the next search action.
        if(StringUtils2.isEmpty(s) && adapter != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
