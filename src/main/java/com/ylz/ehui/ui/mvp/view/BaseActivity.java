package com.ylz.ehui.ui.mvp.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ylz.ehui.R;
import com.ylz.ehui.ui.dialog.BaseDialog;
import com.ylz.ehui.ui.dialog.LoadingDialog;
import com.ylz.ehui.ui.loadSir.LoadService;
import com.ylz.ehui.ui.loadSir.LoadSir;
import com.ylz.ehui.ui.loadSir.callback.Callback;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the screens. onCreate puts getLayoutResource() under a title container (see
 * TitleBarManager), binds the checked-in ButterKnife bindings, creates the presenter named by the type
 * argument and attaches this view to it, calls onInitialization and registers with EventBus when the
 * class has @Subscribe methods. mLoadService shows empty/success states in place of registerTarget().
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /** Empty/success states of the view returned by registerTarget() (for screens that override it). */
    protected LoadService mLoadService;

    private P presenter;
    private View rootView;
    private Unbinder unbinder;
    private BaseDialog loadingDialog;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean eventBusRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the screens draw their own title bar (TitleBarManager)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ActivityNavigator.getInstance().addActivity(this);
        if (openScreenSecure()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        initStatusBar();

        rootView = getLayoutInflater().inflate(R.layout.ehui_activity_base, null);
        int layoutId = getLayoutResource();
        if (layoutId != 0) {
            getLayoutInflater().inflate(layoutId, (ViewGroup) rootView.findViewById(R.id.ehui_content_container), true);
        }
        setContentView(rootView);
        unbinder = ButterKnife.bind(this);

        presenter = BasePresenter.create(getClass(), BaseActivity.class);
        if (presenter != null) {
            presenter.attachView(this);
        }

        // registerTarget() is read when mLoadService is first used, so it may return views that
        // onInitialization creates
        mLoadService = LoadSir.getDefault().register(new LoadSir.TargetProvider() {
            @Override
            public Object getTarget() {
                return registerTarget();
            }
        }, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onLoadRefresh();
            }
        });

        onInitialization(savedInstanceState);

        if (!isIgnoreRegister() && EventBusHelper.hasSubscriber(getClass())) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
    }

    /** Layout of the screen, placed below the title bar; 0 for none. */
    @LayoutRes
    protected int getLayoutResource() {
        return 0;
    }

    protected abstract void onInitialization(Bundle savedInstanceState);

    /** The view (or activity) whose empty/success states mLoadService switches; read on its first use. */
    protected Object registerTarget() {
        return null;
    }

    /** Called when the user taps an empty state of mLoadService. */
    protected void onLoadRefresh() {
    }

    /** true: no EventBus registration for this screen. */
    protected boolean isIgnoreRegister() {
        return false;
    }

    /** false: the screen is shown full screen, without the status bar. */
    public boolean isShowStatusBar() {
        return true;
    }

    /** true: the screen cannot be captured (screenshots, recordings, recent-apps preview). */
    protected boolean openScreenSecure() {
        return false;
    }

    /** Status bar colour: a colour resource id or a colour value; 0 keeps the theme's. */
    protected int initStatusBarColor() {
        return 0;
    }

    /** The loading dialog of showDialog(). */
    protected BaseDialog initDialog() {
        return new LoadingDialog();
    }

    /** Back from the title bar and the back key; finishes the screen by default. */
    protected void doBack() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    public P getPresenter() {
        return presenter;
    }

    /** The root of the screen: title container plus the screen's layout. */
    public View getRootView() {
        return rootView;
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
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = initDialog();
        }
        if (loadingDialog != null) {
            loadingDialog.show(this);
        }
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        disposables.dispose();
        if (presenter != null) {
            presenter.detachView();
        }
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityNavigator.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private void initStatusBar() {
        Window window = getWindow();
        if (!isShowStatusBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }
        int color = initStatusBarColor();
        if (color != 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(resolveColor(color));
        }
    }

    /** initStatusBarColor() returns either R.color.x or a colour such as Color.parseColor(..). */
    private int resolveColor(int value) {
        int pkg = value >>> 24;
        if (pkg == 0x7f || pkg == 0x01) {
            try {
                return ContextCompat.getColor(this, value);
            } catch (Resources.NotFoundException e) {
                return value;
            }
        }
        return value;
    }
}
