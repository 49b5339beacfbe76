/*
 * Base for dialogs whose whole content is one inflated layout resource. Construction inflates
 * getLayoutId with no parent, sets it as the content, then calls initViews and initListeners in
 * that order, so listeners can be attached to views found in initViews. getView and getContentView
 * look views up in that inflated tree.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public abstract class BaseLayoutDialog extends Dialog {

    private View mContentView;

    public BaseLayoutDialog(@NonNull Context context){
        super(context);
        init(context);
    }

    public BaseLayoutDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        // Runs inside the constructor, before subclass field initializers, so getLayoutId and the
        // init hooks must not rely on the subclass's own fields.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(mContentView);
        initViews();
        initListeners();
    }

    /**
     * get layout id.
     *
     * @return id of layout.
     */
    @LayoutRes
    public abstract int getLayoutId();

    public <T extends View> T getView(@IdRes int id) {
        return mContentView.findViewById(id);
    }

    public View getContentView(){
        return mContentView;
    }

    /**
     * width is in pixels or a LayoutParams constant such as MATCH_PARENT; setAttributes pushes the
     * changed params to the window.
     */
    public void setWidth(int width){
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);
    }

    /**
     * init views
     */
    public abstract void initViews();

    /**
     * init listeners
     */
    public abstract void initListeners();
}
