/*
 * Shows one family member's account: name, masked card number, a switch-account checkbox, recharge
 * and transfer buttons, and a paged list of that member's transactions. onInitialization reads the
 * FamilyVO extra and sets isSelf by comparing the session's master card id with the member's card
 * id. It then uses isSelf and the session to set the checkbox state and visibility and whether the
 * title bar offers dissociation; initUserInfos afterwards wires the list adapter and refresh
 * callbacks. reqTransRecord loads pages of mCount rows driven by mPage, and is called from setup,
 * refresh, load-more and an EventBus message. A successful account switch re-logs in, refreshes
 * the cached family member count and opens the main screen.
 */
package com.taltalio.healthlinyi.family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.bean.FamilyTransDTO;
import com.taltalio.healthlinyi.transaction.adapter.FamilyTransAdapter;
import com.taltalio.healthlinyi.home.RechargeActivity;
import com.taltalio.healthlinyi.home.activity.RealNameVerifyStepActivity;
import com.taltalio.healthlinyi.home.activity.TransferFamilyActivity;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.home.bean.RealNameVerifyInfo;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能： 亲情账户
 */
public class FamilyDetailInfoActivity extends BaseActivity implements View.OnClickListener, CommonDialog.OnDialogButtonClickListener {

    @BindView(R.id.item_name_tv)
    TextView mUserName;
    @BindView(R.id.item_idno_tv)
    TextView mIDNo;
    @BindView(R.id.bt_edit)
    ImageView mEdit;
    @BindView(R.id.cb_switch_account)
    CheckBox mSwitchAccount;
    @BindView(R.id.bt_recharge)
    Button mRecharge;
    @BindView(R.id.bt_tranfer)
    Button mTranfer;
    @BindView(R.id.rc_tran_record)
    RecyclerViewWithRefresh mRecyclerViewWithRefresh;
    /**
     * Member shown by this screen, taken from the launching intent; null when the extra is absent,
     * and several handlers return early in that case.
     */
    private FamilyVO mFamilyDetailVO;
    /**
     * Shared confirm dialog; its content text is set just before each show, and its confirm button
     * calls onClick(CommonDialog), which acts on dialogType.
     */
    private CommonDialog mSweetAlertDialog;
    /**
     * Built on the first call to showReannameDialog and reused afterwards.
     */
    CommonDialog mRealNameDialog;
    /**
     * Built on the first call to showSwitchDialog and reused, so its text keeps the member name
     * from that first build.
     */
    CommonDialog mSwitchDialog;

    /**
     * Backing list handed to mAdapter; page 1 responses clear it and later pages append to it, so
     * it must stay the same instance the adapter holds.
     */
    private List<FamilyTransDTO> dataSources;
    private FamilyTransAdapter mAdapter;
    /**
     * Set in onInitialization when the member's card id matches the session's master card id; it
     * hides the dissociate action and widens who may switch.
     */
    boolean isSelf = false;//是否是当前登录人的账户

    private boolean mNeedRefresh = true;
    private boolean mCanGetData = true;
    /**
     * 1-based page number; the request offset is (mPage - 1) * mCount, so page 3 with 20 rows per
     * page asks for start 40.
     */
    private int mPage = 1;
    private int mCount = 20;

    /**
     * Chooses what the shared confirm dialog does on confirm; must be assigned before
     * mSweetAlertDialog is shown.
     */
    private int dialogType;
    private static final int DIALOG_TYPE_DISSOCIATE = 1;
    private static final int DIALOG_TYPE_SWITCH = 2;
    private static final int DIALOG_TYPE_TAKE_OVER = 3;

    /**
     * Stores the member under "KEY_FAMILYVO", the key onInitialization reads back with
     * getSerializableExtra.
     */
    public static Intent getIntent(Context context, FamilyVO familyVO) {
        Intent intent = new Intent(context, FamilyDetailInfoActivity.class);
        intent.putExtra("KEY_FAMILYVO", familyVO);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_family_detail_info;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Without this extra, the member-dependent setup below is skipped and mFamilyDetailVO
            // stays null.
            mFamilyDetailVO = (FamilyVO) intent.getSerializableExtra("KEY_FAMILYVO");
            if (mFamilyDetailVO != null) {
                if (mFamilyDetailVO.getMedicalCardDTO() != null) {
                    // The card id is turned into a string by concatenating "", so an id of 42 is
                    // compared as "42" against the stored master card id.
                    if (UserSession.getInstance().getMasterCardId().equals(mFamilyDetailVO.getMedicalCardDTO().getId() + "")) {
                        isSelf = true;
                    }
                }
                // enableSwitch reads getFamily(), so the checkbox state is only set when a family
                // is present.
                if (mFamilyDetailVO.getFamily() != null) {
                    mSwitchAccount.setChecked(enableSwitch());
                }
                /** 当前登录卡不是管理卡且不是本人账户时，“切换”按钮不可见 */
                boolean isMaster = UserSession.getInstance().isCurrentCardMaster();
                // The checkbox is visible when the session card is the managing card or the member
                // is the logged-in user, and hidden otherwise.
                if (isMaster || isSelf) {
                    mSwitchAccount.setVisibility(View.VISIBLE);
                } else {
                    mSwitchAccount.setVisibility(View.GONE);
                }
                // Sends the first page request before initUserInfos creates the list and adapter
                // that its response fills.
                reqTransRecord();
            }
        }
        TitleBarManager.TitleBarBuilder titleBar = new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("账户详情", R.color.topbar_text_color_black));
        // The member's own account gets no dissociate action in the title bar.
        if (!isSelf) {
            titleBar.setRightText("解除关联", R.color.text_common).setRightClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (mFamilyDetailVO == null) {
                        return;
                    }
                    // Marks the pending action so the dialog's confirm routes to doDissociate.
                    dialogType = DIALOG_TYPE_DISSOCIATE;
                    mSweetAlertDialog.setContentText("确定要解除关联？");
                    mSweetAlertDialog.show();
                }
            });
        }
        titleBar.build();

        // Built after the title bar listener is attached; that listener only runs on a tap, by
        // which time this dialog exists.
        mSweetAlertDialog = new CommonDialog.CommonDialogBuilder(this)
                .setCancelable2(false)
                .setCanceledOnTouchOutside2(false)
                .setShowCancelButton(true)
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmListener(this)
                .create();
        mEdit.setOnClickListener(this);
        mRecharge.setOnClickListener(this);
        mTranfer.setOnClickListener(this);
        mSwitchAccount.setOnClickListener(this);

        // Runs last, and returns at once when no member was passed in.
        initUserInfos();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_edit:
                if (mFamilyDetailVO == null) {
                    return;
                }
                ActivityUtils2.startActivityWithIntent(this, FamilyRelationModifyActivity.getIntent(this, mFamilyDetailVO));
                break;
            // A tap toggles the checkbox, so the handler first resets it to the enableSwitch
            // result; the box then shows permission, not the tap. Without verification and not
            // self, a verification prompt appears; otherwise a checked box switches at once and an
            // unchecked one shows the explanation dialog.
            case R.id.cb_switch_account:
                /** 判断该用户是否有权限管理 */

                mSwitchAccount.setChecked(enableSwitch());
                if (!checkQauth() && !isSelf) {
                    showReannameDialog();//提示认证
                } else {
                    if (mSwitchAccount.isChecked()) {
                        // Switches the session to the member's card; this path does not check
                        // mFamilyDetailVO for null.
                        doSwitch(mFamilyDetailVO.getMedicalCardDTO().getId());
                    } else {
                        showSwitchDialog();
                    }
                }
                break;
            case R.id.bt_recharge:
                // Recharge passes the member under "familyVO", even when it is null.
                Intent intent_recharge = new Intent(this, RechargeActivity.class);
                intent_recharge.putExtra("familyVO", mFamilyDetailVO);
                ActivityUtils2.startActivityWithIntent(this, intent_recharge);
                break;
            case R.id.bt_tranfer:
                if (mFamilyDetailVO == null) {
                    return;
                }
                // Transfer only opens when the session has a bound card; otherwise nothing is
                // started here.
                if (UserSession.getInstance().requireBoundCard(this)) {
                    Intent intent_tranfer = new Intent(this, TransferFamilyActivity.class);
                    intent_tranfer.putExtra("familyVO", mFamilyDetailVO);
                    ActivityUtils2.startActivityWithIntent(this, intent_tranfer);
                }
                break;
        }
    }


    private void initUserInfos() {
        if (mFamilyDetailVO == null) return;

        // The display name joins the card holder's name with the honorific, and the card number is
        // shown masked.
        String userName = StringUtils2.formatName(mFamilyDetailVO.getMedicalCardDTO().getName(), mFamilyDetailVO.getHonorific());
        mUserName.setText(userName);
        mIDNo.setText(StringUtils2.maskCardNo(mFamilyDetailVO.getMedicalCardDTO().getCardNo()));

        /** 交易记录 */
        dataSources = new ArrayList<>();
        mAdapter = new FamilyTransAdapter(this, dataSources);
        mRecyclerViewWithRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances the page before requesting; a failed request steps it back in onError.
                mPage++;
                reqTransRecord();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh asks for page 1, which replaces the list rather than appending.
                mPage = 1;
                reqTransRecord();
            }
        });
        mRecyclerViewWithRefresh.setAdapter(mAdapter);

    }

    /**
     * Opens the family list unless this activity is finishing or, on API 17 and above, already
     * destroyed.
     */
    private void openFamilyList() {
        if (isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }

        ActivityUtils2.startActivityWithIntent(this, FamilyListActivity.getIntent(true));
    }

    /************************************************************
     *  查询家庭账户交易记录
     *  ************************************************************/
    private void reqTransRecord() {
        // Members without a family send no request; finishing the refresh stops any running
        // pull-to-refresh indicator.
        if (mFamilyDetailVO.getFamily() == null) {
            mRecyclerViewWithRefresh.finishRefresh();
            return;
        }
        // mNeedRefresh is false while a request is outstanding, and both callbacks set it back to
        // true.
        mNeedRefresh = false;
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Each request identifies the member by user id, card id and family id. Members without a
        // family are not requested.
        params.put("userId", String.valueOf(mFamilyDetailVO.getMedicalCardDTO().getUserId()));
        params.put("cardId", String.valueOf(mFamilyDetailVO.getMedicalCardDTO().getId()));
        params.put("familyId", mFamilyDetailVO.getFamily().getFamilyId());
        // Offset and count are sent as strings, for example start "0" and count "20" for page 1.
        params.put("start", (mPage - 1) * mCount + "");
        params.put("count", mCount + "");

        ApiClient.request("portal.app.familyTransList", params, false,
                new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        // A failed load-more rolls mPage back so the next attempt asks for the
                        // same page, for example 3 back to 2; page 1 is never lowered.
                        mNeedRefresh = true;
                        if (mPage > 1) {
                            mPage--;
                        }
                        mRecyclerViewWithRefresh.finishRefresh();
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        // The loading dialog is dismissed before the finishing check so it is not
                        // left showing.
                        dismissDialog();
                        if (isFinishing()) {
                            return;
                        }
                        mNeedRefresh = true;
                        mRecyclerViewWithRefresh.finishRefresh();
                        if (response == null) {
                            return;
                        }
                        final String respCode = response.getRespCode();
                        // Only this response code is handled as success; any other code shows the
                        // server's message.
                        if ("000000".equals(respCode)) {
                            // Page 1 replaces the list; later pages are appended.
                            if (mPage == 1 && dataSources != null) {
                                dataSources.clear();
                                mNeedRefresh = false;
                            }
                            ArrayList<FamilyTransDTO> list = ResponseParser.parseList(response, FamilyTransDTO.class);
                            if (list != null && list.size() > 0) {
                                // Rows whose sending card number equals the member's card number
                                // are flagged as the member's own transactions for the adapter.
                                for (FamilyTransDTO dto : list) {
                                    if (dto.getFromCardNo().equals(mFamilyDetailVO.getMedicalCardDTO().getCardNo()))
                                        dto.setSelf(true);
                                }
                                dataSources.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page still notifies the adapter, so a cleared page 1
                                // shows as an empty list.
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils2.show(response.getRespMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(CommonDialog sweetAlertDialog) {
        // Runs when the shared dialog is confirmed; the branch taken depends on the dialogType set
        // before show.
        if (dialogType == DIALOG_TYPE_DISSOCIATE) {
            doDissociate();
        } else if (dialogType == DIALOG_TYPE_SWITCH) {
            doSwitch(mFamilyDetailVO.getMedicalCardDTO().getId());
        } else if (dialogType == DIALOG_TYPE_TAKE_OVER) {
            /** 跳转到实名认证 */
            MedicalCardDTO medicalCardDTO = mFamilyDetailVO.getMedicalCardDTO();
            // Verification is started for the member's own name and ID number, carrying the
            // member's card id and family id.
            RealNameVerifyInfo info =
                    new RealNameVerifyInfo(medicalCardDTO.getName(), medicalCardDTO.getIdNo(),
                            2, 1);
            info.setMedicalCardId(mFamilyDetailVO.getMedicalCardDTO().getId());
            info.setFamilyId(mFamilyDetailVO.getFamily().getFamilyId());

            ActivityUtils2.startActivityWithIntent(this, RealNameVerifyStepActivity.getIntent(this, info));
        }
    }

    /*********************************************************************
     *  同步家庭账户
     *********************************************************************/

    private void requestFamilyDatas() {


        // Skipped when the session has no ID number. On success only the number of family members
        // is saved, and errors are ignored.
        if (StringUtils2.isEmpty(UserSession.getInstance().getIdNo())) {
            return;
        }
        ApiClient.get("portal.family.getFamilyNew", null, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null) {
                    final String respCode = response.getRespCode();
                    if ("000000".equals(respCode)) {
                        ArrayList<FamilyVO> list = ResponseParser.parseList(response, FamilyVO.class);
                        if (list != null) {
                            AppPrefs.saveFamilyMemberCount(list.size());
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /*********************************************************************
     *  解除关联
     *********************************************************************/
    private void doDissociate() {
        // Shows a loading dialog, asks the server to remove the family link by family id, and
        // returns to the family list on success; failures show a toast.
        showDialog();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("familyId", mFamilyDetailVO.getFamily().getFamilyId());
        ApiClient.request("portal.family.offFamily", params, false,
                new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        dismissDialog();
                        ToastUtils2.show("解除失败,请稍候重试");
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        dismissDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if ("000000".equals(response.getRespCode())) {
                            /** 解除成功，跳回家庭成员列表*/
                            openFamilyList();
                        } else {
                            ToastUtils2.show(response.getRespMsg());
                        }
                    }
                });
    }

    /*********************************************************************
     *  切换账户
     *********************************************************************/
    private void doSwitch(long medicalId) {
        // Asks the server to move the session from its current card to the given card; on success
        // the user is logged in again through login().
        showDialog();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("fromMedicaCardlId", UserSession.getInstance().getCurrentCardId());
        params.put("toMediacalCardId", medicalId + "");
        ApiClient.request("portal.family.switchFamily", params, false,
                new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        dismissDialog();
                        ToastUtils2.show("切换失败,请稍候重试");
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        dismissDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if ("000000".equals(response.getRespCode())) {
                            login();
                        } else {
                            ToastUtils2.show("切换失败,请稍候重试");
                        }
                    }
                });
    }

    /**
     * Success refreshes the cached family member count and then opens the main screen; failure
     * calls doBack.
     */
    public void login() {
        LoginHelper.autoLogin(new LoginHelper.LoginListener() {

            @Override
            public void loginSuccess() {
                requestFamilyDatas();
                openMainActivity();
            }

            @Override
            public void loginFail() {
                doBack();
            }
        });
    }

    private void openMainActivity() {
        if (isFinishing()) {
            return;
        }

        ActivityUtils2.startActivityByClass(this, MainActivity.class);
    }

    /**
     * Returns true only when requireBoundCardWithToast (called with invitation set to true) passes
     * and the session's getCertLevel2() equals 3.
     */
    public boolean checkQauth() {
        boolean passVerify = false;
        boolean invitation = true;

        if (UserSession.getInstance().requireBoundCardWithToast(this, invitation)) {
            if (UserSession.getInstance().getCertLevel2() != 3) {
                passVerify = false;
            } else {
                passVerify = true;
            }
        } else {
            passVerify = false;
        }

        return passVerify;
    }

    /**
     * Confirming starts verification for the logged-in user's name and ID number, with request
     * code 129.
     */
    public void showReannameDialog() {
        if (mRealNameDialog == null) {
            mRealNameDialog = new CommonDialog.CommonDialogBuilder(this)
                    .setCancelable2(false)
                    .setCanceledOnTouchOutside2(false)
                    .setShowCancelButton(true)
                    .setContentText("您需要进行高级实名认证才能使用该功能，是否前往认证？")
                    .setConfirmText("认证")
                    .setCancelText("取消")
                    .setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            String name = UserSession.getInstance().getDisplayName();
                            String idno = UserSession.getInstance().getIdNo();
                            RealNameVerifyInfo info =
                                    new RealNameVerifyInfo(name, idno,
                                            1, 1);
                            Intent intent = RealNameVerifyStepActivity.getIntent(FamilyDetailInfoActivity.this, info);
                            ActivityUtils2.startActivityForResultWithIntent(FamilyDetailInfoActivity.this, intent, 129);
                        }
                    }).create();
        }
        mRealNameDialog.show();
    }

    /**
     * Confirming starts verification for the member and passes the family id, so getFamily() must
     * be non-null at that time.
     */
    public void showSwitchDialog() {
        if (mSwitchDialog == null) {
            mSwitchDialog = new CommonDialog.CommonDialogBuilder(this)
                    .setCancelable2(false)
                    .setCanceledOnTouchOutside2(false)
                    .setShowCancelButton(true)
                    .setContentText("您需要管理" + mFamilyDetailVO.getMedicalCardDTO().getName() + "的账户吗？开通权限之后，对方也可以操作您的账户！")
                    .setConfirmText("前往实名")
                    .setCancelText("取消")
                    .setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            MedicalCardDTO medicalCardDTO = mFamilyDetailVO.getMedicalCardDTO();
                            RealNameVerifyInfo info =
                                    new RealNameVerifyInfo(medicalCardDTO.getName(), medicalCardDTO.getIdNo(),
                                            2, 1);
                            info.setFamilyId(mFamilyDetailVO.getFamily().getFamilyId());
                            Intent intent = RealNameVerifyStepActivity.getIntent(FamilyDetailInfoActivity.this, info);
                            ActivityUtils2.startActivityWithIntent(FamilyDetailInfoActivity.this, intent);
                        }
                    }).create();
        }
        mSwitchDialog.show();
    }

    /**
     * With session level 3, the result is true if the relation level is "03", the member allows
     * switching, or isSelf is true. At any other level only isSelf counts; for example level 2
     * with isSelf false gives false. getFamily() must be non-null before this is called.
     */
    private boolean enableSwitch() {
        if (UserSession.getInstance().getCertLevel2() == 3) {
            if ("03".equals(mFamilyDetailVO.getFamily().getRelationCertLevel())//关联人级别
                    || mFamilyDetailVO.isEnableSwitch()
                    || isSelf) {
                return true;
            }
        } else {
            return isSelf;
        }
        return false;
    }

    /**
     * Runs on the main thread; a message whose what equals 121 reloads the transactions from page
     * 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message2 messageEvent) {
        if (messageEvent.what == 121) {
            mPage = 1;
            reqTransRecord();
        }
    }

}
