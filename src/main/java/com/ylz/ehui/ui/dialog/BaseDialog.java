/*
 * Base DialogFragment whose look comes from a DialogBuilder that the subclass fills in
 * configureBuilder during onCreate. Its settings are applied in steps: cancelable in onCreate and
 * tap-outside in onCreateDialog. The layout is inflated and the presenter attached in
 * onCreateView, and size, gravity and dimming are applied to the window in onStart. As a BaseView
 * it keeps Rx disposables until onDestroyView, toasts errors after closing the loading dialog, and
 * detaches the presenter in onDestroy. show and dismiss avoid the FragmentManager's saved-state
 * exceptions.
 */
package com.ylz.ehui.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ylz.ehui.R;
import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.ylz.ehui.ui.mvp.view.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A DialogFragment configured by a DialogBuilder: subclasses fill the builder in
 * configureBuilder (layout, gravity, size, dim, cancel behaviour) and set up the inflated layout in
 * initView. Like the screens it can have a presenter (type argument) and a loading dialog.
 */
public abstract class BaseDialog<P extends BasePresenter> extends DialogFragment implements BaseView {

    protected Context context;

    private DialogBuilder builder;
    private P presenter;
    private LoadingDialog loadingDialog;
    /**
     * Replaced in onCreateView when an earlier onDestroyView disposed it, because a disposed
     * CompositeDisposable disposes anything added to it straight away.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    protected abstract DialogBuilder configureBuilder(DialogBuilder builder);

    protected abstract void initView(View view, Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before onCreateDialog builds the Dialog, so the no-title style and theme take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.EhuiDialog);
        builder = configureBuilder(new DialogBuilder());
        // A subclass that returns null gets a builder with only the defaults: centred, full width,
        // wrap height, half dim, not cancelable.
        if (builder == null) {
            builder = new DialogBuilder();
        }
        setCancelable(builder.cancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Applied here because the Dialog object exists only from onCreateDialog on.
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container but not attached to it; the DialogFragment puts the view
        // into the dialog itself.
        View view = inflater.inflate(builder.layoutId, container, false);
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        if (presenter == null) {
            // The presenter is created once per fragment instance and attached again on each new
            // view, so a view rebuilt after onDestroyView reuses it. When create yields null, the
            // dialog runs without a presenter.
            presenter = BasePresenter.create(getClass(), BaseDialog.class);
        }
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets only the layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = builder.width;
        // A positive widthScale overrides width: 0.8 on a 1080-pixel-wide screen gives 864 pixels.
        // setWidth resets the scale to 0, so a fixed width applies after it.
        if (builder.widthScale > 0) {
            width = (int) (getResources().getDisplayMetrics().widthPixels * builder.widthScale);
        }
        window.setLayout(width, builder.height);
        window.setGravity(builder.gravity);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = builder.dimAmount;
        window.setAttributes(lp);
        // FLAG_DIM_BEHIND makes dimAmount take effect; a dimAmount of 0 leaves the screen behind
        // undimmed.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /** Shows the dialog over the activity unless it is already shown or the activity is gone. */
    public void show(FragmentActivity activity) {
        // isAdded stops a second show of the same instance while it is already shown.
        if (activity == null || activity.isFinishing() || isAdded()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // Once state is saved a commit would throw, so the dialog is simply not shown, and it is
        // not queued for later either.
        if (fm.isStateSaved() || fm.isDestroyed()) {
            return;
        }
        try {
            // showNow commits at once, under the class name as tag.
            showNow(fm, getClass().getName());
        } catch (IllegalStateException e) {
            // called while the FragmentManager runs a transaction: add it with the next one
            show(fm, getClass().getName());
        }
    }

    /** Closes the dialog if it is shown (also after the activity saved its state). */
    @Override
    public void dismiss() {
        if (isAdded()) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss would raise after the
            // activity saved its state.
            dismissAllowingStateLoss();
        }
    }

    /** Closes the dialog and the activity under it. */
    public void dismissAndFinish(FragmentActivity activity) {
        dismiss();
        if (activity != null) {
            activity.finish();
        }
    }

    public void setDialogCancelable(boolean cancelable) {
        // Sets back-key and tap-outside cancelling together, while the builder keeps them apart;
        // the tap-outside part reaches only a dialog that already exists.
        setCancelable(cancelable);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelable);
        }
    }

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
        // The loading dialog is closed first so the error is not left behind a spinner.
        dismissDialog();
        showToast(msg);
    }

    @Override
    public void showToast(String msg) {
        // getContext is null once the fragment is detached; in that case, and for an empty
        // message, no toast is shown.
        if (getContext() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows a loading dialog over this one. */
    @Override
    public void showDialog() {
        if (getActivity() == null) {
            return;
        }
        // One LoadingDialog is created lazily and reused for every later call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.show(getActivity());
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The loading dialog is closed and subscriptions disposed before the view goes, so Rx
        // callbacks stop reaching the destroyed views.
        dismissDialog();
        disposables.dispose();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Detached in onDestroy and not in onDestroyView, matching the once-per-instance
            // creation in onCreateView.
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Look of the dialog. Sizes are pixels or ViewGroup.LayoutParams.MATCH_PARENT/WRAP_CONTENT.
     */
    public static class DialogBuilder {
        int layoutId;
        int gravity = Gravity.CENTER;
        float dimAmount = 0.5f;
        /**
         * 0 leaves the scale unused; any positive value overrides width in onStart.
         */
        float widthScale;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Both cancel flags default to false, so the dialog closes only through its own code or
         * buttons unless a subclass turns them on.
         */
        boolean cancelable;
        boolean canceledOnTouchOutside;

        public DialogBuilder setLayoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public DialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Dimming of the screen behind the dialog, 0 (none) to 1 (black). */
        public DialogBuilder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        /** Width as a share of the screen width (1 = full width). */
        public DialogBuilder setWidthScale(float widthScale) {
            this.widthScale = widthScale;
            return this;
        }

        public DialogBuilder setWidth(int width) {
            this.width = width;
            this.widthScale = 0;
            return this;
        }

        public DialogBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        /** Whether the back key closes the dialog (default no). */
        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether a tap outside closes the dialog (default no). */
        public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }
    }
}
