/*
 * Hosts a multi-step add-member flow in a single container, starting with AddMemberMainFragment.
 * It then switches fragments in response to EventBus Message2 events on the main thread. Each
 * switch replaces the container and is pushed onto the back stack, so back pops one step at a
 * time. Codes 117 and 118 pass the event's FamilyRelation into the next fragment, and 119 hands
 * off to the family list.
 */
package com.taltalio.healthlinyi.family.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.ylz.ehui.ui.titlebar.TitleBarManager.TitleBarBuilder;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.bean.FamilyRelation;
import com.taltalio.healthlinyi.family.fragment.AddMemberMainFragment;
import com.taltalio.healthlinyi.family.fragment.CreateFamilyAccountFragment;
import com.taltalio.healthlinyi.family.fragment.FamilyAddInputPhoneFragment;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddMemberMainActivity extends BaseActivity {

    private FragmentManager mSupportFragmentManager;
    private String ehcId;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_family_members;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        mSupportFragmentManager = getSupportFragmentManager();
        ehcId = getIntent().getStringExtra("ehcId");
        new TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("添加成员", R.color.topbar_text_color_black))
                .setLeftClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doBack();
                    }
                })
                .build();
        // A null ehcId is replaced by "", so the first fragment always receives a non-null string.
        replaceFragment(AddMemberMainFragment.newInstance(ehcId == null ? "" : ehcId));
    }

    /**
     * Even the first fragment is added to the back stack, named by its class, so the count is 1
     * while it is showing.
     */
    private void replaceFragment(BaseFragment fragment) {
        FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();
        transaction.replace(R.id.fl_main_content, fragment);
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commit();
    }

    @Override
    public void doBack() {
        // super.doBack runs only when getBackStackEntryCount() reports 1 or less. Above that,
        // popBackStack() is called instead.
        if (mSupportFragmentManager.getBackStackEntryCount() > 1) {
            // At a count of 1, popping would empty the container, so that case leaves the screen
            // instead.
            mSupportFragmentManager.popBackStack();
        } else {
            super.doBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message2 message) {
        if (message.what == 117) {
            // For codes 117 and 118, obj must be a FamilyRelation; any other type throws
            // ClassCastException here.
            FamilyRelation familyRelation = (FamilyRelation) message.obj;
            replaceFragment(FamilyAddInputPhoneFragment.newInstance(familyRelation));
        } else if (message.what == 118) {
            FamilyRelation familyRelation = (FamilyRelation) message.obj;
            replaceFragment(CreateFamilyAccountFragment.newInstance(familyRelation));
        } else if (message.what == 119) {
            ActivityUtils2.startIntentThenFinishAfterDelay(this, FamilyListActivity.getIntent(true));
        }
    }
}
