package com.ylz.ehui.ui.mvp.view;

import io.reactivex.disposables.Disposable;

/**
 * What a presenter may ask of its view. BaseActivity, BaseFragment and BaseDialog implement it.
 */
public interface BaseView {

    /**
     * Keeps the request until the view goes away; it is disposed when the view is destroyed.
     */
    void bind2Lifecycle(Disposable disposable);

    void onError(String msg);

    void showToast(String msg);

    /** Shows the loading dialog. */
    void showDialog();

    /** Hides the loading dialog. */
    void dismissDialog();
}
