/*
 * Shows a full-width bottom sheet with camera, album and cancel entries, and reports the user's
 * choice through MenuClickListener. initViews looks up the three views from the
 * dialog_select_photo layout, makes this dialog their click handler and pins the window to the
 * bottom of the screen. onClick then dismisses the dialog and forwards the choice.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.taltalio.healthlinyi.R;

/**
 * 使用哪种方式选择图片的对话框
 */

public class BottomSelectPhotoDialog extends BaseLayoutDialog implements View.OnClickListener {


    private LinearLayout menuCamera, menuAlbum;
    private Button cancelButton;

    private MenuClickListener menuClickListener;

    public BottomSelectPhotoDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);

    }


    @Override
    public void initViews() {
        menuCamera = (LinearLayout) getView(R.id.menu_camera);
        menuAlbum = (LinearLayout) getView(R.id.menu_ablum);
        cancelButton = (Button) getView(R.id.cancel_head);

        menuCamera.setOnClickListener(BottomSelectPhotoDialog.this);
        menuAlbum.setOnClickListener(BottomSelectPhotoDialog.this);
        cancelButton.setOnClickListener(BottomSelectPhotoDialog.this);


        Window window = getWindow();

        // 永远保持在底部
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // Width is set in raw pixels from the display metrics, so the sheet spans the whole screen
        // width whatever width the style gives by default.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
    }

    /**
     * Can be set at any time before a click; with no listener, the menus still dismiss the dialog.
     */
    public void setMenuClickListener(MenuClickListener menuClick) {
        this.menuClickListener = menuClick;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View view) {
        // Dismissal comes before the callback and happens for every clicked view, so the cancel
        // button needs no branch of its own.
        dismiss();
        if (view == menuAlbum) {
            if (menuClickListener != null) {
                menuClickListener.onAlbumClick();
            }
        } else if (view == menuCamera) {
            if (menuClickListener != null) {
                menuClickListener.onCameraClick();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_photo;
    }


    public interface MenuClickListener {
        void onCameraClick();

        void onAlbumClick();
    }
}
