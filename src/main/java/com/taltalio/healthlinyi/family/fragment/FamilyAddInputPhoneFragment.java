/*
 * Lets the user add a family member for one relation by typing a phone or ID number, scanning a
 * code, or creating a new account. The relation comes in through the fragment arguments, is read
 * in onInitView, and its relationId goes with each add request. Submit validates the input for the
 * checked radio button, then queries portal.app.getCardNoByPhoneIdNo. If no card comes back, a
 * Snackbar offers account creation; one card is added directly, and several open a picker dialog.
 * Adding goes through portal.family.addFamilyFromEhc, and outcomes are posted on EventBus as
 * Message2 codes; scanning first needs the camera permission through EasyPermissions.
 */
package com.taltalio.healthlinyi.family.fragment;

import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.common.adapter.MedicalCardAdapter;
import com.taltalio.healthlinyi.family.bean.FamilyRelation;
import com.taltalio.healthlinyi.home.activity.ReadEhCardActivity;
import com.taltalio.healthlinyi.home.activity.SesActivity;
import com.taltalio.healthlinyi.home.activity.VerifyIdByImgActivity;
import com.taltalio.healthlinyi.home.bean.GetCardNoByPhoneVO;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.home.bean.VerifyEhcEntity;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.weight.dialog.OptionDialog;
import com.taltalio.healthlinyi.weight.dialog.listener.ItemSelectListener;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.textview.LinkSpan;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 输入手机号、身份证页
 */
public class FamilyAddInputPhoneFragment extends BaseFragment implements ClearEditText.TextChangeListener, View.OnClickListener, LinkSpan.LinkSpanListener, RadioGroup.OnCheckedChangeListener {

    private static final int REQUEST_CODE_SCAN = 0x65;

    @BindView(R.id.iv_icon)
    ImageView mUserIcon;
    @BindView(R.id.tv_relation_name)
    TextView mRelateionName;
    @BindView(R.id.et_id_num_input)
    ClearEditText mNumInput;
    @BindView(R.id.submit)
    Button mSubmit;
    @BindView(R.id.tv_create_account)
    TextView mCreateAccount;
    @BindView(R.id.rg_family_add_type_layout)
    RadioGroup familyAddType;

    /**
     * The only msg.what value FindAccountHandler acts on; any other value matches no case in its
     * switch and does nothing.
     */
    private static final int MSG_FIND_ACCOUNT = 0;

    /**
     * Created in onInitView and tied to this fragment only through a SoftReference inside the
     * handler.
     */
    private FindAccountHandler handler;

    /**
     * Stays null unless the arguments held a FamilyRelation; startVerifyIdActivity checks for that
     * before using it.
     */
    private FamilyRelation relation;

    public FamilyAddInputPhoneFragment() {
    }

    /**
     * Puts the relation in the arguments as a Serializable under PARAM_KEY_RELATION_DTO, so it is
     * restored when the fragment is recreated; onInitView reads it back under the same key.
     */
    public static FamilyAddInputPhoneFragment newInstance(FamilyRelation relation) {
        FamilyAddInputPhoneFragment fragment = new FamilyAddInputPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM_KEY_RELATION_DTO", relation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_add_member_input_info;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        handler = new FindAccountHandler(this);
        // The instanceof test also rejects null, so only a real FamilyRelation sets the name and
        // picks the girl or boy icon from the honorific code.
        Object object = bundle.getSerializable("PARAM_KEY_RELATION_DTO");
        if (object != null && object instanceof FamilyRelation) {
            relation = (FamilyRelation) object;
            mRelateionName.setText(relation.getToHonorific());
            boolean female = GenderUtils.isFemale(relation.getToHonorificCode());
            mUserIcon.setBackgroundResource(female ? R.drawable.user_girl_no_shadow : R.drawable.user_boy_no_shadow);
        }
        familyAddType.setOnCheckedChangeListener(this);
        mNumInput.setTextChangeListener(this);
        mSubmit.setOnClickListener(this);
        setupCreateAccountLink();
    }

    /**
     * Makes the tail of the create-account label a tappable link whose taps reach onTextClick
     * through LinkSpan.
     */
    private void setupCreateAccountLink() {
        CharSequence text = mCreateAccount.getText();
        int length = text.length();
        LinkSpan span = new LinkSpan(this, getResources().getColor(R.color.color_2D75FF));
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // 末尾四个字可点击
        ssb.setSpan(span, length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCreateAccount.setText(ssb);
        // Without LinkMovementMethod the TextView does not pass taps to the span, so onTextClick
        // would never fire.
        mCreateAccount.setMovementMethod(LinkMovementMethod.getInstance());
        mCreateAccount.setHighlightColor(Color.TRANSPARENT);//设置点击后的颜色为透明
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给 EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick(R.id.add_member_ses)
    public void startSes() {
        openScanner();
    }

    /**
     * Reached from the scan button and again by EasyPermissions after a grant. With the permission
     * it starts SesActivity for a result; without it, it asks for the camera with a rationale and
     * returns.
     */
    @AfterPermissionGranted(REQUEST_CODE_SCAN)
    public void openScanner() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            Intent i = new Intent(getActivity(), SesActivity.class);
            i.putExtra("forResult", true);
            startActivityForResult(i, REQUEST_CODE_SCAN);
        } else {
            EasyPermissions.requestPermissions(this, "使用扫一扫需要打开相机，请前往授权。", REQUEST_CODE_SCAN, perms);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scanner's code is read from the "code" entry of the "bundle" extra and passed, with
        // the relation, to ReadEhCardActivity, which carries on from there. Request code 102 is
        // the one startVerifyIdActivity uses, so RESULT_OK under it means the new account was
        // created.
        super.onActivityResult(requestCode, resultCode, data);
        //扫一扫返回
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("bundle");
                if (bundle != null) {
                    String result = bundle.getString("code");
                    ActivityUtils2.startActivityWithIntent(getActivity(), ReadEhCardActivity.getIntent(result, relation));
                }
            }
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            //新建账户返回
            ToastUtils2.show(getContext(), "添加成功");
            // 119：刷新家庭成员列表
            EventBus.getDefault().post(new Message2(119));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only turns submit on or off by emptiness; the phone or ID format is checked later in
        // onClick.
        mSubmit.setEnabled(!StringUtils2.isEmpty(s));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextClick(View view) {
        // LinkSpan calls this when the last four characters of mCreateAccount are tapped.
        startVerifyIdActivity();
    }

    /**
     * Shared by the label link and the Snackbar's 创建 action. Request code 102 sends the outcome
     * back to onActivityResult, which confirms the add and refreshes the list.
     */
    private void startVerifyIdActivity() {
        if (relation != null) {
            startActivityForResult(VerifyIdByImgActivity.getInstanct(getActivity(), relation.getRelationId()), 102);
        } else {
            ToastUtils2.show(getContext(), "账户信息为空");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the phone button switches to ID mode, including -1 when no
        // button is checked. Plain text input lets letters be typed into an ID number.
        if (checkedId == R.id.rb_family_add_type_phone) {
            mNumInput.setHint("请输入手机号");
            mNumInput.setInputType(InputType.TYPE_CLASS_PHONE);
            return;
        }
        mNumInput.setHint("请输入身份证");
        mNumInput.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void onClick(View v) {
        // The checked radio button decides both which validator runs and whether the query key is
        // "phone" or "idNo".
        if (R.id.submit == v.getId()) {
            String input = mNumInput.getText().toString();
            if (R.id.rb_family_add_type_phone == familyAddType.getCheckedRadioButtonId()) {
                if (!IdNoValidator.isValidPhone(input)) {
                    ToastUtils2.show(getContext(), "请输入正确的手机号");
                    return;
                }
                queryAccountByPhoneOrId("phone", input);
            } else {
                // validate returns an error message, and empty means the ID passed; the message
                // itself is shown as the toast.
                String msg = IdNoValidator.validate(input);
                if (!StringUtils2.isEmpty(msg)) {
                    ToastUtils2.show(getContext(), msg);
                    return;
                }
                queryAccountByPhoneOrId("idNo", input);
            }
        }
    }

    /**
     * Shows the progress dialog first, and every failure path dismisses it. On the single-card
     * path it stays open until addFamilyByEhcId's callbacks dismiss it; with several cards it is
     * dismissed before the picker opens.
     */
    private void queryAccountByPhoneOrId(String param, String paramStr) {

        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put(param, paramStr);

        ApiClient.request("portal.app.getCardNoByPhoneIdNo", params, false, new BaseResponseCallback<XBaseResponse>
                (NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // Skips the UI work once the hosting activity is gone or finishing, since the
                // toast and dialogs need a live context.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Only a respCode equal to "000000" moves on to parsing; a null response or any
                // other code counts as a failed lookup.
                if (response == null || !"000000".equals(response.getRespCode())) {
                    ToastUtils2.show(getContext(), "获取用户失败");
                    dismissDialog();
                    return;
                }

                // A null parse result is reported as no account found, which is separate from a
                // list that parses but holds zero cards.
                final GetCardNoByPhoneVO vo = ResponseParser.parse(response, GetCardNoByPhoneVO.class);
                if (vo == null) {
                    ToastUtils2.show(getContext(), "未找到账户");
                    dismissDialog();
                    return;
                }

                //该用户没有账户
                if (vo.getLstCard().size() == 0) {
                    dismissDialog();
                    Snackbar.make(mUserIcon, "此用户没有健康临沂账户，是否要创建账户？", Snackbar.LENGTH_LONG)
                            .setAction("创建", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startVerifyIdActivity();
                                }
                            }).setActionTextColor(getResources().getColor(R.color.green)).show();
                    return;
                }

                //存在用户
                List<MedicalCardDTO> choice = vo.getLstCard();
                // With more than one card, the user picks one from the dialog, and the chosen
                // card's ehcId goes straight to addFamilyByEhcId.
                if (choice.size() > 1) {
                    dismissDialog();
                    MedicalCardAdapter adapter = new MedicalCardAdapter(getContext(), choice, R.layout.item_user_info);
                    OptionDialog dialog = new OptionDialog(getContext(), adapter, null);
                    dialog.setTitleText("请选择账号").setTextSize(14.5f).setConfirmText(null).setCancelText("取消").show();
                    dialog.setOnItemSelectListener(new ItemSelectListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            MedicalCardDTO cardDTO = (MedicalCardDTO) parent.getAdapter().getItem(position);
                            //触发该账户添加动作
                            addFamilyByEhcId(cardDTO.getEhcId());
                        }
                    });
                } else if (choice.size() == 1) {
                    //触发该账户添加动作
                    addFamilyByEhcId(choice.get(0).getEhcId());
                }
            }
        });
    }

    /**
     * Static, with a SoftReference to the fragment, so queued messages don't keep the fragment
     * strongly reachable. It branches the same way as the network callback, but adds through
     * addFamilyByCard and does not touch the progress dialog.
     */
    private static class FindAccountHandler extends Handler {

        //软引用
        private SoftReference<FamilyAddInputPhoneFragment> fragmentRef;

        public FindAccountHandler(FamilyAddInputPhoneFragment fragment) {
            this.fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            final FamilyAddInputPhoneFragment fragment = fragmentRef.get();
            // A cleared reference or a detached fragment ends handling, because the toast,
            // Snackbar and dialog all need the fragment's context.
            if (fragment == null || fragment.isDetached()) {
                return;
            }

            switch (msg.what) {
                case MSG_FIND_ACCOUNT:
                    final GetCardNoByPhoneVO vo = (GetCardNoByPhoneVO) msg.obj;
                    if (vo == null) {
                        ToastUtils2.show(fragment.getContext(), "未找到账户");
                        return;
                    }

                    //该用户没有账户
                    if (vo.getLstCard().size() == 0) {
                        Snackbar.make(fragment.mUserIcon, "此用户没有健康临沂账户，是否要创建账户？", Snackbar.LENGTH_LONG)
                                .setAction("创建", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        fragment.startVerifyIdActivity();
                                    }
                                }).setActionTextColor(fragment.getResources().getColor(R.color.green)).show();
                        return;
                    }

                    //存在用户
                    List<MedicalCardDTO> choice = vo.getLstCard();
                    if (choice.size() > 1) {
                        MedicalCardAdapter adapter = new MedicalCardAdapter(fragment.getContext(), choice, R.layout.item_user_info);
                        OptionDialog dialog = new OptionDialog(fragment.getContext(), adapter, null);
                        dialog.setTitleText("请选择账号").setTextSize(14.5f).setConfirmText(null).setCancelText("取消").show();
                        dialog.setOnItemSelectListener(new ItemSelectListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                MedicalCardDTO cardDTO = (MedicalCardDTO) parent.getAdapter().getItem(position);
                                //触发该账户添加动作
                                fragment.addFamilyByCard(cardDTO);
                            }
                        });
                    } else if (choice.size() == 1) {
                        //触发该账户添加动作
                        fragment.addFamilyByCard(choice.get(0));
                    }
                    break;
            }
        }
    }

    /**
     * Adds by identity (idNo, name, relationId) through portal.family.addFamilyByOcr rather than
     * by ehcId. A null card returns silently, and the logged-in user's own ID number is refused
     * before any request is sent.
     */
    private void addFamilyByCard(final MedicalCardDTO dto) {
        if (dto == null) {
            return;
        }

        String idNo = dto.getIdNo();

        //当身份证信息与当前登陆账号一致
        if (UserSession.getInstance().isCurrentIdNo(idNo)) {
            ToastUtils2.show(getContext(), "不能添加自己");
            return;
        }

        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("idNo", idNo);
        params.put("name", dto.getName());
        params.put("relationId", relation.getRelationId());

        ApiClient.request("portal.family.addFamilyByOcr", params, false, new BaseResponseCallback<XBaseResponse>
                (NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.show(getContext(), "添加失败，请稍候重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // The dialog is dismissed before the lifecycle check, so it closes even when the
                // activity is finishing.
                dismissDialog();

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // A "000000" code posts the refresh event; any other code shows the server's
                // respMsg.
                if ("000000".equals(response.getRespCode())) {
                    ToastUtils2.show(getContext(), "添加成功");
                    EventBus.getDefault().post(new Message2(119));
                } else {
                    ToastUtils2.show(getContext(), response.getRespMsg());
                }
            }
        });
    }

    /**
     * Verifies a scanned QR code with verifyType REGISTER. A valid ehcId leads to addFamilyByEhcId
     * with the progress dialog still open, and that method's callbacks dismiss it; every other
     * path dismisses it here.
     */
    private void verifyQrCode(String qrcode) {
        showDialog();

        Map<String, String> params = new HashMap<>();
        params.put("qrcode", qrcode);
        params.put("verifyType", "REGISTER");
        ApiClient.request("portal.app.verifyEhcQrcode", params, false, new BaseResponseCallback<XBaseResponse>
                (NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.showWarning(getContext(), "添加失败，请手动添加");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if ("000000".equals(response.getRespCode())) {
                    VerifyEhcEntity.VerifyEhc verifyEhc = ResponseParser.parse(response, VerifyEhcEntity.VerifyEhc.class);
                    // A success code with no usable ehcId is handled as a failed add, with the
                    // same fallback warning.
                    if (verifyEhc == null || StringUtils2.isEmpty(verifyEhc.getEhcId())) {
                        dismissDialog();
                        ToastUtils2.showWarning(getContext(), "添加失败，请手动添加");
                        return;
                    }

                    //触发该账户添加动作
                    addFamilyByEhcId(verifyEhc.getEhcId());
                } else {
                    dismissDialog();
                    ToastUtils2.showWarning(getContext(), StringUtils2.isEmpty(response.getRespMsg()) ? "添加失败，请手动添加" : response.getRespMsg());
                }
            }
        });
    }

    /**
     * Shows no progress dialog of its own and dismisses whatever dialog its caller opened. On any
     * failure, network or server-side, it warns and posts Message2(117, relation) so the relation
     * moves on to manual adding.
     */
    private void addFamilyByEhcId(String ehcId) {
        Map<String, String> params = new HashMap<>();
        params.put("ehcId", ehcId);
        params.put("relationId", relation.getRelationId());


        ApiClient.request("portal.family.addFamilyFromEhc", params, false, new BaseResponseCallback<XBaseResponse>
                (NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                e.printStackTrace();
                ToastUtils2.showWarning(getContext(), "添加失败，请手动添加");
                // 117：转到手动添加
                EventBus.getDefault().post(new Message2(117, relation));
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if ("000000".equals(response.getRespCode())) {
                    ToastUtils2.show(getContext(), "添加成功");
                    EventBus.getDefault().post(new Message2(119));
                } else {
                    // Uses the server's respMsg when there is one, otherwise the generic message,
                    // then sends the same manual-add event as the error path.
                    ToastUtils2.showWarning(getContext(), StringUtils2.isEmpty(response.getRespMsg()) ? "添加失败，请手动添加" : response.getRespMsg());
                    EventBus.getDefault().post(new Message2(117, relation));
                }
            }
        });
    }
    /**
     * Shows the message through ToastUtils2's context-free overload, unlike the other toasts here,
     * which pass getContext().
     */
    @Override
    public void showToast(String message) {
        ToastUtils2.show(message);
    }
}
