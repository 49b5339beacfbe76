/*
 * Decides on entry whether to show the family-account guide screen or go straight to the family
 * list, and from the guide sends the user onward. The guide shows when the installed version code
 * is newer than the one saved under OLD_APP_VERSION, or when the saved member count is zero.
 * Otherwise it opens FamilyListActivity and finishes. While the guide is shown, it fills the
 * barrage view from a string array, slides the four figure images up one after another, and asks
 * the presenter for link candidates, which arrive in loadFamilyGuideSuccess. Pressing start saves
 * the current version code, then either passes those candidates to FamilyInlineActivity or fetches
 * the family list to choose between AddMemberActivity and FamilyListActivity.
 */
package com.taltalio.healthlinyi.family.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.home.bean.FamilyInlineEntity;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.presenter.FamilyGuidePresenter;
import com.taltalio.healthlinyi.home.view.FamilyGuideView;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.AppUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.barrage.BarrageItem;
import com.taltalio.healthlinyi.weight.barrage.BarrageView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FamilyGuideActivity extends BaseActivity<FamilyGuidePresenter> implements View.OnClickListener, FamilyGuideView {

    @BindView(R.id.bt_start_use)
    Button mStartUse;
    @BindView(R.id.barrage)
    BarrageView mBarrageView;
    @BindView(R.id.iv_family_grandma)
    ImageView mGrandma;
    @BindView(R.id.iv_family_father)
    ImageView mFather;
    @BindView(R.id.iv_family_mother)
    ImageView mMother;
    @BindView(R.id.iv_family_baby)
    ImageView mBaby;


    /**
     * Stays null until loadFamilyGuideSuccess runs; onClick treats null as not loaded and falls
     * back to requestFamilyDatas.
     */
    private ArrayList<FamilyInlineEntity.Param> mFamilyInlineSummary;

    /**
     * Holds one translationY animator per view id, so a repeat playAnim call restarts the stored
     * animator instead of building a new one. It is created only on the guide path, so it stays
     * null when the activity redirects.
     */
    private SparseArray<ObjectAnimator> mAnims;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_family_guide;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.theme;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Defaults to 0 when nothing has been saved, so on a first visit any positive version code
        // passes the check below.
        int OLD_APP_VERSION = AppPrefs.getValue("OLD_APP_VERSION", 0);
        // Example: saved 5 and installed 6 shows the guide; saved 6 and installed 6 shows it only
        // if the saved member count is 0.
        if (AppUtils2.getVersionCode(this) > OLD_APP_VERSION || AppPrefs.getFamilyMemberCount() == 0) {
            // 新版本首次进入或尚无家人时展示引导页
            mStartUse.setOnClickListener(this);
            mAnims = new SparseArray(3);

            initDanmaku();
            new TitleBarManager.TitleBarBuilder(getRootView())
                    .setLeftIcon(R.drawable.arrow_white_left)
                    .setImmersive()
                    .setBackgroundColor(R.color.theme)
                    .setTitleView(TextViewFactory.createSizedTitleView("亲情账户", R.color.topbar_text_color_white,  13))
                    .build();
            // The order of the arguments sets the start delays: grandma at 100 ms, father at 200,
            // mother at 300, baby at 400.
            playAnim(mGrandma,
                    mFather,
                    mMother,
                    mBaby);

            // The result arrives later through loadFamilyGuideSuccess; until then a click on start
            // falls through to requestFamilyDatas.
            getPresenter().loadFamilyGuide();
        } else {
            //跳转到家庭列表
            ActivityUtils2.startActivityWithIntent(FamilyGuideActivity.this, FamilyListActivity.getIntent(false));
            // Finishing takes the guide off the back stack, so Back from the list does not return
            // here.
            finish();
        }
    }

    /**
     * Wraps each entry of the barrage_content array in a BarrageItem and hands the list to the
     * barrage view; an empty array leaves the view with no data.
     */
    private void initDanmaku() {
        String[] values = getResources().getStringArray(R.array.barrage_content);
        if (values.length == 0) {
            return;
        }

        List<BarrageItem> mDatas = new ArrayList<>(values.length);
        for (String value : values) {
            mDatas.add(new BarrageItem(value));
        }

        mBarrageView.setBarrages(mDatas);
    }

    /**
     * Slides each view up from one measured height below its resting place to 0 over 500 ms,
     * delaying each start by 100 ms more than the view before it.
     */
    private void playAnim(final View... views) {

        if (views == null) {
            return;
        }

        for (int i = 0; i < views.length; i++) {

            final View target = views[i];
            ObjectAnimator anim = mAnims.get(target.getId());
            // Hidden first so the view is not seen at rest during its start delay; the listener
            // shows it again when the motion begins.
            if (target.getVisibility() == View.VISIBLE) {
                target.setVisibility(View.GONE);
            }

            if (anim == null) {
                // measure(0, 0) passes UNSPECIFIED specs, which gives the view's natural height
                // even before a layout pass.
                target.measure(0, 0);
                // The view starts offset down by its full height; for example, a 200 px image
                // begins 200 px lower and rises to 0.
                anim = ObjectAnimator.ofFloat(target, "translationY", target.getMeasuredHeight(), 0.0f);
                anim.setDuration(500);
                // Index 0 waits 100 ms and index 3 waits 400 ms.
                anim.setStartDelay((i + 1) * 100);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (target.getVisibility() != View.VISIBLE) {
                            target.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Keyed by view id, so the next call for the same view reuses this animator and
                // its listener.
                mAnims.put(target.getId(), anim);
            }

            anim.start();
        }

    }

    @Override
    public void loadFamilyGuideSuccess(List<FamilyInlineEntity.Param> params) {

        // The list is copied into an ArrayList because putParcelableArrayListExtra in onClick
        // takes an ArrayList.
        mFamilyInlineSummary = new ArrayList<>();
        mFamilyInlineSummary.addAll(params);
    }

    @Override
    public void onClick(View v) {
        // Saved first, so on later visits the version check in onInitialization fails and only a
        // zero member count brings the guide back.
        AppPrefs.saveValue("OLD_APP_VERSION", AppUtils2.getVersionCode(this));
        //获取要关联的家人信息
        if (mFamilyInlineSummary != null && UserSession.getInstance().getCertLevel2() == 3) {
            // The link screen is used only when the candidates have loaded and the session's cert
            // level is 3; in every other case the server's family list decides the next screen.
            Intent intent = new Intent(FamilyGuideActivity.this, FamilyInlineActivity.class);
            intent.putParcelableArrayListExtra("family_inline", mFamilyInlineSummary);
            // Returns here so the family-list request below is not sent.
            ActivityUtils2.startIntentThenFinishAfterDelay(FamilyGuideActivity.this, intent);
            return;
        }

        requestFamilyDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the scrolling that onPause stopped.
        mBarrageView.resume();
        // Light status-bar mode is turned off so the bar icons stay light over the theme-coloured
        // bar.
        BarUtils.setStatusBarLightMode(this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mBarrageView != null) {
            mBarrageView.pause();
        }
    }

    /**
     * Fetches the family list and chooses the next screen by its size. Returns at once when the
     * session has no ID number, so in that case the start button does nothing visible.
     */
    public void requestFamilyDatas() {

        if (StringUtils2.isEmpty(UserSession.getInstance().getIdNo())) {
            return;
        }

        // The dialog is closed on both the error path and the response path.
        showDialog();

        //请求网络，返回家人信息
        ApiClient.request("portal.family.getFamilyNew", null, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // Only a response code of 000000 is acted on; any other code, or an error, just
                // closes the dialog and leaves the user on the guide.
                if (response != null && "000000".equals(response.getRespCode())) {
                    List<FamilyVO> list = ResponseParser.parseList(response, FamilyVO.class);
                    if (list != null) {
                        // The saved count feeds the zero-member check in onInitialization on the
                        // next visit.
                        AppPrefs.saveFamilyMemberCount(list.size());
                    }
                    // For example, 0 members opens AddMemberActivity and 2 members opens
                    // FamilyListActivity; a null list also leads to AddMemberActivity but leaves
                    // the saved count unchanged.
                    ActivityUtils2.startActivityThenFinishAfterDelay(FamilyGuideActivity.this, (list == null || list.size() == 0) ? AddMemberActivity.class : FamilyListActivity.class);
                }
            }
        });
    }
}
