/*
 * Shows the user's family members from portal.family.getFamilyNew and keeps the counter and the
 * saved member count in step with that result. Each row's transfer action either switches at once,
 * when the row holds the master card, or first asks to take over the other member's account. Both
 * routes call portal.family.switchFamily, then log in again, reload the list and open
 * MainActivity. Rows also open the detail and edit screens, and the add button opens
 * AddMemberActivity. The screen closes on a REQUEST_FOR_SWITCH result or on an event whose what
 * equals it.
 */
package com.taltalio.healthlinyi.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.family.adapter.FamilyListAdapter;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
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

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lv_family_infos)
    ListView mFamilyListInfos;
    @BindView(R.id.bt_add_members)
    Button mAddMembers;
    @BindView(R.id.tv_associated_num)
    TextView mAssociatedNum;

    private FamilyListAdapter mAdapter;

    /**
     * Backs the adapter; each reload clears and refills it in place, then calls
     * notifyDataSetChanged, instead of swapping in a new list.
     */
    private List<FamilyVO> mDataSources;

    private static final String UPDATE_EXTRA = "update";

    /**
     * Compared against request codes in onActivityResult and against the what field of EventBus
     * messages in onShowMessageEvent.
     */
    public static final int REQUEST_FOR_SWITCH = 0x65;

    /**
     * Builds the intent on the application context, so callers start it from their own activity;
     * isUpdate true makes onNewIntent reload the list when the intent reaches it.
     */
    public static Intent getIntent(boolean isUpdate) {
        Intent intent = new Intent(AppContextHolder.getContext(), FamilyListActivity.class);
        intent.putExtra(UPDATE_EXTRA, isUpdate);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_family_list;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.theme;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        // The counter shows 0 until the first response arrives.
        initCountSpn(0);
        mDataSources = new ArrayList<>();
        mAdapter = new FamilyListAdapter(getApplicationContext(), mDataSources, R.layout.item_family_list);
        mAdapter.setOnItemActionListener(new FamilyListAdapter.OnItemActionListener() {
            @Override
            public void onModify(final int position) {
                Intent intent = EditFamilyRelationActivity.getIntent(mDataSources.get(position));
                ActivityUtils2.startActivityWithIntent(FamilyListActivity.this, intent);
            }

            @Override
            public void onTransfer(final int position) {

                FamilyVO data = mDataSources.get(position);
                boolean isCurrentCard = false;
                isCurrentCard = UserSession.getInstance().isMasterCard(data.getMedicalCardDTO());

                boolean isCurrentChild = false;
                if (data.getFamily() != null) {
                    isCurrentChild = "03".equals(data.getFamily().getRelationCertLevel());
                }

                // When the row holds the current master card, the switch runs without asking, from
                // the current card id to this row's card id; any other row goes through
                // showTakeoverAndCancelDialog first.
                if (isCurrentCard) {
                    String fromMedicaCardlId = UserSession.getInstance().getCurrentCardIdText();
                    doSwitch(fromMedicaCardlId, String.valueOf(data.getMedicalCardDTO().getId()));
                } else {
                    // The member's name fills the %s in the confirmation text.
                    String takeOver = String.format("您确认要接管%s的账户吗？接管后，除不能使用对方账户余额和查询报告单外，其余功能均可正常使用。", data.getMedicalCardDTO().getName());
                    showTakeoverAndCancelDialog(takeOver, position);
                }
            }
        });
        mFamilyListInfos.setAdapter(mAdapter);
        mFamilyListInfos.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // A row opens the member's account detail.
                ActivityUtils2.startActivityWithIntent(FamilyListActivity.this, FamilyDetailInfoActivity.getIntent(FamilyListActivity.this, mDataSources.get(position)));
            }
        });

        //设置标题栏
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_white_left)
                .setBackgroundColor(R.color.theme)
                .setImmersive()
                .setTitleView(TextViewFactory.createStyledTitleView("我的家人", R.color.white,  13, true))
                .build();

        mAddMembers.setOnClickListener(this);

        // First load; later reloads come from onNewIntent with the update flag and from a
        // successful re-login.
        requestFamilyDatas();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Replaces the stored intent so getIntent reads the new extras; without update true the
        // list is left as it is.
        setIntent(intent);
        if (getIntent().getBooleanExtra(UPDATE_EXTRA, false)) {
            requestFamilyDatas();
        }
    }

    /**
     * Writes the count as text, and skips the write when the counter view is not bound.
     */
    private void initCountSpn(int count) {
        if (mAssociatedNum != null) {
            mAssociatedNum.setText(count + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BarUtils.setStatusBarLightMode(this, false);
    }

    /**
     * Asks the server to move the session from one medical card to another. On success it logs in
     * again; on failure it shows the server message, or a retry toast when the request itself
     * failed.
     */
    private void doSwitch(String fromMedicaCardlId, String toMedicalCardId) {
        showDialog();
        HashMap params = new HashMap();
        params.put("fromMedicaCardlId", fromMedicaCardlId);
        params.put("toMediacalCardId", toMedicalCardId);

        ApiClient.request("portal.family.switchFamily", params, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.show("切换失败,请稍候重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // A response that arrives after the screen has started finishing is dropped,
                // except for closing the dialog.
                if (isFinishing()) {
                    return;
                }

                if (!"000000".equals(response.getRespCode())) {
                    ToastUtils2.show(response.getRespMsg());
                    return;
                }

                // A successful switch is followed by an automatic login; see login for what comes
                // next.
                login();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child started with REQUEST_FOR_SWITCH that returns RESULT_OK closes this list too.
        if (requestCode == REQUEST_FOR_SWITCH && resultCode == RESULT_OK) {
            ActivityUtils2.finishActivity(this);
        }
    }

    public void login() {
        // On success the reload request is sent before MainActivity opens, and its response is
        // dropped if this screen is finishing by then; on failure doBack runs.
        LoginHelper.autoLogin(new LoginHelper.LoginListener() {
            @Override
            public void loginFail() {
                doBack();
            }

            @Override
            public void loginSuccess() {
                requestFamilyDatas();
                openMainActivity();
            }
        });

    }

    /**
     * Replaces the shown list with the server result and updates both the saved count and the
     * counter. A null response, or a code other than 000000, shows the server message (or a fixed
     * failure text when that message is empty) and leaves the list as it was. Unlike the method of
     * the same name in FamilyGuideActivity, it does not check the session ID number first.
     */
    public void requestFamilyDatas() {
        showDialog();
        ApiClient.request("portal.family.getFamilyNew", null, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if (isFinishing()) {
                    return;
                }

                if (response == null) {
                    ToastUtils2.show("获取亲情账户失败");
                    return;
                }

                if (!"000000".equals(response.getRespCode())) {
                    if (!StringUtils2.isEmpty(response.getRespMsg())) {
                        ToastUtils2.show(response.getRespMsg());
                    } else {
                        ToastUtils2.show("获取亲情账户失败");
                    }
                    return;
                }

                List<FamilyVO> requestResult = ResponseParser.parseList(response, FamilyVO.class);

                // For example, with 3 members returned the list holds 3 rows, the saved count
                // becomes 3 and the counter shows 3.
                mDataSources.clear();
                mDataSources.addAll(requestResult);
                // This saved count is the value FamilyGuideActivity checks against zero when it
                // decides whether to show its guide.
                AppPrefs.saveFamilyMemberCount(requestResult.size());
                mAdapter.notifyDataSetChanged();
                initCountSpn(requestResult.size());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.show("获取亲情账户失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        ActivityUtils2.startActivityByClass(FamilyListActivity.this, AddMemberActivity.class);
    }

    /**
     * Builds the confirmation dialog for taking over another member's account. Only the confirm
     * button switches; cancel or a touch outside just closes it. The row is read from the list by
     * position when confirm is pressed, not when the dialog opens.
     */
    public void showTakeoverAndCancelDialog(String msg, final int position) {
        new CommonDialog.CommonDialogBuilder(this)
                .setCancelable2(true)
                .setCanceledOnTouchOutside2(true)
                .setShowCancelButton(true)
                .setContentText(msg)
                .setConfirmText("接管")
                .setCancelText("取消")
                .setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onClick(CommonDialog sweetAlertDialog) {
                        FamilyVO vo = mDataSources.get(position);
                        String toMedicalCardId = String.valueOf(vo.getMedicalCardDTO().getId());
                        // Switches from the master card id, whereas the direct route in onTransfer
                        // switches from getCurrentCardIdText.
                        String fromMedicaId = UserSession.getInstance().getMasterCardId();
                        doSwitch(fromMedicaId, toMedicalCardId);
                    }
                })
                .create()
                .show();
    }

    private void openMainActivity() {
        // Does not open MainActivity once this screen is finishing.
        if (isFinishing()) {
            return;
        }
        ActivityUtils2.startActivityByClass(this, MainActivity.class);
    }

    /**
     * Runs on the main thread, and only while the activity is registered with EventBus; any
     * Message2 whose what equals REQUEST_FOR_SWITCH closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(Message2 message2) {
        if (message2.what == REQUEST_FOR_SWITCH) {
            finish();
        }
    }
}
