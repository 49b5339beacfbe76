/*
 * Collects a name and ID number to add a family member under a relation passed in the arguments.
 * Submit validates the input and queries portal.app.querySSCard. The parsed result is passed
 * through QuerySsCardHandler as a message. Exactly one account is added at once, while two or more
 * are listed in an option dialog for the user to choose from. addFamilyFromCard then calls
 * portal.family.addFamily and posts event 119 on success. The submit button's enabled state
 * follows whether both fields have text.
 */
package com.taltalio.healthlinyi.family.fragment;

import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.family.bean.FamilyRelation;
import com.taltalio.healthlinyi.home.bean.QuerySSCardEntity;
import com.taltalio.healthlinyi.home.bean.QuerySSCardVO;
import com.taltalio.healthlinyi.member.adapter.SsCardAdapter;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.weight.dialog.OptionDialog;
import com.taltalio.healthlinyi.weight.dialog.listener.ItemSelectListener;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CreateFamilyAccountFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.iv_icon)
    ImageView mUserIcon;
    @BindView(R.id.tv_relation_name)
    TextView mRelateionName;
    @BindView(R.id.et_name_input)
    ClearEditText mNameInput;
    @BindView(R.id.et_id_input)
    ClearEditText mIDInput;
    @BindView(R.id.submit)
    Button mSubmit;

    /**
     * Set only when the argument really is a FamilyRelation; addFamilyFromCard reads its
     * relationId.
     */
    private FamilyRelation relation;
    private QuerySsCardHandler handler;
    /**
     * The only message code the handler acts on.
     */
    private static final int MSG_SS_CARD_RESULT = 0;

    private void addFamilyFromCard(QuerySSCardEntity entity) {
        // A null entity is ignored without any message.
        if(entity == null){
            return;
        }
        // Entering the current user's own ID number is refused before any request is sent.
        if (UserSession.getInstance().isCurrentIdNo(entity.getIdCard())) {
            ToastUtils2.show(getContext(), "不能添加自己");
            return;
        }
        showDialog();
        Map<String, String> params = new HashMap<>();
        // The card number goes through formatSsCard, while the ID number and name are sent as the
        // query returned them.
        params.put("cardNo", StringUtils2.formatSsCard(entity.getSsCard()));
        params.put("idNo", entity.getIdCard());
        params.put("userName", entity.getUserName());
        params.put("relationId", relation.getRelationId());
        ApiClient.request("portal.family.addFamily", params, false,
                new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtils2.show(getContext(), "添加失败，请稍候重试");
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        dismissDialog();
                        if(getActivity() == null || getActivity().isFinishing()){
                            return;
                        }
                        if ("000000".equals(response.getRespCode())) {
                            ToastUtils2.show(getContext(), "添加成功");
                            EventBus.getDefault().post(new Message2(119));
                        } else {
                            // Any code other than "000000" shows the server's message unchanged.
                            ToastUtils2.show(getContext(), response.getRespMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The name is trimmed but the ID number is not; querySsCard later upper-cases it, so an ID
        // ending in "x" is sent with "X".
        String name = mNameInput.getText().toString().trim();
        String idNo = mIDInput.getText().toString();
        if (validateInput(name, idNo)) {
            querySsCard(name, idNo);
        }
    }

    private void updateSubmitState() {
        // Because only the name is trimmed, a name of spaces keeps the button disabled, but an ID
        // of only spaces still counts as filled in.
        boolean isEnable = !StringUtils2.isEmpty(mNameInput.getText().toString().trim()) && !StringUtils2.isEmpty(mIDInput.getText().toString());
        mSubmit.setEnabled(isEnable);
    }

    /**
     * 验证姓名和身份证号是否正确
     */
    private boolean validateInput(String userName, String idNo) {
        // Checks stop at the first failure, name before ID, and each shows its own toast.
        if (StringUtils2.isEmpty(userName)) {
            ToastUtils2.show(getContext(), "请输入对方姓名");
            return false;
        }
        // The validator returns error text; an empty result means the ID passed, and any error
        // text is shown to the user as it is.
        String idCardError = IdNoValidator.validate(idNo);
        if (!StringUtils2.isEmpty(idCardError)) {
            ToastUtils2.show(getContext(), idCardError);
            return false;
        }
        return true;
    }

    public static CreateFamilyAccountFragment newInstance(FamilyRelation relation) {
        CreateFamilyAccountFragment fragment = new CreateFamilyAccountFragment();
        Bundle args = new Bundle();
        // Stored under the key that onInitView reads back.
        args.putSerializable("PARAM_KEY_RELATION_DTO", relation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 根据姓名和身份证号查询账户信息
     */
    private void querySsCard(String userName, String idNo) {
        // Called only after validateInput has passed.
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("idCard", idNo.toUpperCase());
        params.put("name", userName);
        ApiClient.request("portal.app.querySSCard", params, false,
                new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtils2.show(getContext(), "查询失败，请稍候重试");
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        dismissDialog();
                        if(getActivity() == null || getActivity().isFinishing()){
                            return;
                        }
                        // A null response and a non-success code both show the same failure toast.
                        if (response == null || !"000000".equals(response.getRespCode())) {
                            ToastUtils2.show(getContext(), "创建失败");
                        } else {
                            // The parsed result is delivered through the handler rather than used
                            // here; the parse may yield null, which the handler checks.
                            Message message = handler.obtainMessage();
                            message.obj = ResponseParser.parse(response, QuerySSCardVO.class);
                            message.what = MSG_SS_CARD_RESULT;
                            handler.sendMessage(message);
                        }
                    }
                });
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Created before any query can run, because querySsCard's callback posts to it. The
        // no-argument Handler constructor binds it to the looper of this thread.
        handler = new QuerySsCardHandler(this);
        Serializable serializable = getArguments().getSerializable("PARAM_KEY_RELATION_DTO");
        // The instanceof test also rules out null; without a valid relation, the header views keep
        // their layout defaults.
        if (serializable != null && serializable instanceof FamilyRelation) {
            relation = (FamilyRelation) serializable;
            mRelateionName.setText(relation.getToHonorific());
            // The icon is chosen from the relation's honorific code, girl icon when GenderUtils
            // reports female.
            boolean isFemale = GenderUtils.isFemale(relation.getToHonorificCode());
            mUserIcon.setBackgroundResource(isFemale ? R.drawable.user_girl_no_shadow : R.drawable.user_boy_no_shadow);
        }
        mSubmit.setOnClickListener(this);
        mNameInput.setTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int count, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            // Each keystroke in either field recomputes the submit button's state.
            @Override
            public void onTextChanged(CharSequence sequence, int i, int count, int i2) {
                updateSubmitState();
            }
        });
        mIDInput.setTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int count, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int count, int i2) {
                updateSubmitState();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_create_family_account;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    /**
     * Holds the fragment only through a SoftReference, so a pending message does not keep the
     * fragment strongly reachable.
     */
    private static class QuerySsCardHandler extends Handler {
        private SoftReference<CreateFamilyAccountFragment> fragmentRef;

        public QuerySsCardHandler(CreateFamilyAccountFragment fragment) {
            fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CreateFamilyAccountFragment fragment = fragmentRef.get();
            // Drops the result if the fragment has been collected or detached.
            if (fragment == null || fragment.isDetached()){
                return;
            }
            switch (msg.what) {
                case MSG_SS_CARD_RESULT:
                    QuerySSCardVO vo = (QuerySSCardVO) msg.obj;
                    // A null result and an empty entity list both show the not-found toast.
                    if (vo == null || vo.getEntity().size() == 0) {
                        ToastUtils2.show(fragment.getContext(), "未找到账户");
                        return;
                    }
                    List<QuerySSCardEntity> querySSCardEntitieties = vo.getEntity();
                    // For example, three matching accounts open the chooser, while a single match
                    // is added straight away through the else branch.
                    if (querySSCardEntitieties.size() >= 2) {  //多个账户，弹框选择
                        SsCardAdapter adapter = new SsCardAdapter(fragment.getContext(), querySSCardEntitieties, R.layout.item_user_info);
                        // The confirm text is set to null, so choosing an item in the list is what
                        // triggers the add.
                        OptionDialog optionDialog = new OptionDialog(fragment.getContext(), adapter,null);
                        optionDialog.setTitleText("请选择一个健康临沂账户")
                                .setTextSize(14.5f)
                                .setConfirmText(null)
                                .setCancelText("取消")
                                .show();
                        optionDialog.setOnItemSelectListener(new ItemSelectListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The entity is read back from the dialog's adapter at the tapped
                                // position.
                                QuerySSCardEntity entity = (QuerySSCardEntity) parent.getAdapter().getItem(position);
                                fragment.addFamilyFromCard(entity);
                            }
                        });
                    } else {
                        fragment.addFamilyFromCard(querySSCardEntitieties.get(0));
                    }
                    break;
            }
        }
    }
}
