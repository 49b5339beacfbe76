/*
 * Screen for viewing and editing the user's home address. On start it builds the title bar and the
 * icon tip, wires the input watcher, shows a loading dialog and asks the presenter for the stored
 * card info. The presenter answers through requestEhcInfo or requestEhcInfoError, which close that
 * dialog and fill the field when an address exists. Save checks the length first, then shows the
 * dialog again and calls the presenter. Success or error callbacks close the dialog; success also
 * shows a toast and closes the screen.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.widget.RxTextView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.mine.presenter.EhcInfoPresenter;
import com.taltalio.healthlinyi.mine.view.AddressMaintainView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.NoSelectionMenuCallback;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import io.reactivex.functions.Consumer;

/**
 * 维护家庭住址
 */
@Route(path = "/hfehc/AddressMaintainActivity")
public class AddressMaintainActivity extends BaseActivity<EhcInfoPresenter> implements AddressMaintainView {

    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * RxTextView.textChanges emits the current text as soon as it is subscribed. This gives the
     * save button its starting state at once, disabled while the field is empty, and then updates
     * it on each edit.
     */
    private void setEditTextListener() {
        RxTextView.textChanges(etAddress)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if (StringUtils2.isEmpty(charSequence)) {
                            btnSave.setEnabled(false);
                        } else {
                            btnSave.setEnabled(true);
                        }
                    }
                });
        //禁止复制粘贴选中
        etAddress.setCustomSelectionActionModeCallback(new NoSelectionMenuCallback());
    }

    /**
     * The tip string starts with a two-character placeholder. The ImageSpan over indices 0 to 2
     * draws the info icon in its place. Bounds are set to the drawable's intrinsic size because an
     * ImageSpan draws nothing useful without bounds.
     */
    private void setTipView() {
        String tip = "图片    根据医院要求，新就诊市民需填写家庭住址，方便诊后随访，请及时填写。为了您和他人的防疫安全，请至少填写到小区名称。";
        SpannableString str = new SpannableString(tip);
        Drawable tipIcon = getResources().getDrawable(R.drawable.icon_info);
        tipIcon.setBounds(0, 0, tipIcon.getIntrinsicWidth(), tipIcon.getIntrinsicHeight());
        ImageSpan icon = new ImageSpan(tipIcon, ImageSpan.ALIGN_BASELINE);
        str.setSpan(icon, 0, 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTip.setText(str);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_address_maintain;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .showLeft()
                .setTitleView(TextViewFactory.createText("家庭地址维护", R.color.topbar_text_color_black))
                .build();
        setTipView();
        setEditTextListener();
        // The dialog shown here stays up until one of the load callbacks dismisses it.
        showDialog();
        getPresenter().loadEhcInfo();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_save:
                // The checks run in order: empty, then shorter than 3, then longer than 100. For
                // example, "ab" has length 2, so it gets the minimum-length toast and is not sent.
                // Length counts UTF-16 chars, so each Chinese character counts as 1.
                String address = etAddress.getText().toString();
                if (StringUtils2.isEmpty(address)) {
                    ToastUtils2.show(this, "请输入有效的家庭地址");
                } else if (address.length() < 3) {
                    ToastUtils2.show(this, "请至少输入3个字符");
                } else if (address.length() > 100) {
                    ToastUtils2.show(this, "地址不能超过100个字符");
                } else {
                    showDialog();
                    getPresenter().saveEhcInfo(address);
                }
                break;
        }
    }


    @Override
    public void requestEhcInfo(MedicalCardDTO medicalCardDTO) {
        dismissDialog();
        // Stored text replaces the field only when it is non-empty, so a missing address keeps
        // whatever is already typed.
        if (medicalCardDTO != null && !StringUtils2.isEmpty(medicalCardDTO.getAddress())) {
            etAddress.setText(medicalCardDTO.getAddress());
        }
    }

    @Override
    public void requestEhcInfoError(String error) {
        dismissDialog();
        // Empty error messages close the dialog silently, with no toast.
        if (!StringUtils2.isEmpty(error)) {
            ToastUtils2.show(this, error);
        }
    }

    @Override
    public void saveEhcInfoError(String error) {
        dismissDialog();
        if (!StringUtils2.isEmpty(error)) {
            ToastUtils2.show(this, error);
        }
    }

    @Override
    public void saveEhcInfoSuccess() {
        dismissDialog();
        ToastUtils2.showSuccess(this, "提交成功");
        finish();
    }
}
