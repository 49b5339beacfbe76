/*
 * Edits how a family member is addressed, or ends the family link. The FamilyVO comes serialized
 * in the intent built by getIntent. Its honorific seeds the text field, and the presenter loads
 * presets by the member's sex into a four-column grid with that honorific pre-checked. Picking a
 * preset writes it into the field, while opening the keyboard wipes the field and any pick. Submit
 * sends the trimmed text through the presenter unless it is unchanged. The delete icon, hidden for
 * the session's current card, asks for confirmation and then calls the offFamily API directly.
 * Both successes open the family list.
 */
package com.taltalio.healthlinyi.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.dialog.ConfirmDialog;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.ui.titlebar.TitleBarManager.TitleBarBuilder;
import com.ylz.ehui.utils.AppContextHolder;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.home.bean.EditFamilyRelationEntity;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.home.presenter.FamilyRelationPresenter;
import com.taltalio.healthlinyi.home.view.FamilyRelationView;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.relation.adapter.EditRelationAdapter;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.KeyboardHeightListener;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.gridview.GridSpacingItemDecoration;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class EditFamilyRelationActivity extends BaseActivity<FamilyRelationPresenter> implements View.OnClickListener, FamilyRelationView, BaseRecyclerAdapter.OnItemClickListener<EditFamilyRelationEntity.Relation>, KeyboardHeightListener.KeyboardListener, TextWatcher {
    /**
     * The extra is read back with no null check, so the activity must be started through
     * getIntent.
     */
    private static final String FAMILY_EXTRA = "familyExtra";
    private FamilyVO familyVO;
    private EditText relationInput;
    private Button relationSubmit;
    private EditRelationAdapter mEditFamilyAdapter;
    private KeyboardHeightListener mKeyboardChangeListener;
    /**
     * This starts as the honorific the member had on entry, and modifyRelation compares the input
     * against it. clearCheckedRelation resets it to "", so after the keyboard opens any non-empty
     * input counts as a change.
     */
    private String currentCheckedRelation;
    private RecyclerView rvRelationSummary;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_family_relation;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.theme;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        //toolbar title
        new TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_white_back)
                .setBackgroundColor(R.color.theme)
                .setImmersive()
                .setTitleView(TextViewFactory.createText("我的家人", R.color.white))
                .setLeftClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doBack();
                    }
                })
                .build();

        familyVO = (FamilyVO) getIntent().getSerializableExtra(FAMILY_EXTRA);
        MedicalCardDTO medicalCardDTO = familyVO.getMedicalCardDTO();
        ImageView icon = findViewById(R.id.iv_edit_relation_icon);
        // Sex "1" gives the boy icon. Any other value, null included, gives the girl icon.
        icon.setImageResource("1".equals(medicalCardDTO.getSex()) ? R.drawable.user_boy_no_shadow : R.drawable.user_girl_no_shadow);
        relationInput = findViewById(R.id.et_relation_input);
        relationInput.addTextChangedListener(this);
        mKeyboardChangeListener = new KeyboardHeightListener(this);
        mKeyboardChangeListener.setKeyboardListener(this);
        relationSubmit = findViewById(R.id.bt_edit_family_relation_submit);
        relationSubmit.setOnClickListener(this);
        rvRelationSummary = findViewById(R.id.rv_edit_relation_summary);
        rvRelationSummary.setLayoutManager(new GridLayoutManager(this, 4));
        rvRelationSummary.addItemDecoration(new GridSpacingItemDecoration());
        currentCheckedRelation = familyVO.getHonorific();
        // Filling the field runs afterTextChanged, which enables submit for a non-empty honorific.
        if (!StringUtils2.isEmpty(currentCheckedRelation)) {
            relationInput.setText(currentCheckedRelation);
        }
        TextView tvRelationName = findViewById(R.id.tv_edit_relation_name);
        tvRelationName.setText(medicalCardDTO.getName());
        // Unbinding is offered only for members other than the session's current card; the icon is
        // otherwise left as laid out, with no listener.
        if (!UserSession.getInstance().isCurrentCard(familyVO.getMedicalCardDTO())) {
            ImageView imageView = findViewById(R.id.tv_edit_relation_delete);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(this);
        }
        //load data
        getPresenter().loadRelation(medicalCardDTO.getSex());
    }

    /**
     * At most one preset is checked: the first whose name equals currentCheckedRelation. If the
     * keyboard opened before the presets loaded, that value is "", so nothing matches.
     */
    @Override
    public void loadRelationSuccess(List<EditFamilyRelationEntity.Relation> relationList) {
        for (EditFamilyRelationEntity.Relation relation : relationList) {
            if (relation.getRelationName().equals(currentCheckedRelation)) {
                relation.setCheck(true);
                break;
            }
        }
        mEditFamilyAdapter = new EditRelationAdapter(this, R.layout.item_edit_family_relation, relationList);
        rvRelationSummary.setAdapter(mEditFamilyAdapter);
        mEditFamilyAdapter.setOnItemClickListener(this);
    }

    @Override
    public void modifyRelationSuccess() {
        dismissDialog();
        ToastUtils2.showSuccess("修改成功");
        ActivityUtils2.startActivityWithIntent(this, FamilyListActivity.getIntent(true));
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        ToastUtils2.showError(msg);
    }

    /**
     * The submit button and the delete icon share this listener and are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_edit_family_relation_submit) {
            modifyRelation();
        } else if (id == R.id.tv_edit_relation_delete) {
            showDeleteConfirmDialog();
        }
    }

    private void showDeleteConfirmDialog() {
        String familyFriendInfo = StringUtils2.formatUserInfo(familyVO.getMedicalCardDTO().getName(), familyVO.getMedicalCardDTO().getIdNo());
        new ConfirmDialog.Creater()
                .setMessage("您需要解除与" + familyFriendInfo + "账户的关系吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("解除", new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        deleteRelation();
                    }
                })
                .create().show(this);
    }

    private void deleteRelation() {
        showDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("familyId", familyVO.getFamily().getFamilyId());
        // This request bypasses the presenter. The dialog is closed on both error and response,
        // before the finishing check.
        ApiClient.request("portal.family.offFamily", params, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.showError("解除失败,请稍候重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if (isFinishing()) {
                    return;
                }
                // Only this response code leads to the family list; any other code shows the
                // server's message.
                if ("000000".equals(response.getRespCode())) {
                    if (isFinishing()) {
                        return;
                    }
                    ActivityUtils2.startActivityWithIntent(EditFamilyRelationActivity.this, FamilyListActivity.getIntent(true));
                } else {
                    ToastUtils2.showError(response.getRespMsg());
                }
            }
        });
    }

    /**
     * Unchanged text leaves through doBack without a request. For example, entering with an
     * honorific and submitting the untouched field just goes back.
     */
    private void modifyRelation() {
        String input = relationInput.getText().toString().trim();
        if (input.equals(currentCheckedRelation)) {
            doBack();
            return;
        }
        showDialog();
        getPresenter().modifyRelation(familyVO.getFamily().getFamilyId(), input);
    }

    /**
     * Tapping the preset that is already checked does nothing. Otherwise every preset is
     * unchecked, the tapped one is checked, and the whole grid is refreshed. The preset name is
     * then written into the field with the cursor at the end. currentCheckedRelation is left as it
     * was.
     */
    @Override
    public void onItemClick(View itemView, EditFamilyRelationEntity.Relation data, int position) {
        if (data.isCheck()) {
            return;
        }
        for (EditFamilyRelationEntity.Relation oldRelation : mEditFamilyAdapter.getData()) {
            if (oldRelation.isCheck()) {
                oldRelation.setCheck(false);
            }
        }
        data.setCheck(true);
        mEditFamilyAdapter.notifyDataSetChanged();
        String relationName = data.getRelationName();
        relationInput.setText(relationName);
        relationInput.setSelection(relationName.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        relationSubmit.setEnabled(!StringUtils2.isEmpty(relationInput.getText().toString().trim()));
    }

    /**
     * Only the keyboard opening matters. It clears the text, the pick and currentCheckedRelation,
     * so typed text starts from empty.
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (isShow) {
            clearCheckedRelation();
        }
    }

    private void clearCheckedRelation() {
        currentCheckedRelation = "";
        relationInput.setText("");
        // The keyboard can open before loadRelationSuccess has built the adapter, so only the text
        // is cleared in that case.
        if (mEditFamilyAdapter == null) {
            return;
        }
        for (EditFamilyRelationEntity.Relation oldRelation : mEditFamilyAdapter.getData()) {
            if (oldRelation.isCheck()) {
                oldRelation.setCheck(false);
                mEditFamilyAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener created in onInitialization.
        mKeyboardChangeListener.unregisterListener();
    }

    /**
     * The member goes in as a Serializable extra under FAMILY_EXTRA, which onInitialization reads
     * back with getSerializableExtra. The intent is built on the application context.
     */
    public static Intent getIntent(FamilyVO familyVO) {
        Intent intent = new Intent(AppContextHolder.getContext(), EditFamilyRelationActivity.class);
        intent.putExtra(FAMILY_EXTRA, familyVO);
        return intent;
    }
}
