/*
 * Base fragment for the mine screens that implements the local BaseView contract. Loading requests
 * map to the inherited dialog, and toast and error text goes through ToastUtils2 only while the
 * host activity exists and is not finishing. A presenter is handed in through setPresenter and
 * kept in a shared field for subclasses to cast. Because onActivityCreated calls the subclass's
 * initData, setPresenter has to run before the host activity is created, or initData sees a null
 * presenter.
 */
package com.taltalio.healthlinyi.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.taltalio.healthlinyi.mine.presenter.ViewInjector;
import com.taltalio.healthlinyi.mine.view.BaseView;
import com.ylz.ehui.utils.ToastUtils2;

public abstract class MineBaseFragment extends BaseFragment implements BaseView {

    protected ViewInjector presenter;

    /**
     * Subclass hook, run from onActivityCreated after the fragment's view has been created, so
     * bound views can be used here.
     */
    public abstract void initData();

    @Override
    public void closeIME() {

    }

    private void loadData() {
        initData();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    /**
     * 关闭弹出键盘
     */
    public void hideKeyboard(EditText et) {
        Activity activity = getActivity();
        // Returns without touching the input manager when the fragment is detached or the host is
        // closing.
        if (activity == null || activity.isFinishing()) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    public void setPresenter(ViewInjector presenter) {
        this.presenter = presenter;
    }

    /**
     * 提示信息
     */
    @Override
    public void showToast(String message) {


        Activity parent = getActivity();
        if (parent == null || parent.isFinishing()) return;
        ToastUtils2.show(parent, message);

    }

    @Override
    public void showError(XBaseResponse errorResponse, String errorMsg) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        // The server message wins over the local one. With respMsg "timeout" and errorMsg
        // "failed", only "timeout" shows. With an empty respMsg or a null response, "failed"
        // shows. If both are empty, nothing shows.
        if (errorResponse != null) {
            if (!TextUtils.isEmpty(errorResponse.respMsg)) {
                ToastUtils2.show(activity, errorResponse.respMsg);
            } else if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils2.show(activity, errorMsg);
            }
        } else if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils2.show(activity, errorMsg);
        }
    }
}
