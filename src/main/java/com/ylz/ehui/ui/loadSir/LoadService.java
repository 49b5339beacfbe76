/*
 * Wraps one target view in a FrameLayout and swaps between that view and a single Callback state
 * view drawn over it. A plain View or Activity target is attached in the constructor, while a
 * TargetProvider target is attached by ensureAttached, which both show methods call first. State
 * instances are created once per class and kept in the callbacks map, so each state's inflated
 * view is reused. At most one state view sits in the wrapper at a time, and the target is only
 * hidden, never removed, while a state shows.
 */
package com.ylz.ehui.ui.loadSir;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ylz.ehui.ui.loadSir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows either the target view (success) or one Callback state in its place. The target is moved
 * into a FrameLayout that takes its place (same layout params) in its parent, at registration or,
 * for a LoadSir.TargetProvider, on first use; the states are created from their class on first use.
 */
public class LoadService {

    /**
     * The object given at registration; it is read again only when it is a TargetProvider whose
     * target is still to be fetched.
     */
    private final Object targetOrProvider;
    private final Callback.OnReloadListener onReloadListener;
    /**
     * One Callback per class, so each state keeps its inflated view and click listener across
     * calls.
     */
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    /**
     * Null until attach runs, and ensureAttached treats null as "not attached yet".
     */
    private FrameLayout loadLayout;
    private View target;
    /**
     * The state view now in loadLayout, or null while the target is shown.
     */
    private View currentStateView;

    LoadService(Object target, Callback.OnReloadListener onReloadListener) {
        this.targetOrProvider = target;
        this.onReloadListener = onReloadListener;
        // A provider's target may not exist yet, so attaching it waits until first use.
        if (!(target instanceof LoadSir.TargetProvider)) {
            attach(target);
        }
    }

    /**
     * loadLayout can only still be null here when the constructor skipped attach, so
     * targetOrProvider is a TargetProvider and the cast holds; a provider that returns neither a
     * View nor an Activity makes attach throw.
     */
    private void ensureAttached() {
        if (loadLayout == null) {
            attach(((LoadSir.TargetProvider) targetOrProvider).getTarget());
        }
    }

    private void attach(Object target) {
        View view;
        if (target instanceof Activity) {
            // For an Activity, the first child of the content frame is wrapped, so the activity's
            // content must already be set when attach runs.
            ViewGroup content = ((Activity) target).findViewById(android.R.id.content);
            view = content.getChildAt(0);
        } else if (target instanceof View) {
            view = (View) target;
        } else {
            throw new IllegalStateException("LoadSir target must be a View or an Activity: " + target);
        }
        this.target = view;
        loadLayout = new FrameLayout(view.getContext());
        // With a parent, the wrapper takes the target's index and layout params, so it sits and
        // sizes exactly as the target did; without one, the target is only put inside the wrapper.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        showCallback(callbackClass, null);
    }

    /** Shows the state with msg as its text (see Callback.onMessage). */
    public void showCallback(Class<? extends Callback> callbackClass, String msg) {
        ensureAttached();
        Callback callback = obtain(callbackClass);
        // getRootView inflates only on the first call for this Callback, then returns the same
        // view; onMessage still runs every time, so a null msg puts back the state's default text.
        View stateView = callback.getRootView(loadLayout.getContext(), loadLayout, onReloadListener);
        callback.onMessage(stateView, msg);
        // Showing the state that is already shown only updates its message, without removing and
        // re-adding the view.
        if (currentStateView != stateView) {
            removeStateView();
            loadLayout.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            currentStateView = stateView;
        }
        // INVISIBLE rather than GONE keeps the target measured, so a wrap_content wrapper keeps
        // its size under the state view.
        target.setVisibility(View.INVISIBLE);
    }

    /** Shows the target view again. */
    public void showSuccess() {
        ensureAttached();
        // Safe to call before any state was shown: removeStateView does nothing when
        // currentStateView is null.
        removeStateView();
        target.setVisibility(View.VISIBLE);
    }

    private void removeStateView() {
        if (currentStateView != null) {
            loadLayout.removeView(currentStateView);
            currentStateView = null;
        }
    }

    private Callback obtain(Class<? extends Callback> callbackClass) {
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            try {
                // The Callback class needs an accessible no-argument constructor; any failure is
                // rethrown as IllegalArgumentException naming the class.
                callback = callbackClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot create " + callbackClass.getName(), e);
            }
            callbacks.put(callbackClass, callback);
        }
        return callback;
    }
}
