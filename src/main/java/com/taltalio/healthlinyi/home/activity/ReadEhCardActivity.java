/*
 * Shows the electronic health card read from a code and offers one follow-up action for it.
 * onInitialization reads the code and an optional family relation from the launching Intent, picks
 * a mode from the session's card bind state, and asks the presenter to verify the code. verifyEhc
 * either fills the card fields and reveals the action button, or puts the page into an error
 * state. The button and the page's retry both go through doRequestByFuncType, which adds a family
 * member, opens phone sign-in or binds the card; the presenter answers through
 * addFamilyFromEhcSuccess, bingEHCCardSuccess or onError. The verifyEhc field is the shared state:
 * until a verification succeeds, every action falls back to the error page.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.activity.AddMemberMainActivity;
import com.taltalio.healthlinyi.family.activity.FamilyListActivity;
import com.taltalio.healthlinyi.family.bean.FamilyRelation;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.home.bean.VerifyEhcEntity;
import com.taltalio.healthlinyi.home.presenter.EhcCardPresenter;
import com.taltalio.healthlinyi.home.view.EhcCardView;
import com.taltalio.healthlinyi.mine.activity.SigninPhoneNumActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.weight.layout.PageStateView;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

/**
 * 读取电子健康卡
 *
 */

public class ReadEhCardActivity extends BaseActivity<EhcCardPresenter> implements EhcCardView {
    /**
     * 注册
     */
    public static final int FUNC_TYPE_REGISTER = 0;
    /**
     * 绑定电子健康卡
     */
    public static final int FUNC_TYPE_BIND_EHC = 1;
    /**
     * 添加亲情账户
     */
    public static final int FUNC_TYPE_ADD_FAMILY = 2;

    private TextView mCardName;
    private TextView mCardSex;
    private TextView mCardNo;
    private ImageView userIcon;
    private Button receiveStatus;
    /**
     * The code from the Intent, sent unchanged to both verifyEhcRegister and bindEhcCard.
     */
    private String mCode;
    /**
     * Assigned once in onInitialization, so a later change to the session's bind state does not
     * switch the mode of an open page.
     */
    private int mCurrentFuncType;
    private FamilyRelation familyRelation;//添加亲情账户，关系字典
    private PageStateView pageStateView;

    /**
     * Written by getIntent and read back in onInitialization; both sides must use the same keys.
     */
    private static final String KEY_CODE = "key_code";
    private static final String KEY_FAMILY_RELATION = "key_family_relation";

    /**
     * Opens the page without a family relation. In add-family mode the button then opens
     * AddMemberMainActivity (pick a relation, then the card holder is added).
     */
    public static Intent getIntent(String code) {
        return getIntent(code, null);
    }

    /**
     * The relation is read back with getSerializableExtra, so passing null leaves familyRelation
     * null, and add-family mode then takes the wizard branch.
     */
    public static Intent getIntent(String code, FamilyRelation relation) {
        Intent intent = new Intent(AppContextHolder.getContext(), ReadEhCardActivity.class);
        intent.putExtra(KEY_CODE, code);
        intent.putExtra(KEY_FAMILY_RELATION, relation);
        return intent;
    }

    /**
     * Goes back to MainActivity instead of the previous screen; the title bar's back listener also
     * calls this.
     */
    @Override
    protected void doBack() {
        com.ylz.ehui.ui.manager.ActivityNavigator.getInstance().backTo(this, MainActivity.class);
    }

    @Override
    protected void onInitialization(Bundle bundle) {

        // The child layout is inflated into the title bar manager, so every view below is looked
        // up through titleBarInitializer rather than the activity.
        CommonFlexibleSpaceTitleManager titleBarInitializer = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showStatusBar().showBack().showTitleBar()
                .setBackIcon(R.drawable.arrow_white_left)
                .setHeaderColor(R.color.theme)
                .setTitleBarColor(R.color.theme)
                .setContentView(ViewUtils.inflate(R.layout.activity_read_eh_card_child))
                .setTitle("电子健康卡", R.color.white)
                .setBackClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        doBack();
                    }
                })
                .build();

        mCode = getIntent().getStringExtra(KEY_CODE);
        familyRelation = (FamilyRelation) getIntent().getSerializableExtra(KEY_FAMILY_RELATION);
        mCurrentFuncType = getCurrentFuncType();

        pageStateView = (PageStateView) titleBarInitializer.findView(R.id.page_state);
        mCardName = (TextView) titleBarInitializer.findView(R.id.tv_eh_card_name);
        mCardSex = (TextView) titleBarInitializer.findView(R.id.tv_eh_card_sex);
        mCardNo = (TextView) titleBarInitializer.findView(R.id.tv_eh_card_no);
        userIcon = (ImageView) titleBarInitializer.findView(R.id.iv_eh_card_icon);
        receiveStatus = (Button) titleBarInitializer.findView(R.id.tv_receive_status);
        // Hidden until verifyEhc succeeds, so the action can't be tapped before a card is loaded.
        receiveStatus.setVisibility(View.GONE);
        receiveStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRequestByFuncType();
            }
        });
        // Stays in the loading state until verifyEhc or onError replaces it.
        pageStateView.setState(PageStateView.State.STATE_LOADING);
        pageStateView.setRefreshListener(new PageStateView.RefreshListener() {
            @Override
            public void onRefreshClick() {
                // Retry runs only when the login check passes. If no card was read yet it reads
                // the card again; otherwise it calls doRequestByFuncType.
                if (UserSession.getInstance().requireLogin(ReadEhCardActivity.this, true)) {
                    pageStateView.setState(PageStateView.State.STATE_LOADING);
                    if (verifyEhc == null) {
                        getPresenter().verifyEhcRegister(mCode);
                    } else {
                        doRequestByFuncType();
                    }
                }
            }
        });

        // The dialog shown here is dismissed by verifyEhc or onError.
        showDialog();
        getPresenter().verifyEhcRegister(mCode);
    }

    private void doRequestByFuncType() {
        // Covers the retry path and any call made before a successful verification.
        if (verifyEhc == null) {
            pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
            return;
        }
        if (mCurrentFuncType == FUNC_TYPE_ADD_FAMILY) {
            if (familyRelation != null) {
                showDialog();
                // The result comes back through addFamilyFromEhcSuccess or onError, and either one
                // dismisses the dialog.
                getPresenter().addFamilyFromEhc(verifyEhc.getEhcId(), familyRelation.getRelationId());
            } else {
                // With no relation chosen, the add-member wizard asks for one and then adds this
                // card's holder by its ehcId.
                Intent intent = new Intent(this, AddMemberMainActivity.class).putExtra("ehcId", verifyEhc.getEhcId());
                ActivityUtils2.startActivityWithIntent(this, intent);
            }
        } else if (mCurrentFuncType == FUNC_TYPE_REGISTER) {
            // Passes an empty first argument together with the verified card's ehcId.
            ActivityUtils2.startActivityWithIntent(this, SigninPhoneNumActivity.getIntent("", verifyEhc.getEhcId()));
        } else if (mCurrentFuncType == FUNC_TYPE_BIND_EHC) {
            showDialog();
            // Binds by the original code, not by the ehcId returned from verification.
            getPresenter().bindEhcCard(mCode);
        }
    }

    /**
     * Maps the bind state to a mode: 0 gives FUNC_TYPE_REGISTER, 1 gives FUNC_TYPE_BIND_EHC, and
     * any other value, for example 2 or -1, gives FUNC_TYPE_ADD_FAMILY.
     */
    private int getCurrentFuncType() {
        int cardBindState = UserSession.getInstance().getCardBindState();
        if (cardBindState == 0) {
            return FUNC_TYPE_REGISTER;
        } else if (cardBindState == 1) {
            return FUNC_TYPE_BIND_EHC;
        }
        return FUNC_TYPE_ADD_FAMILY;
    }

    /**
     * Returns female only for "2" or "女"; "1", an empty string or null all count as male.
     */
    private boolean isMan(String sex) {
        return !"2".equals(sex) && !"女".equals(sex);
    }

    /**
     * Null until the first successful verification. A later failed verification does not clear it,
     * so retry then skips re-reading the card.
     */
    VerifyEhcEntity.VerifyEhc verifyEhc;

    @Override
    public void verifyEhc(VerifyEhcEntity entity) {
        dismissDialog();
        // Success needs all three checks: a non-null entity, a non-null param and the response
        // code "000000". Anything else goes to the error branch.
        if (entity != null && entity.getParam() != null && "000000".equals(entity.getRespCode())) {
            pageStateView.setState(PageStateView.State.STATE_NORMAL);
            verifyEhc = entity.getParam();
            boolean man = isMan(verifyEhc.getUserSex());
            mCardName.setText(String.format("姓名：%s", verifyEhc.getUserName()));
            mCardSex.setText(String.format("性别：%s", man ? "男" : "女"));
            mCardNo.setText(verifyEhc.getCardNo());
            userIcon.setImageResource(man ? R.drawable.ehc_image_man : R.drawable.ehc_image_woman);
            // The button label follows the mode fixed in onInitialization and matches the branch
            // that doRequestByFuncType will take.
            if (mCurrentFuncType == FUNC_TYPE_ADD_FAMILY) {
                receiveStatus.setText("添加亲情账户");
            } else if (mCurrentFuncType == FUNC_TYPE_REGISTER) {
                receiveStatus.setText("前往注册");
            } else if (mCurrentFuncType == FUNC_TYPE_BIND_EHC) {
                receiveStatus.setText("绑定电子健康卡");
            }
            receiveStatus.setVisibility(View.VISIBLE);

        } else {
            // Uses the server's message when it is present, otherwise a default read-failure text.
            if (entity != null && !StringUtils2.isEmpty(entity.getRespMsg())) {
                pageStateView.setMessage(entity.getRespMsg());
            } else {
                pageStateView.setMessage("读卡失败");
            }
            pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
        }

    }

    @Override
    public void addFamilyFromEhcSuccess() {
        dismissDialog();
        ToastUtils2.show("添加成功");
        // FamilyListActivity.getIntent is given true on this path.
        Intent intent = FamilyListActivity.getIntent(true);
        ActivityUtils2.startActivityWithIntent(this, intent);
    }

    @Override
    public void bingEHCCardSuccess(LoginVO loginVO) {
        dismissDialog();
        // The login info is stored before the event is posted, so subscribers to Message2(120) see
        // the new session.
        UserSession.getInstance().setLoginInfo(loginVO);
        EventBus.getDefault().post(new Message2(120));
        com.ylz.ehui.ui.manager.ActivityNavigator.getInstance().backTo(this, MainActivity.class);
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        // The page shows a default text when msg is empty, but the toast below is given msg
        // unchanged.
        pageStateView.setMessage(StringUtils2.isEmpty(msg) ? "读卡失败" : msg);
        pageStateView.setState(PageStateView.State.STATE_MESSAGE_WRONG);
        showToast(msg);
    }
}
