/*
 * Checks the settings screen against the server's preferences and the local stores. Three switches
 * are listed, turning one off updates PreferenceStore, and the lock pattern saved in AppPrefs
 * survives unless the lock is off. The first test turns lockingSetting on at the server before the
 * screen opens, so the pattern stays. The second test does not set it, and expects the pattern to
 * be cleared once the screen loads.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.IdentifyCodeActivity;
import com.taltalio.healthlinyi.mine.activity.PreferSettingActivity;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.ylz.ehui.utils.PreferenceStore;

import org.junit.Test;

/**
 * J24: "设置" lists the user's switches (not the gesture lock), saves a change on the server and
 * in the local store; switching another item off keeps the gesture pattern, and "修改密码" leads to
 * the SMS check.
 */
public class J24_PreferencesTest extends MineTestBase {

    @Test
    public void switchAPreferenceOff() {
        newCardHolder("蒋文");
        // The lock must be on at the server before the screen loads; otherwise the pattern saved
        // next could be cleared on load, as the second test shows.
        call("portal.app.updateUserPreference", params("preferenceKey", "lockingSetting", "preferenceValue", "true"));
        AppPrefs.saveLockPatternPwd("pattern-sha1");

        PreferSettingActivity a = open(PreferSettingActivity.class);
        RecyclerView list = view(a, R.id.rv_prefer_setting_content);
        waitFor("switches", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals(Boolean.TRUE, PreferenceStore.getInstance().getBoolean("appointPopup", false));

        // Row 0 is the appointPopup switch here: it reads true before the click and false after
        // it.
        clickRow(list, 0);
        waitFor("saved and reloaded", () -> !PreferenceStore.getInstance().getBoolean("appointPopup", true));
        assertEquals("the gesture pattern stays", "pattern-sha1", AppPrefs.getLockPatternPwd());
        assertEquals(3, list.getAdapter().getItemCount());
        // The lock switch itself is not among the three listed rows.
        assertFalse(screen(a).contains("启动时验证手势密码"));

        click(a, R.id.tv_prefer_modify_psw);
        assertEquals(IdentifyCodeActivity.class.getName(), startedName(a));
    }

    @Test
    public void theLockOffOnTheServerClearsThePattern() {
        newCardHolder("韩梅");
        AppPrefs.saveLockPatternPwd("pattern-sha1");
        PreferSettingActivity a = open(PreferSettingActivity.class);
        waitFor("pattern cleared", () -> AppPrefs.getLockPatternPwd().isEmpty());
    }
}
