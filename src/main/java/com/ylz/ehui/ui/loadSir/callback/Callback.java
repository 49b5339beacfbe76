package com.ylz.ehui.ui.loadSir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * One state (empty, error, ...) that a LoadService shows in place of its target view. Subclasses give
 * the layout and may fill it in onViewCreate; a tap on it asks the screen to reload unless
 * onReloadEvent handles it.
 */
public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    private View rootView;
    private Context context;

    @LayoutRes
    protected abstract int onCreateView();

    protected void onViewCreate(Context context, View view) {
    }

    /** true when the tap is handled here and no reload is asked for. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Shows msg in this state's view (showCallback(Class, String)); no text by default. */
    public void onMessage(View view, String msg) {
    }

    /** The view of this state, inflated (and its onViewCreate called) on first use. */
    public View getRootView(Context context, ViewGroup parent, final OnReloadListener listener) {
        if (rootView == null) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadEvent(Callback.this.context, rootView)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onReload(v);
                    }
                }
            });
            onViewCreate(context, rootView);
        }
        return rootView;
    }
}
