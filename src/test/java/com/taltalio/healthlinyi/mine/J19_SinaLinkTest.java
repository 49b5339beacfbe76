package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertFalse;

import android.widget.ToggleButton;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.SafeSettingActivity;

import org.junit.Test;

/**
 * J19: the Sina Weibo switch of the security screen asks Umeng for the authorisation; the stand-in
 * answers as a device without a Weibo account, so the switch stays off and the user is told.
 */
public class J19_SinaLinkTest extends MineTestBase {

    @Test
    public void linkingWithoutAWeiboAccountFails() {
        login();
        SafeSettingActivity safe = open(SafeSettingActivity.class);
        ToggleButton sina = view(safe, R.id.safe_sina_handle);
        assertFalse(sina.isChecked());
        click(safe, R.id.safe_sina_handle);
        waitFor("answer", () -> "授权失败".equals(toast()) || "用户取消授权".equals(toast()));
        assertFalse(sina.isChecked());
    }
}
