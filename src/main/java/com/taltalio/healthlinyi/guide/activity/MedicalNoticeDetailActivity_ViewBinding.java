/*
 * Binds MedicalNoticeDetailActivity's image, web content and time fields by id through
 * ButterKnife's Utils.findRequiredViewAsType, which finds each view under the source and casts it,
 * naming the field in its error when the id is absent. Without an explicit source the window's
 * decor view is searched. unbind nulls the three fields and the stored target; calling it again
 * throws IllegalStateException because the target is already null.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ylz.ehui.ui.safeWebview.CustomX5WebView;
import com.taltalio.healthlinyi.R;

public class MedicalNoticeDetailActivity_ViewBinding implements Unbinder {
    private MedicalNoticeDetailActivity target;

    @UiThread
    public MedicalNoticeDetailActivity_ViewBinding(MedicalNoticeDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedicalNoticeDetailActivity_ViewBinding(MedicalNoticeDetailActivity target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.medical_notice_detail_img, "field 'mImageView'", ImageView.class);
        // The view with this id must be a CustomX5WebView in the layout for this cast to succeed.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.medical_notice_detail_content, "field 'mContent'", CustomX5WebView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.medical_notice_detail_time, "field 'mTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicalNoticeDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mContent = null;
        target.mTime = null;
    }
}
