/*
 * Connects MyQrcodeActivity's portrait and QR ImageViews to their layout ids and releases them
 * again on unbind.
 */
package com.taltalio.healthlinyi.home.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class MyQrcodeActivity_ViewBinding implements Unbinder {
    private MyQrcodeActivity target;

    @UiThread
    public MyQrcodeActivity_ViewBinding(MyQrcodeActivity target) {
        // With no explicit root, the window's decor view is searched, so the layout must already
        // be in the window or the lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        MyQrcodeActivity target = this.target;
        if (target == null) {
            // A second unbind fails here, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPortrait = null;
        target.mQrcode = null;
    }

    @UiThread
    public MyQrcodeActivity_ViewBinding(MyQrcodeActivity target, View source) {
        this.target = target;

        target.mPortrait = Utils.findRequiredViewAsType(source, R.id.my_qrcode_portrait, "field 'mPortrait'", ImageView.class);
        // findRequiredViewAsType throws if the id is absent or is not an ImageView, and the quoted
        // text names the field in that error.
        target.mQrcode = Utils.findRequiredViewAsType(source, R.id.my_qrcode_qrcode, "field 'mQrcode'", ImageView.class);
    }
}
