/*
 * Butter Knife binding for FamilyRelationModifyActivity. The constructor looks up the four
 * annotated views by id and stores them in the activity's fields, and unbind sets those fields to
 * null again.
 */
package com.taltalio.healthlinyi.family.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class FamilyRelationModifyActivity_ViewBinding implements Unbinder {
    private FamilyRelationModifyActivity target;

    @UiThread
    public FamilyRelationModifyActivity_ViewBinding(FamilyRelationModifyActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FamilyRelationModifyActivity_ViewBinding(FamilyRelationModifyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name goes into that error message.
        target.mOldRelation = Utils.findRequiredViewAsType(source, R.id.tv_old_relation, "field 'mOldRelation'", TextView.class);
        target.mNewRelation = Utils.findRequiredViewAsType(source, R.id.tv_new_relation, "field 'mNewRelation'", TextView.class);
        target.mCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'mCommit'", Button.class);
        target.mFamilyRelations = Utils.findRequiredViewAsType(source, R.id.gv_family_relations, "field 'mFamilyRelations'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyRelationModifyActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOldRelation = null;
        target.mNewRelation = null;
        target.mCommit = null;
        target.mFamilyRelations = null;
    }
}
