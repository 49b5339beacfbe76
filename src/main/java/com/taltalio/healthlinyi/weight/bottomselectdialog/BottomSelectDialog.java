/*
 * Shows a bottom sheet with a title, a close icon, a wheel of item titles and a confirm button,
 * and reports the chosen index to a listener. Callers put the item list, the starting index and
 * the title into the fragment's arguments under the three keys below. onCreateDialog reads them,
 * copies each item's title into the wheel and wires the buttons. The wheel's end-of-scroll
 * callback updates selectedPosition, and confirm hides the sheet and passes that index on. The
 * behavior is set in onCreateDialog and then used by onStart and hide.
 */
package com.taltalio.healthlinyi.weight.bottomselectdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pl.wheelview.WheelView;
import com.taltalio.healthlinyi.R;

import java.util.ArrayList;
import java.util.List;

public class BottomSelectDialog extends BottomSheetDialogFragment {
    /**
     * Arguments key for a ParcelableArrayList of BaseSelectionEntity; if the list is missing, the
     * wheel is empty.
     */
    public static final String SELECTION_LIST_ARG = "SELECTION_LIST_KEY";
    public static final String SELECTED_POSITION_ARG = "SELECTED_POSITION_KEY";
    public static final String DIALOG_TITLE_ARG = "DIALOG_TITLE_KEY";

    protected Context context;
    protected View dialogView;
    private List<BaseSelectionEntity> selections = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Behavior of the sheet container that wraps dialogView; it stays null until onCreateDialog
     * runs, which is why hide checks it.
     */
    private BottomSheetBehavior behavior;
    /**
     * Index the wheel last settled on; it starts from the arguments and is the value confirm
     * reports.
     */
    private int selectedPosition = 0;
    private String dialogTitle;
    private OnItemSelectListener selectListener;

    private TextView titleView;
    private ImageView closeButton;
    private WheelView wheelView;
    private Button confirmButton;

    /**
     * 隐藏dialog
     */
    public void hide() {
        // Hides by changing the behavior's state rather than dismissing; before onCreateDialog has
        // run this does nothing.
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.selectListener = onItemSelectListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so onCreateDialog can inflate the layout with it.
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // dialogView is kept and reused when the dialog is created again, so it is detached here;
        // otherwise the next setContentView would receive a view that already has a parent.
        super.onDestroy();
        ((ViewGroup) dialogView.getParent()).removeView(dialogView);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        dialogTitle = bundle.getString(DIALOG_TITLE_ARG);
        selections = bundle.getParcelableArrayList(SELECTION_LIST_ARG);
        // A negative stored index is clamped to 0, e.g. -1 becomes 0 while 3 stays 3.
        selectedPosition = bundle.getInt(SELECTED_POSITION_ARG) < 0 ? 0 : bundle.getInt(SELECTED_POSITION_ARG);
        if (selections == null) selections = new ArrayList<>();
        // Cleared before refilling so a recreated dialog does not append the names twice; one
        // title per item in list order, so wheel index i is selections index i.
        titles.clear();
        for (int i = 0; i < selections.size(); i++) {
            titles.add(selections.get(i).getItemTitle());
        }
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The inflated view survives recreation, so the lookups below bind the same views again
        // each time.
        if (dialogView == null) {
            dialogView = View.inflate(context, R.layout.dialog_bottom_select, null);
        }
        titleView = dialogView.findViewById(R.id.tv_dialog_title);
        titleView.setText(dialogTitle);
        closeButton = dialogView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        wheelView = dialogView.findViewById(R.id.wheel_view);
        wheelView.setData(titles);
        wheelView.setDefault(selectedPosition);
        wheelView.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int i, String s) {

            }

            @Override
            public void endSelect(int i, String s) {
                selectedPosition = i;
            }
        });
        confirmButton = dialogView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides first, then notifies; setOnItemSelectListener must have been called,
                // because the listener is used without a null check.
                hide();
                selectListener.onItemSelect(selectedPosition);
            }
        });
        dialog.setContentView(dialogView);
        // setContentView puts dialogView inside the sheet container, so its parent is the view the
        // behavior belongs to; this line must follow setContentView.
        behavior = BottomSheetBehavior.from((View) dialogView.getParent());
        // Hideable lets hide() move the sheet to STATE_HIDDEN; the container background is then
        // made transparent so only dialogView's own drawing shows.
        behavior.setHideable(true);
        ((View) dialogView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expands on every start so the whole sheet shows; this relies on the behavior from
        // onCreateDialog, which the fragment creates before onStart.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * 用于监听item点击事件
     */
    public interface OnItemSelectListener {
        /**
         * index is a position in the list passed under SELECTION_LIST_ARG.
         */
        void onItemSelect(int index);
    }
}
