/*
 * Shows one button per FamilyRelation, stacked in container and labeled with the relation's
 * getFromHonorific text, and reports the tapped relation to OnRelationClickListener.
 * refreshButtons rebuilds all buttons from relations. It runs from setRelations and from onCreate,
 * so the list may be set before or after the dialog is created. A tap does not dismiss the dialog;
 * the listener decides what happens next.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.bean.FamilyRelation;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class FamilyRelationDialog extends Dialog {

    List<FamilyRelation> relations = new ArrayList<>();
    public OnRelationClickListener listener;
    LinearLayout container;

    public FamilyRelationDialog(Context context) {
        // Delegates to the two-argument constructor, which sets the style and the cancel rules.
        this(context, 0);
    }

    public List<FamilyRelation> getRelations() {
        return relations;
    }

    public OnRelationClickListener getListener() {
        return listener;
    }

    public void setRelations(List<FamilyRelation> mFamily) {
        // Keeps the caller's list itself, not a copy; null is allowed and shows no buttons.
        relations = mFamily;
        refreshButtons();
    }

    public void refreshButtons() {
        // Before onCreate container is null, so this does nothing, and onCreate builds the buttons
        // later.
        if (null != container) {
            // Clearing first keeps repeated calls from stacking duplicate buttons.
            container.removeAllViews();
            if (relations != null && relations.size() > 0) {
                for (int i = 0; i < relations.size(); i++) {
                    final FamilyRelation relation = relations.get(i);
                    // Each button is 100 by 40 dp, and every button after the first gets a 10 dp
                    // top margin, so three buttons take 3*40 + 2*10 = 140 dp of height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 100f), DensityUtils.dp2px(getContext(), 40f));
                    if (i != 0) {
                        params.setMargins(0, DensityUtils.dp2px(getContext(), 10f), 0, 0);
                    }
                    Button button = new Button(getContext());
                    button.setBackgroundResource(R.drawable.shape_white_radius_20_stroke_theme);
                    button.setTextSize(15);
                    button.setTextColor(getContext().getResources().getColor(R.color.theme));
                    button.setText(relation.getFromHonorific());
                    button.setLayoutParams(params);
                    button.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (listener != null) {
                                // relation is this iteration's final local, so each button reports
                                // its own entry.
                                listener.onClick(relation);
                            }
                        }
                    });
                    container.addView(button);
                }
            }

        }
    }

    public void setListener(OnRelationClickListener onDialogClickListener) {
        this.listener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_relation);
        container = findViewById(R.id.change_relation_layout);
        refreshButtons();

    }

    public FamilyRelationDialog(Context context, int alertType) {
        super(context, R.style.alert_dialog);
        // A back press cancels the dialog, but a touch outside does not.
        super.setCancelable(true);
        super.setCanceledOnTouchOutside(false);
    }

    public interface OnRelationClickListener {
        public void onClick(FamilyRelation relation);

    }
}
