/*
 * Shows a dialog with a drop menu of Menu entries and an input field. Picking an entry copies its
 * content into the field, and submit writes the field's text back into the selected entry and
 * hands that entry to an OnSubmitListener. setupWindow looks up views by id, so it depends on the
 * view from createContentView being in place. The title, hint, submit label and menus are applied
 * only when non-null, so the single-argument constructor keeps the layout's defaults and adds no
 * menu entries.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.bean.Menu;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.weight.popup.DropMenuPopup;

import java.util.List;

public class SwitchInputDialog extends BaseDialog {

    String title; // 弹窗的标题
    List<Menu> menus; // 弹窗支持修改的参数
    String hint; // 输入框的旁注
    String submitText; // 提交按钮文本
    TextView titleText;
    EditText inputEdit;
    DropMenuPopup menuPopup;
    Button submitButton;

    public SwitchInputDialog(Context context) {
        super(context, R.style.dialogFull);
        setCanceledOnTouchOutside(false);
    }

    public SwitchInputDialog(Context context, String title, String hint, String submitText, List<Menu> menus) {
        super(context, R.style.dialogFull);
        this.title = title;
        this.hint = hint;
        this.submitText = submitText;
        this.menus = menus;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.switch_input_dialog, null);
    }

    @Override
    public void setupWindow() {
        titleText = findViewById(R.id.switch_input_title);
        if (title != null)
            titleText.setText(title);
        inputEdit = findViewById(R.id.switch_input_edit);
        if (hint != null)
            inputEdit.setHint(hint);
        menuPopup = findViewById(R.id.switch_input_drop);
        if (menus != null) {
            menuPopup.setMenus(menus);
            menuPopup.setTextColor(getContext().getResources().getColor(R.color.theme));
            menuPopup.setArrowDrawable(R.drawable.icon_downward_theme);
            menuPopup.setItemClickListener(new DropMenuPopup.MenuItemClickListener() {
                @Override
                public void onItemClick(int selection) {
                    if (inputEdit != null)
                        inputEdit.setText(menus.get(selection).getContent());
                }
            });
            // The first entry is selected at setup; submit later reads whichever position is
            // selected at that time.
            menuPopup.selectItem(0);
        }
        submitButton = findViewById(R.id.switch_input_submit);
        if (submitText != null)
            submitButton.setText(submitText);
        submitButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (submitListener != null) {
                    if (menuPopup != null && menus != null) {
                        int selection = menuPopup.getSelectedPosition();
                        Menu menu = menus.get(selection);
                        if (menu != null) {
                            // The text is submitted whenever the field and its text exist, even
                            // when empty; the toast appears only otherwise.
                            if (inputEdit != null && inputEdit.getText() != null) {
                                // The Menu object taken from the caller's list is changed in
                                // place, so that list holds the typed text after submit.
                                menu.setContent(inputEdit.getText().toString());
                                submitListener.onSubmit(menu);
                            } else
                                ToastUtils2.show(getContext(), "请输入查询信息");
                        }
                    }
                }
                // Dismisses on every tap, including when no listener or menus are set or the toast
                // was shown.
                dismiss();
            }
        });
    }

    public void setOnSubmitListener(OnSubmitListener onDialogClickListener) {
        this.submitListener = onDialogClickListener;
    }

    public interface OnSubmitListener {
        void onSubmit(Menu menu);
    }

    OnSubmitListener submitListener;
}
