package com.taltalio.healthlinyi.mine.activity;

import com.taltalio.healthlinyi.utils.AppPrefs;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.SetPatternActivity;

/**
 * 设置手势密码: the user draws a pattern and confirms it; it is saved in the form
 * SampleConfirmPatternActivity checks (PatternUtils.patternToSha1String) and the screen returns
 * RESULT_OK. Cancelling returns RESULT_CANCELED and saves nothing.
 */
public class LockPatternActivity extends SetPatternActivity {

    @Override
    protected void onSetPattern(List<PatternView.Cell> pattern) {
        AppPrefs.saveLockPatternPwd(PatternUtils.patternToSha1String(pattern));
    }
}
