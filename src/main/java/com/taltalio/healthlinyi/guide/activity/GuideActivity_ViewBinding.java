/*
 * Butter Knife binding for GuideActivity: the constructor finds the activity's five bound views by
 * id under the given root and assigns them to its fields. It throws when a view is missing or of
 * the wrong type. unbind clears the fields and may run only once.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        // By default the lookup root is the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        target.llytSelectArea = Utils.findRequiredViewAsType(source, R.id.llyt_select_area, "field 'llytSelectArea'", LinearLayout.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
        target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
        target.rvHospital = Utils.findRequiredViewAsType(source, R.id.rv_hospital, "field 'rvHospital'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind call throws, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llytSelectArea = null;
        target.tvArea = null;
        target.etSearchContent = null;
        target.llytNoData = null;
        target.rvHospital = null;
    }
}
