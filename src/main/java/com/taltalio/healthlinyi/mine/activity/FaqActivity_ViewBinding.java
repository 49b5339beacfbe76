/*
 * Binds FaqActivity's tab layout, summary list and name view, and routes clicks on seven views to
 * its matching handler methods. With only the activity given, the root is its window decor view.
 * Every lookup throws if the id is missing or the view type differs, so the layout must contain
 * every id listed. Each clicked view is kept in a field so unbind can remove its listener. The
 * binding holds the activity until unbind runs once; a second call throws.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.taltalio.healthlinyi.R;

public class FaqActivity_ViewBinding implements Unbinder {
    private FaqActivity target;

    /**
     * These seven fields hold the views that received click listeners, one per handler, so unbind
     * can detach them.
     */
    private View view7f0908ff;
    private View view7f090900;
    private View view7f090903;
    private View view7f090901;
    private View view7f0900fb;
    private View view7f0900fc;
    private View view7f0900fd;

    @UiThread
    public FaqActivity_ViewBinding(FaqActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaqActivity_ViewBinding(final FaqActivity target, View source) {
        this.target = target;

        target.mFaqTab = Utils.findRequiredViewAsType(source, R.id.tl_faq_table, "field 'mFaqTab'", TabLayout.class);
        target.mSummaryRv = Utils.findRequiredViewAsType(source, R.id.rv_faq_summary, "field 'mSummaryRv'", RecyclerView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_faq_name, "field 'mUserName'", TextView.class);
        view7f0908ff = Utils.findRequiredView(source, R.id.tv_faq_modify_phone, "method 'modifyPhone'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending. A quick double tap therefore runs the handler once.
        view7f0908ff.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.modifyPhone();
            }
        });
        view7f090900 = Utils.findRequiredView(source, R.id.tv_faq_modify_psw, "method 'modifyPayPsw'");
        // Same pattern for each remaining view: look it up by id, keep it, and forward its click
        // to the matching FaqActivity method.
        view7f090900.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.modifyPayPsw();
            }
        });
        view7f090903 = Utils.findRequiredView(source, R.id.tv_faq_real_name, "method 'realNameVerify'");
        view7f090903.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.realNameVerify();
            }
        });
        view7f090901 = Utils.findRequiredView(source, R.id.tv_faq_my_bill, "method 'myBill'");
        view7f090901.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.myBill();
            }
        });
        view7f0900fb = Utils.findRequiredView(source, R.id.bt_faq_feedback, "method 'faqFeedBack'");
        view7f0900fb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.faqFeedBack();
            }
        });
        view7f0900fc = Utils.findRequiredView(source, R.id.bt_faq_online, "method 'faqOnline'");
        view7f0900fc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.faqOnline();
            }
        });
        view7f0900fd = Utils.findRequiredView(source, R.id.bt_faq_service, "method 'faqService'");
        view7f0900fd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.faqService();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FaqActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw at the check above.
        this.target = null;

        target.mFaqTab = null;
        target.mSummaryRv = null;
        target.mUserName = null;

        // Listeners are removed before the fields are nulled, so the views no longer hold
        // listeners that call back into the activity.
        view7f0908ff.setOnClickListener(null);
        view7f0908ff = null;
        view7f090900.setOnClickListener(null);
        view7f090900 = null;
        view7f090903.setOnClickListener(null);
        view7f090903 = null;
        view7f090901.setOnClickListener(null);
        view7f090901 = null;
        view7f0900fb.setOnClickListener(null);
        view7f0900fb = null;
        view7f0900fc.setOnClickListener(null);
        view7f0900fc = null;
        view7f0900fd.setOnClickListener(null);
        view7f0900fd = null;
    }
}
