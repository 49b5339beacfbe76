/*
 * A bottom sheet in which the user toggles sex and picks an age on a wheel, then posts the choice
 * on the default EventBus. onCreateDialog reads the starting sex, two parallel lists of age codes
 * and age texts, and the preselected age text from the fragment arguments. It then wires up the
 * views and captures the sheet behavior, which onStart expands and collapseSheet hides. Confirming
 * hides the sheet and posts a StringTriple of sex code, age code and age text.
 */
package com.taltalio.smartguidance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pl.wheelview.WheelView;
import com.taltalio.smartguidance.R;
import com.taltalio.smartguidance.model.StringTriple;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择性别和年龄对话框
 */
public class SelectGenderAgeDialog extends BottomSheetDialogFragment {

    private ImageView closeButton;
    private WheelView ageWheel;
    private Button confirmButton;

    private ImageView sexImage;
    /**
     * Sex code that toggles between "1" and "2"; onCreateDialog replaces this default with the
     * argument value.
     */
    private String selectedSex = "1";

    /**
     * Kept across dialog recreation: onCreateDialog inflates it only when it is null, and
     * onDestroy detaches it so it can be set into a new dialog, since a view can have only one
     * parent.
     */
    protected View contentView;
    protected Context context;
    private BottomSheetBehavior behavior;

    /**
     * ageList holds the codes that are posted and ageDisplayList the texts shown on the wheel;
     * both are read by the same index, so they must be the same length.
     */
    private ArrayList<String> ageList = new ArrayList<>();
    private ArrayList<String> ageDisplayList = new ArrayList<>();
    private String selectedAge;
    private String selectedAgeDisplay;

    /**
     * 收起sheet
     */
    public void collapseSheet() {
        // Hides the sheet rather than collapsing it; this works only because onCreateDialog makes
        // the behavior hideable.
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for onCreateDialog to inflate with; onAttach runs before the dialog is created.
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ViewGroup) contentView.getParent()).removeView(contentView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // behavior is set in onCreateDialog, which runs before onStart, so the sheet opens fully
        // expanded.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The arguments must exist and must carry both lists; a missing bundle or list throws when
        // it is read below.
        Bundle args = getArguments();
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.guidance_dialog_select_gender_and_age, null);

        }
        closeButton = contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseSheet();
            }
        });

        selectedSex = args.getString("selectedSex");
        sexImage = contentView.findViewById(R.id.iv_sex);
        // A sex value other than "1" or "2" leaves the image unchanged, and the toggle then does
        // nothing.
        if (TextUtils.equals("1", selectedSex)) {
            sexImage.setImageResource(R.drawable.guidance_icon_gender_male);
        } else if (TextUtils.equals("2", selectedSex)) {
            sexImage.setImageResource(R.drawable.guidance_icon_gender_female);
        }
        sexImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals("1", selectedSex)) {
                    sexImage.setImageResource(R.drawable.guidance_icon_gender_female);
                    selectedSex = "2";
                } else if (TextUtils.equals("2", selectedSex)) {
                    sexImage.setImageResource(R.drawable.guidance_icon_gender_male);
                    selectedSex = "1";
                }
            }
        });

        ageWheel = contentView.findViewById(R.id.wv_age);
        ageList.clear();
        ageDisplayList.clear();
        ageList.addAll(args.getStringArrayList("ageList"));
        ageDisplayList.addAll(args.getStringArrayList("ageDisplayList"));
        selectedAgeDisplay = args.getString("selectedAgeDisplay");

        ageWheel.setData(ageDisplayList);
        int index = 0;
        // If the preselected text is not in the list, the wheel starts at index 0; with texts [A,
        // B] and "B" preselected, the index is 1. An empty list throws at the get below.
        if (ageDisplayList.indexOf(selectedAgeDisplay) >= 0) {
            index = ageDisplayList.indexOf(selectedAgeDisplay);
        }
        // The code and the text start at the wheel's preset position, so confirming without
        // scrolling posts one age.
        selectedAge = ageList.get(index);
        selectedAgeDisplay = ageDisplayList.get(index);
        if (index != -1) {
            ageWheel.setDefault(index);
        }
        ageWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int i, String s) {
                selectedAgeDisplay = s;
                // The wheel's index picks the code from ageList, while the text comes straight
                // from the wheel.
                selectedAge = ageList.get(i);
            }

            @Override
            public void selecting(int i, String s) {

            }
        });

        confirmButton = contentView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is hidden before the choice is posted; subscribers receive the sex,
                // age code and age text in that order.
                collapseSheet();
                EventBus.getDefault().post(new StringTriple(selectedSex, selectedAge, selectedAgeDisplay));
            }
        });

        dialog.setContentView(contentView);
        // The content view has a parent only after setContentView, so the behavior can only be
        // looked up here and not earlier.
        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        behavior.setHideable(true);
        // 设置背景颜色为透明
        ((View) contentView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        return dialog;
    }
}
