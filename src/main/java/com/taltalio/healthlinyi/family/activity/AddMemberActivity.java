/*
 * Form screen that adds a family member by ID number and name, typed in or filled from an ID-card
 * photo read by OCR. A shared text watcher enables submit only while both trimmed fields are
 * non-empty. On click the ID is validated first, then the presenter's addMember runs behind a
 * progress dialog, and success opens the family list. The camera path checks the runtime
 * permission, opens a camera screen for a result, then runs asynchronous OCR that writes into both
 * fields. When the session's cert level is 3, suggested members are also loaded; tapping one
 * either opens the list or quick-adds it, and a quick-add result marks the matching row.
 */
package com.taltalio.healthlinyi.family.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.util.FileUtil;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.blankj.utilcode.util.BarUtils;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.ui.titlebar.TitleBarManager.TitleBarBuilder;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.adapter.FamilyInlineAdapter;
import com.taltalio.healthlinyi.home.bean.FamilyInlineEntity;
import com.taltalio.healthlinyi.home.presenter.FamilyPresenter;
import com.taltalio.healthlinyi.home.view.FamilyAddView;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AddMemberActivity extends BaseActivity<FamilyPresenter> implements TextWatcher,
        View.OnClickListener, FamilyAddView, FamilyInlineAdapter.OnFamilyInlineStatusListener {

    private EditText mInputIdNo;
    private EditText mInputName;
    private Button mSubmit;
    private FamilyInlineAdapter mFamilyInlineAdapter;
    private TextView mtInlineTip;
    private RecyclerView mInlineSummary;
    /**
     * This is a copy of the suggested members that backs the adapter. It is assigned only in
     * loadFamilyGuideSuccess and stays null until then.
     */
    private List<FamilyInlineEntity.Param> familyInlineSummary;
    private static final int RC_CAMERA = 101;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_member;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_white_back)
                .setBackgroundColor(R.color.theme)
                .setImmersive()
                .setTitleView(TextViewFactory.createText("添加成员", R.color.white))
                .setLeftClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doBack();
                    }
                })
                .build();
        mInputIdNo = findViewById(R.id.et_add_member_input_id);
        mInputName = findViewById(R.id.et_add_member_input_name);
        mSubmit = findViewById(R.id.bt_add_member_submit);
        mtInlineTip = findViewById(R.id.tv_add_member_inline_tip);
        mInlineSummary = findViewById(R.id.rv_add_member_inline_summary);
        ((SimpleItemAnimator) mInlineSummary.getItemAnimator()).setSupportsChangeAnimations(false);
        mInlineSummary.setLayoutManager(new LinearLayoutManager(this));
        mSubmit.setOnClickListener(this);
        mInputIdNo.addTextChangedListener(this);
        mInputName.addTextChangedListener(this);
        // Suggestions are requested only when getCertLevel2() equals 3. Otherwise nothing here
        // makes the tip or the list visible.
        if (UserSession.getInstance().getCertLevel2() == 3) {
            getPresenter().loadFamilyGuide();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only the submit button uses this listener. The ID is checked first: IdNoValidator returns an
     * error text, or an empty one when the ID is valid. The name is checked second. Either failure
     * shows a toast and returns before showDialog, so no dialog is left open.
     */
    @Override
    public void onClick(View v) {
        String idNo = mInputIdNo.getText().toString().trim();
        String name = mInputName.getText().toString().trim();
        String idError = IdNoValidator.validate(idNo);
        if (!StringUtils2.isEmpty(idError)) {
            ToastUtils2.showError(idError);
            return;
        }
        if (StringUtils2.isEmpty(name)) {
            ToastUtils2.showError("请输入姓名");
            return;
        }
        // The dialog is closed again by onError or addMemberSuccess, whichever the presenter
        // calls.
        showDialog();
        getPresenter().addMember(name, idNo);
    }

    /**
     * Both inputs share this watcher, so each edit re-reads both fields. For example, a filled ID
     * with a name of "  " trims to empty and keeps submit disabled. OCR's setText calls also pass
     * through here.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String idno = mInputIdNo.getText().toString().trim();
        String name = mInputName.getText().toString().trim();
        mSubmit.setEnabled(!StringUtils2.isEmpty(idno) && !StringUtils2.isEmpty(name));
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        ToastUtils2.showError(msg);
    }

    @Override
    public void addMemberSuccess() {
        dismissDialog();
        openFamilyList();
    }

    /**
     * The list screen is started on top, and this activity is not finished here.
     */
    private void openFamilyList() {
        ActivityUtils2.startActivityWithIntent(this, FamilyListActivity.getIntent(true));
    }

    /**
     * onActivityResult compares against this code to recognise the camera screen's result.
     */
    private static final int REQUEST_CODE_ID_CARD = 22;

    /**
     * The View argument is ignored, so the method can serve as a click handler.
     */
    public void scanIdCard(View v) {
        scanIdCardAuto();
    }

    /**
     * With camera permission granted, this opens the camera screen for the ID front. A null intent
     * aborts silently. Without permission, EasyPermissions asks for it, and a later grant
     * re-enters this method through the annotation.
     */
    @AfterPermissionGranted(RC_CAMERA)
    public void scanIdCardAuto() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permissions, do the thing!
            Intent intent = CameraActivity.newIntent(this, "IDCardFront");
            if (intent == null) {
                return;
            }
            ActivityUtils2.startActivityForResultWithIntent(this, intent, REQUEST_CODE_ID_CARD);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要使用相机拍照，请前往授权。", RC_CAMERA, perms);
        }
    }

    @Override
    public void loadFamilyGuideSuccess(List<FamilyInlineEntity.Param> familyInlineSummary) {
        // The incoming list is copied into a list this activity owns, though its elements are
        // shared. The adapter and fastAddMemberSuccess then index the same copy.
        this.familyInlineSummary = new ArrayList<>();
        this.familyInlineSummary.addAll(familyInlineSummary);
        mInlineSummary.setVisibility(View.VISIBLE);
        mtInlineTip.setVisibility(View.VISIBLE);
        mFamilyInlineAdapter = new FamilyInlineAdapter(this, R.layout.item_family_inline, this.familyInlineSummary, (byte) 1);
        mInlineSummary.setAdapter(mFamilyInlineAdapter);
        mFamilyInlineAdapter.setListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the ID-card request is read. A missing intent, a missing
        // contentType, or any type other than "IDCardFront" ends silently.
        if (requestCode == REQUEST_CODE_ID_CARD && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String contentType = data.getStringExtra("contentType");
            if (TextUtils.isEmpty(contentType)) {
                return;
            }
            if ("IDCardFront".equals(contentType)) {
                readIdCard();
            }
        }
    }

    /**
     * Reads the front-side image that the camera screen saved and sends it for OCR with direction
     * detection and quality 20. The result arrives later through the listener, behind a progress
     * dialog.
     */
    private void readIdCard() {
        showDialog();
        IDCardParams param = new IDCardParams();
        param.setImageFile(FileUtil.getSaveIdCardFrontFile(this));
        // 设置身份证正反面
        param.setIdCardSide("front");
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onError(OCRError error) {
                // OCR may return after the activity has started finishing, so the UI is touched
                // only while it is still live.
                if (!isFinishing()) {
                    dismissDialog();
                    ToastUtils2.showError("识别失败，请重试或手动输入");
                }
            }

            @Override
            public void onResult(IDCardResult result) {
                if (result == null) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                dismissDialog();
                // The fields are filled only when an ID number was recognised, and the name goes
                // in along with it. Each setText runs afterTextChanged, so the submit state
                // follows. The selection calls put the cursor at the end.
                if (!StringUtils2.isEmpty(result.getIdNumber().getWords())) {
                    mInputIdNo.setText(result.getIdNumber().getWords());
                    mInputIdNo.setSelection(mInputIdNo.getText().toString().length());
                    mInputName.setText(result.getName().getWords());
                    mInputName.setSelection(mInputName.getText().toString().length());
                }
            }
        });
    }

    /**
     * The result is forwarded to EasyPermissions so that it can invoke the method annotated with
     * RC_CAMERA when access was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A linear search finds the first suggested row whose card number equals cardNo. That row is
     * marked added and refreshed on its own. If no row matches, index stays -1 and only the toast
     * appears.
     */
    @Override
    public void fastAddMemberSuccess(String cardNo) {
        dismissDialog();
        ToastUtils2.showSuccess("添加成功");
        int index = -1;
        for (int i = 0; i < familyInlineSummary.size(); i++) {
            if (familyInlineSummary.get(i).getCardNo().equals(cardNo)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            familyInlineSummary.get(index).setAdded(true);
            mFamilyInlineAdapter.notifyItemChanged(index);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, this keeps light status-bar icons over the theme-coloured title
        // bar.
        BarUtils.setStatusBarLightMode(this, false);
    }

    /**
     * A row that is already added just opens the list. Otherwise the card number goes into the
     * cszh field when the card type is "08", and into idNo for any other type. The presenter then
     * quick-adds the member, and fastAddMemberSuccess or onError closes the dialog.
     */
    @Override
    public void onFamilyInlineStatus(FamilyInlineEntity.Param param) {
        if (param.isAdded()) {
            openFamilyList();
        } else {
            showDialog();
            FamilyInlineEntity.SimplyInfo simplyInfo = new FamilyInlineEntity.SimplyInfo();
            if ("08".equals(param.getCardType())) {
                simplyInfo.setCszh(param.getCardNo());
            } else {
                simplyInfo.setIdNo(param.getCardNo());
            }
            simplyInfo.setName(param.getName());
            getPresenter().fastAddMember(simplyInfo);
        }
    }
}
