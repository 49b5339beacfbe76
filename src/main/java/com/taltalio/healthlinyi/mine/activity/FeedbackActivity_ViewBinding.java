/*
 * Connects FeedbackActivity's annotated view fields and its submit handler to the inflated layout,
 * and removes those links again. The constructor finds each view by id under a root view, stores
 * it in the activity's field, and gives the submit button a click listener that calls
 * onViewClicked. unbind must come after construction and may run only once; it clears every field
 * and the listener.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    private FeedbackActivity target;

    /**
     * Kept separately so that unbind can still detach the click listener after the activity's
     * field is cleared.
     */
    private View btFaqFeedbackView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // With no explicit root, views are looked up under the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, naming the field
        // in the message, so a layout mismatch fails at bind time rather than later.
        target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
        target.ivTitleClose = Utils.findRequiredViewAsType(source, R.id.iv_title_close, "field 'ivTitleClose'", ImageView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        target.flTitleRight = Utils.findRequiredViewAsType(source, R.id.fl_title_right, "field 'flTitleRight'", FrameLayout.class);
        target.splite = Utils.findRequiredView(source, R.id.splite, "field 'splite'");
        target.rlTitleMiddle = Utils.findRequiredViewAsType(source, R.id.rl_title_middle, "field 'rlTitleMiddle'", RelativeLayout.class);
        target.rlTitleContent = Utils.findRequiredViewAsType(source, R.id.rl_title_content, "field 'rlTitleContent'", RelativeLayout.class);
        target.titleLine = Utils.findRequiredView(source, R.id.title_line, "field 'titleLine'");
        target.rlCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_title_bar, "field 'rlCommonTitleBar'", RelativeLayout.class);
        View view;
        // The submit button is first fetched untyped, so the same view can be cast into the field
        // and also given the listener.
        view = Utils.findRequiredView(source, R.id.bt_faq_feedback, "field 'btFaqFeedback' and method 'onViewClicked'");
        target.btFaqFeedback = Utils.castView(view, R.id.bt_faq_feedback, "field 'btFaqFeedback'", Button.class);
        btFaqFeedbackView = view;
        // The debouncing listener drops clicks that follow too closely, which limits duplicate
        // submissions from a rapid double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", EditText.class);
        target.rvFeedbackImage = Utils.findRequiredViewAsType(source, R.id.rv_feedback_image, "field 'rvFeedbackImage'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies and then clears the target before anything else, so a repeated call reaches the
        // exception instead of clearing fields a second time.
        FeedbackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivTitleLeft = null;
        target.ivTitleClose = null;
        target.ivTitleRight = null;
        target.tvTitleRight = null;
        target.flTitleRight = null;
        target.splite = null;
        target.rlTitleMiddle = null;
        target.rlTitleContent = null;
        target.titleLine = null;
        target.rlCommonTitleBar = null;
        target.btFaqFeedback = null;
        target.etFeedbackContent = null;
        target.rvFeedbackImage = null;

        // Detaches the listener so that the button no longer references the activity.
        btFaqFeedbackView.setOnClickListener(null);
        btFaqFeedbackView = null;
    }
}
