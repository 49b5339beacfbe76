/*
 * Ties one fragment to its presenter across view recreations. onCreateView may run several times
 * for the same fragment, so the presenter is created only the first time and is re-attached to
 * each new view. The per-view resources (the ButterKnife binding, the disposable set, the EventBus
 * registration and the loading dialog) are released or dismissed in onDestroyView. The presenter
 * is detached only in onDestroy, after the last view is gone.
 */
package com.ylz.ehui.ui.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ylz.ehui.ui.dialog.BaseDialog;
import com.ylz.ehui.ui.dialog.LoadingDialog;
import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the fragments: inflates getLayoutResource() into rootView, binds the ButterKnife binding,
 * creates the presenter named by the type argument, calls onInitView, and registers with EventBus
 * when the class has @Subscribe methods. Requests bound with bind2Lifecycle end with the view.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected View rootView;

    private P presenter;
    private Unbinder unbinder;
    private BaseDialog loadingDialog;
    /**
     * Not final: onDestroyView disposes it, and a disposed CompositeDisposable disposes anything
     * added later at once, so onCreateView replaces it for the next view.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private boolean eventBusRegistered;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutResource() must name a real layout; the view is not attached to container here
        // because the fragment manager adds it.
        rootView = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        // Created once per fragment instance and kept when the view is rebuilt, so the same
        // presenter serves every view of this fragment.
        if (presenter == null) {
            presenter = BasePresenter.create(getClass(), BaseFragment.class);
        }
        if (presenter != null) {
            presenter.attachView(this);
        }
        onInitView(savedInstanceState);
        // isRegistered guards against registering twice, since EventBus throws when the same
        // subscriber registers again.
        if (EventBusHelper.hasSubscriber(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
        return rootView;
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    protected abstract void onInitView(Bundle savedInstanceState);

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void bind2Lifecycle(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        showToast(msg);
    }

    @Override
    public void showToast(String msg) {
        if (getContext() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.show(activity);
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        disposables.dispose();
        // Unregistered together with the view, so no events are delivered while the fragment has
        // no view; the next onCreateView registers it again.
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Between onDestroyView and this call the presenter still sees this fragment as its view,
        // though the fragment's bound widgets are already unbound.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
