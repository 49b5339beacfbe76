/*
 * Binds each of FindCardActivity's view fields by looking its id up under a root view and checking
 * its type; a missing or wrongly typed view makes the lookup throw. unbind clears the same fields,
 * and calling it a second time throws.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.textview.IdentifyCode;

public class FindCardActivity_ViewBinding implements Unbinder {
    private FindCardActivity target;

    @UiThread
    public FindCardActivity_ViewBinding(FindCardActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindCardActivity_ViewBinding(FindCardActivity target, View source) {
        this.target = target;

        target.mName = Utils.findRequiredViewAsType(source, R.id.find_card_name, "field 'mName'", EditText.class);
        target.mIdno = Utils.findRequiredViewAsType(source, R.id.find_card_idno, "field 'mIdno'", EditText.class);
        target.mCard = Utils.findRequiredViewAsType(source, R.id.find_card_card, "field 'mCard'", EditText.class);
        target.mBankNo = Utils.findRequiredViewAsType(source, R.id.find_card_bankno, "field 'mBankNo'", EditText.class);
        target.mBankIcon = Utils.findRequiredViewAsType(source, R.id.find_card_bankicon, "field 'mBankIcon'", ImageView.class);
        target.mBankName = Utils.findRequiredViewAsType(source, R.id.find_card_bankname, "field 'mBankName'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.find_card_phone, "field 'mPhone'", EditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.find_card_code, "field 'mCode'", EditText.class);
        target.mIdentify = Utils.findRequiredViewAsType(source, R.id.find_card_identify, "field 'mIdentify'", IdentifyCode.class);
        target.mProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mProtocol'", TextView.class);
        target.mCardAddLayout = Utils.findRequiredViewAsType(source, R.id.find_card_layout, "field 'mCardAddLayout'", LinearLayout.class);
        // mCardAddLine is declared as a plain View, so no type check is needed.
        target.mCardAddLine = Utils.findRequiredView(source, R.id.find_card_line, "field 'mCardAddLine'");

    }

    @Override
    @CallSuper
    public void unbind() {
        FindCardActivity target = this.target;
        // A null target means unbind already ran; a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding keeps no reference to the
        // activity.
        this.target = null;

        target.mName = null;
        target.mIdno = null;
        target.mCard = null;
        target.mBankNo = null;
        target.mBankIcon = null;
        target.mBankName = null;
        target.mPhone = null;
        target.mCode = null;
        target.mIdentify = null;
        target.mProtocol = null;
        target.mCardAddLayout = null;
        target.mCardAddLine = null;
    }
}
