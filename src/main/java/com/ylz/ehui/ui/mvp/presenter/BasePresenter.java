package com.ylz.ehui.ui.mvp.presenter;

import com.ylz.ehui.ui.mvp.view.BaseView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Presenter of one view. The view's base class creates it from its type argument and attaches
 * itself; it is detached when the view is destroyed, after which getView() returns null.
 */
public class BasePresenter<V extends BaseView> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * Creates the presenter named by the first type argument of the nearest generic superclass of
     * ownerClass (below stopClass), e.g. {@code X extends BaseActivity<XPresenter>}. Returns null when
     * there is none, when it is BasePresenter itself, or when it can't be instantiated.
     */
    public static <P extends BasePresenter> P create(Class<?> ownerClass, Class<?> stopClass) {
        for (Class<?> c = ownerClass; c != null && c != stopClass && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length == 0 || !(args[0] instanceof Class)) {
                continue;
            }
            Class<?> presenterClass = (Class<?>) args[0];
            if (!BasePresenter.class.isAssignableFrom(presenterClass)) {
                continue;
            }
            if (presenterClass == BasePresenter.class || Modifier.isAbstract(presenterClass.getModifiers())) {
                return null;
            }
            try {
                return (P) presenterClass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Cannot create presenter " + presenterClass.getName(), e);
            }
        }
        return null;
    }
}
