/*
 * Binds the four view fields of MedicalNoticeActivity by id through ButterKnife's
 * Utils.findRequiredViewAsType, which looks each id up under the source view, casts it to the
 * given class, and names the quoted field in its error if the id is absent. The one-argument
 * constructor searches the window's decor view. unbind clears the fields and the stored target
 * once; a second call throws IllegalStateException.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class MedicalNoticeActivity_ViewBinding implements Unbinder {
    private MedicalNoticeActivity target;

    @UiThread
    public MedicalNoticeActivity_ViewBinding(MedicalNoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedicalNoticeActivity_ViewBinding(MedicalNoticeActivity target, View source) {
        // The target is kept so that unbind can later null exactly the fields assigned here.
        this.target = target;

        target.mModeGrid = Utils.findRequiredViewAsType(source, R.id.medical_notice_mode_grid, "field 'mModeGrid'", ImageView.class);
        target.mModeList = Utils.findRequiredViewAsType(source, R.id.medical_notice_mode_list, "field 'mModeList'", ImageView.class);
        target.mNoticeList = Utils.findRequiredViewAsType(source, R.id.medical_notice_list, "field 'mNoticeList'", ListView.class);
        target.mNoticeGrid = Utils.findRequiredViewAsType(source, R.id.medical_notice_grid, "field 'mNoticeGrid'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicalNoticeActivity target = this.target;
        // A null target means unbind already ran, so repeated calls fail loudly instead of
        // silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mModeGrid = null;
        target.mModeList = null;
        target.mNoticeList = null;
        target.mNoticeGrid = null;
    }
}
