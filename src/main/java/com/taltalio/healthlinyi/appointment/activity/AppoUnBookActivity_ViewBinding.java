/*
 * Connects AppoUnBookActivity to its layout. Each view it shows is looked up by id and stored in
 * the matching activity field, and unbind sets them all back to null. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one searches whatever root view
 * it is given.
 */
package com.taltalio.healthlinyi.appointment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class AppoUnBookActivity_ViewBinding implements Unbinder {
    private AppoUnBookActivity target;

    @UiThread
    public AppoUnBookActivity_ViewBinding(AppoUnBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppoUnBookActivity_ViewBinding(AppoUnBookActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has another view type, and names
        // the field in its message. Every id here must therefore exist in the layout with the
        // declared type.
        target.mDoctorIcon = Utils.findRequiredViewAsType(source, R.id.appo_unbook_doctor_icon, "field 'mDoctorIcon'", ImageView.class);
        target.mDoctorName = Utils.findRequiredViewAsType(source, R.id.appo_unbook_doctor_name, "field 'mDoctorName'", TextView.class);
        target.mDoctorGrade = Utils.findRequiredViewAsType(source, R.id.appo_unbook_doctor_grade, "field 'mDoctorGrade'", TextView.class);
        target.mHospital = Utils.findRequiredViewAsType(source, R.id.appo_unbook_hospital, "field 'mHospital'", TextView.class);
        target.mDepart = Utils.findRequiredViewAsType(source, R.id.appo_unbook_depart, "field 'mDepart'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.appo_unbook_time, "field 'mTime'", TextView.class);
        target.mSequence = Utils.findRequiredViewAsType(source, R.id.appo_unbook_sequence, "field 'mSequence'", TextView.class);
        target.mPerson = Utils.findRequiredViewAsType(source, R.id.appo_unbook_person, "field 'mPerson'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.appo_unbook_phone, "field 'mPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppoUnBookActivity target = this.target;
        // Unbinding twice throws, because the first call clears the target before the fields are
        // reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDoctorIcon = null;
        target.mDoctorName = null;
        target.mDoctorGrade = null;
        target.mHospital = null;
        target.mDepart = null;
        target.mTime = null;
        target.mSequence = null;
        target.mPerson = null;
        target.mPhone = null;
    }
}
