/*
 * Connects NoticeDetailActivity's title and content TextViews to their layout ids and releases
 * them on unbind.
 */
package com.taltalio.healthlinyi.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
    private NoticeDetailActivity target;

    @UiThread
    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
        // Searches the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        NoticeDetailActivity target = this.target;
        if (target == null) {
            // Reached on a second unbind, because the first one clears target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mContent = null;
    }

    @UiThread
    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
        this.target = target;

        // Throws if either id is missing or is not a TextView, naming the field in the error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.notice_detail_title, "field 'mTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.notice_detail_content, "field 'mContent'", TextView.class);
    }
}
