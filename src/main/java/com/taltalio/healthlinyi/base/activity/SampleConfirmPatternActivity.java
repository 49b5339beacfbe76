/*
 * Gate screen that checks a drawn lock pattern against the stored one and decides where the user
 * goes next. Entered cells are hashed to a SHA-1 string and compared with the saved value;
 * repeated failures or "forgot password" clear the user session and open LoginActivity with
 * from=lock. When launched with from="safe", a correct pattern also wipes the saved pattern. The
 * back key is swallowed, and cancelling calls finishAll on ActivityNavigator before the base
 * cancel.
 */
package com.taltalio.healthlinyi.base.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.taltalio.healthlinyi.mine.activity.LoginActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.ylz.ehui.utils.ToastUtils2;

import java.util.List;

import com.ylz.ehui.ui.manager.ActivityNavigator;
import me.zhanghai.android.patternlock.ConfirmPatternActivity;
import me.zhanghai.android.patternlock.PatternView;

/**
 * 手势密码确认界面
 */
public class SampleConfirmPatternActivity extends ConfirmPatternActivity {

    String from;


    @Override
    protected boolean isStealthModeEnabled() {
        return false;
    }

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        String savedPattern = AppPrefs.getLockPatternPwd();
        String enteredPattern = me.zhanghai.android.patternlock.PatternUtils.patternToSha1String(pattern);
        boolean flag = TextUtils.equals(enteredPattern, savedPattern);
        if (!flag) {
            // Uses the inherited failure counter; once it exceeds 4, a wrong pattern ends the
            // session instead of allowing another try.
            if (mNumFailedAttempts > 4) {
                ToastUtils2.show(SampleConfirmPatternActivity.this, "错误次数过多，请登录");
                UserSession.getInstance().clearUserData();
                ContentValues params = new ContentValues();
                params.put("from", "lock");
                ActivityUtils2.startActivityWithParamsThenFinishSafe(SampleConfirmPatternActivity.this, LoginActivity.class, params);
            }
        }

        /**
         * 输入正确安全中心手势密码，清空手势密码
         */
        if ("safe".equals(from)) {
            // Only the security-centre flow with a correct pattern overwrites the saved pattern
            // with an empty value; a wrong one leaves it intact.
            if (flag) {
                AppPrefs.saveLockPatternPwd("");
            }
        }
        return flag;
    }

    @Override
    protected void onCancel() {
        ActivityNavigator.getInstance().finishAll();
        super.onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // from is read in both onCreate overloads so isPatternCorrect sees it whichever one the
        // system calls.
        from = getIntent().getStringExtra("from");
        //实例化PushAgent
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
    }


    @Override
    protected void onForgotPassword() {
        UserSession.getInstance().clearUserData();
        // Unlike the lockout path, this also erases the stored pattern before sending the user to
        // log in.
        AppPrefs.saveLockPatternPwd("");
        ContentValues params = new ContentValues();
        params.put("from", "lock");
        ActivityUtils2.startActivityWithParamsThenFinishSafe(this, LoginActivity.class, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        from = getIntent().getStringExtra("from");
        //实例化PushAgent
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes back so the lock screen cannot be dismissed that way.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SampleConfirmPatternActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SampleConfirmPatternActivity");
        MobclickAgent.onResume(this);
    }
}
