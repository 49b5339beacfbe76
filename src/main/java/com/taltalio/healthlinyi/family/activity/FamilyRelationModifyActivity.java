/*
 * Lets the user replace the relationship recorded for a family member. It shows the current
 * relationship, loads a grid of relationship groups from the server, and submits the chosen
 * relation. Tapping a grid cell either picks that group's single relation at once or, when the
 * group holds several, opens a reused dialog whose dismissal settles the choice. The choice lives
 * in familyRelation, which drives the new-relation label, the grid highlight and the commit
 * button, so each path that changes it also calls changeRelateionStatus. On commit the family id
 * and relation id are sent, and success opens the family list.
 */
package com.taltalio.healthlinyi.family.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.family.bean.FamilyRelation;
import com.taltalio.healthlinyi.family.bean.FamilyRelationDTO;
import com.taltalio.healthlinyi.family.bean.FamilyRelationPro;
import com.taltalio.healthlinyi.member.adapter.FamilyRelationAdapter;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.FamilyRelationDialog;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改家庭成员关系页
 */
public class FamilyRelationModifyActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.tv_old_relation)
    TextView mOldRelation;// 原关系
    @BindView(R.id.tv_new_relation)
    TextView mNewRelation;// 修改后的关系
    @BindView(R.id.bt_commit)
    Button mCommit;
    @BindView(R.id.gv_family_relations)
    GridView mFamilyRelations;

    /**
     * Backs the grid adapter directly and is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the same list object.
     */
    private List<FamilyRelationDTO> mRelations;// 查询出来的家庭关系列表
    private FamilyRelationAdapter mAdapter;
    /**
     * Read from the launch intent under the key written by getIntent. Its honorific fills the
     * old-relation label, and its family id is sent on commit.
     */
    private FamilyVO mOldFamilyVO;// 使用过程传递过来的，用作获取原关系，以及修改关系时的入参

    /**
     * Null whenever nothing is selected. onClick passes it straight to modifyFamilyRelation, which
     * returns early on null.
     */
    private FamilyRelation familyRelation;// 选中的关系

    /**
     * The extra key must match the one read in onInitialization, and the FamilyVO travels as a
     * Serializable extra.
     */
    public static Intent getIntent(Context context, FamilyVO familyVO) {
        final Intent intent = new Intent(context, FamilyRelationModifyActivity.class);
        intent.putExtra("KEY_FAMILYVO", familyVO);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_family_modify_relation;
    }

    // 点击item
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mRelations, which is the same list the adapter shows, so it matches the
        // tapped grid cell.
        final FamilyRelationDTO familyRelationDTO = mRelations.get(position);

        if (familyRelationDTO.getLstFamilyRelation() != null) {
            if (familyRelationDTO.getLstFamilyRelation().size() > 1) {
                // Clears any earlier pick before the dialog opens. If the dialog is then closed
                // without a choice, the dismiss listener finds null and disables commit.
                familyRelation = null;
                showChangeRelationDialog(familyRelationDTO.getLstFamilyRelation(), position);
            } else if (familyRelationDTO.getLstFamilyRelation().size() == 1) {
                // A one-item group needs no dialog: its only relation becomes the selection and
                // the cell is highlighted at once.
                familyRelation = familyRelationDTO.getLstFamilyRelation().get(0);
                changeRelateionStatus();
                mCommit.setEnabled(true);
                mAdapter.setSelectedPosition(position);
                mAdapter.notifyDataSetChanged();
            } else {
                // An empty group is handled like a null one: selection, highlight and commit are
                // all reset.
                showToast("未找到改亲情关系");
                mCommit.setEnabled(false);
                mAdapter.setSelectedPosition(-1);
                familyRelation = null;
                changeRelateionStatus();
                mAdapter.notifyDataSetChanged();
            }

        } else {
            mCommit.setEnabled(false);
            familyRelation = null;
            changeRelateionStatus();
            showToast("未找到改亲情关系");
            mAdapter.setSelectedPosition(-1);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches the enabled state of the two labels as a pair. It shows the chosen relation's
     * toHonorific, or empties the new label when nothing is chosen.
     */
    private void changeRelateionStatus() {
        if (familyRelation != null) {
            mOldRelation.setEnabled(false);
            mNewRelation.setEnabled(true);
            mNewRelation.setText(familyRelation.getToHonorific());
        } else {
            mOldRelation.setEnabled(true);
            mNewRelation.setEnabled(false);
            mNewRelation.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // 修改关系
        modifyFamilyRelation(familyRelation);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        // 使用过程带入的参数
        final Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the extra is absent, which leaves
            // mOldFamilyVO null.
            mOldFamilyVO = (FamilyVO) intent.getSerializableExtra("KEY_FAMILYVO");
        }


        final TitleBarManager.TitleBarBuilder titleBuilder = new TitleBarManager.TitleBarBuilder(getRootView());
        titleBuilder.setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("修改家庭关系", R.color.topbar_text_color_black)).build();

        // 初始化数据
        mRelations = new ArrayList<>();
        // The adapter is attached to the grid before the request starts, so the grid can refresh
        // once the list is filled.
        mAdapter = new FamilyRelationAdapter(getApplicationContext(), mRelations, R.layout.item_family_relation);
        mFamilyRelations.setAdapter(mAdapter);
        mFamilyRelations.setOnItemClickListener(this);

        // 初始化点击事件
        mCommit.setOnClickListener(this);


        // 初始化关系显示
        mCommit.setEnabled(false);// 提交按钮不可用
        // Starts in the same nothing-selected state that changeRelateionStatus produces for a null
        // selection.
        mOldRelation.setEnabled(true);// 显示原关系
        mOldRelation.setText(mOldFamilyVO.getHonorific());

        // 请求查询家庭成员关系列表
        requestFamilyDatas();
    }

    // 查询家庭成员关系列表
    private void requestFamilyDatas() {
        showDialog();
        final Map<String, String> params = new HashMap<>();
        // Sends an empty parameter map. The progress dialog shown above is dismissed in both
        // callbacks.
        ApiClient.request("portal.family.getListFixedReleation", params, true,
                new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        dismissDialog();
                        // Stops here if the activity is finishing, so no view is touched after the
                        // user has left.
                        if (isFinishing()) return;
                        if (response == null) {
                            ToastUtils2.show(getApplicationContext(), "家庭成员关系表获取失败");
                        } else {
                            FamilyRelationPro mFamilyRelationPro = ResponseParser.parse(response, FamilyRelationPro.class);
                            // A null parse result and a null group list both count as failure, and
                            // either leaves the current list unchanged.
                            if (null != mFamilyRelationPro && null != mFamilyRelationPro.getLstFamilyRelationElement()) {
                                mRelations.clear();
                                mRelations.addAll(mFamilyRelationPro.getLstFamilyRelationElement());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils2.show(getApplicationContext(), "家庭成员关系表获取失败");
                            }
                        }
                    }
                });
    }

    /**
     * Created on first use and reused for later taps. Its listeners read fields rather than method
     * arguments, so per-tap state has to go through mDialogPosition.
     */
    FamilyRelationDialog changeRelationDialog;
    /**
     * Remembered so the dismiss listener can highlight the grid cell whose group opened the
     * dialog.
     */
    private int mDialogPosition = -1;// 弹窗对应的条目位置

    public void showChangeRelationDialog(List<FamilyRelation> familyRelations, final int position) {
        if (changeRelationDialog == null) {
            changeRelationDialog = new FamilyRelationDialog(FamilyRelationModifyActivity.this);
            changeRelationDialog.setListener(new FamilyRelationDialog.OnRelationClickListener() {

                @Override
                public void onClick(FamilyRelation familyRelationResp) {
                    // Picking a relation sets the selection and then dismisses the dialog, which
                    // runs the dismiss listener to enable commit and highlight the cell.
                    familyRelation = familyRelationResp;
                    changeRelateionStatus();
                    changeRelationDialog.dismiss();
                }
            });
            changeRelationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (familyRelation != null) {
                        /**
                         * 在弹窗中选择过关系时，选中对应的条目
                         */
                        mCommit.setEnabled(true);
                        changeRelateionStatus();
                        mAdapter.setSelectedPosition(mDialogPosition);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Reached when the dialog closes with no pick, since familyRelation was
                        // cleared before it opened.
                        familyRelation = null;
                        changeRelateionStatus();
                        mAdapter.setSelectedPosition(-1);
                        mCommit.setEnabled(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        // Set before show so the shared dismiss listener sees the position of the current tap.
        mDialogPosition = position;
        changeRelationDialog.setRelations(familyRelations);
        changeRelationDialog.show();
    }


    /**
     * 修改家庭成员关系
     */
    private void modifyFamilyRelation(final FamilyRelation relation) {
        // Nothing is sent when no relation is selected or no FamilyVO was passed in.
        if (relation == null || mOldFamilyVO == null) return;

        showDialog();
        final Map<String, String> params = new HashMap<>();
        // Example: the edited member's familyId and the chosen relation's relationId are the only
        // two request fields.
        params.put("familyId", mOldFamilyVO.getFamily().getFamilyId());
        params.put("relationId", relation.getRelationId());

        ApiClient.request("portal.family.modifyFamilyRelation", params, false,
                new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtils2.show(getApplicationContext(), "操作失败，请稍候重试");
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        dismissDialog();
                        if (isFinishing()) return;
                        // Only respCode 000000 counts as success. Any other code shows the
                        // server's respMsg as a toast and keeps the page open.
                        if ("000000".equals(response.getRespCode())) {
                            ToastUtils2.show(getApplicationContext(), "修改成功");

                            // 转跳到  家庭列表页面
                            ActivityUtils2.startActivityWithIntent(FamilyRelationModifyActivity.this, FamilyListActivity.getIntent(true));
                        } else {
                            ToastUtils2.show(getApplicationContext(), response.getRespMsg());
                        }
                    }
                });
    }

}
