/*
 * Connects ReportListActivity's annotated fields to the views in its layout and routes clicks on
 * the hospital name and the funnel to showChangeHosp and filter. Each view is looked up by id in
 * the given source view and cast to the field's type, and the two clickable views are kept so
 * unbind can detach their listeners. unbind nulls every bound field and listener, and it may run
 * only once per binding.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class ReportListActivity_ViewBinding implements Unbinder {
    private ReportListActivity target;

    private View hospitalNameView;
    private View funnelView;

    @UiThread
    public ReportListActivity_ViewBinding(ReportListActivity target) {
        // With no explicit source, the activity window's decor view is the root searched for every
        // id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportListActivity_ViewBinding(final ReportListActivity target, View source) {
        this.target = target;

        View view;
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.rl_medical_report_head, "field 'mHeadLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_medical_report_hospital_name, "field 'mHospitalName' and method 'showChangeHosp'");
        target.mHospitalName = Utils.castView(view, R.id.tv_medical_report_hospital_name, "field 'mHospitalName'", TextView.class);
        hospitalNameView = view;
        // Clicks go through DebouncingOnClickListener, which filters out rapid repeat clicks
        // before showChangeHosp runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showChangeHosp();
            }
        });
        target.mTreatmentName = Utils.findRequiredViewAsType(source, R.id.tv_report_treatment_name, "field 'mTreatmentName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_funnel, "field 'mFunnel' and method 'filter'");
        target.mFunnel = Utils.castView(view, R.id.tv_funnel, "field 'mFunnel'", TextView.class);
        funnelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view itself is passed to filter, which uses it to disable and later
                // re-enable the funnel.
                target.filter(p0);
            }
        });
        target.mReportSummary = Utils.findRequiredViewAsType(source, R.id.rv_report_summary, "field 'mReportSummary'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportListActivity target = this.target;
        // A second unbind finds target already null and fails here instead of clearing things
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mHeadLayout = null;
        target.mHospitalName = null;
        target.mTreatmentName = null;
        target.mFunnel = null;
        target.mReportSummary = null;

        // Listeners are removed so the views no longer hold references that call back into the
        // activity after unbinding.
        hospitalNameView.setOnClickListener(null);
        hospitalNameView = null;
        funnelView.setOnClickListener(null);
        funnelView = null;
    }
}
