/*
 * Tests the gesture lock: a pattern hash is stored through AppPrefs, MainActivity is built after a
 * login with the lockingSetting preference, and the lock screen it starts is checked. Pattern
 * checks call the private isPatternCorrect and onSetPattern by reflection, so the tests depend on
 * those names and their List parameter. PATTERN is shared by all tests, and PatternUtils' SHA-1
 * string of it is the stored form compared against.
 */
package com.taltalio.healthlinyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.taltalio.healthlinyi.base.activity.SampleConfirmPatternActivity;
import com.taltalio.healthlinyi.mine.activity.LockPatternActivity;
import com.taltalio.healthlinyi.utils.AppPrefs;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J04: with the lockingSetting preference on and a pattern stored, MainActivity opens the plain
 * unlock screen once; it opens the set-pattern screen
 * when none is stored, and clears the stored pattern when the preference is off; a pattern set on
 * LockPatternActivity is the one the unlock screen accepts.
 */
public class J04_GestureLockTest extends StartTestBase {

    /**
     * Four cells by row and column: the top row left to right, then the centre.
     */
    private static final List<PatternView.Cell> PATTERN = Arrays.asList(
            PatternView.Cell.of(0, 0), PatternView.Cell.of(0, 1), PatternView.Cell.of(0, 2), PatternView.Cell.of(1, 1));

    /**
     * Login and preference are set before the activity is built, because MainActivity decides on a
     * lock screen as it starts.
     */
    private static MainActivity startMainLoggedIn(boolean lockingSetting) {
        login();
        savePreference("lockingSetting", lockingSetting);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void withAStoredPatternThePlainUnlockOpensOnce() {
        String stored = PatternUtils.patternToSha1String(PATTERN);
        AppPrefs.saveLockPatternPwd(stored);
        MainActivity main = startMainLoggedIn(true);
        Intent unlock = ScreenRecorder.awaitStarted(main, 5000);
        assertNotNull("the plain unlock", unlock);
        assertEquals(SampleConfirmPatternActivity.class.getName(), unlock.getComponent().getClassName());
        // No from extra marks the plain unlock; the turn-off unlock carries from=safe.
        assertNull(unlock.getStringExtra("from"));
        // Dropping the first intent and waiting another second shows that MainActivity starts no
        // second unlock screen.
        shadowOf(main).getNextStartedActivity();
        assertNull(ScreenRecorder.awaitStarted(main, 1000));

        SampleConfirmPatternActivity confirm = ScreenRecorder.launch(unlock);
        assertTrue(isPatternCorrect(confirm, PATTERN));
        // The first three cells alone are a prefix of the pattern and must be rejected.
        assertFalse(isPatternCorrect(confirm, PATTERN.subList(0, 3)));
        assertEquals("the plain unlock keeps the pattern", stored, AppPrefs.getLockPatternPwd());
    }

    @Test
    public void withoutAStoredPatternTheSetPatternScreenOpens() {
        MainActivity main = startMainLoggedIn(true);
        // With lockingSetting on but nothing stored, MainActivity asks for a new pattern instead
        // of an unlock.
        assertEquals(LockPatternActivity.class.getName(), nextStarted(main, 5000));
    }

    @Test
    public void turningTheLockOffClearsTheStoredPattern() {
        AppPrefs.saveLockPatternPwd(PatternUtils.patternToSha1String(PATTERN));
        MainActivity main = startMainLoggedIn(false);
        // The clearing happens as MainActivity starts, so the test waits until the stored string
        // is empty.
        waitFor("pattern cleared", () -> AppPrefs.getLockPatternPwd().isEmpty());
        assertNull("no lock screen", ScreenRecorder.awaitStarted(main, 1000));
    }

    @Test
    public void thePatternSetIsTheOneTheUnlockScreenAccepts() throws Exception {
        LockPatternActivity set = Robolectric.buildActivity(LockPatternActivity.class).setup().get();
        Method onSetPattern = LockPatternActivity.class.getDeclaredMethod("onSetPattern", List.class);
        onSetPattern.setAccessible(true);
        onSetPattern.invoke(set, PATTERN);
        // onSetPattern stores the same SHA-1 string that PatternUtils gives for PATTERN, which is
        // what the confirm screen checks against.
        assertEquals(PatternUtils.patternToSha1String(PATTERN), AppPrefs.getLockPatternPwd());

        // Built without extras, so this is the plain unlock, which keeps the pattern.
        SampleConfirmPatternActivity confirm = Robolectric.buildActivity(SampleConfirmPatternActivity.class).setup().get();
        assertTrue(isPatternCorrect(confirm, PATTERN));
    }

    @Test
    public void theTurnOffUnlockClearsThePattern() {
        AppPrefs.saveLockPatternPwd(PatternUtils.patternToSha1String(PATTERN));
        // from=safe makes a correct pattern also clear the stored one, leaving the empty string.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SampleConfirmPatternActivity.class)
                .putExtra("from", "safe");
        SampleConfirmPatternActivity confirm = Robolectric.buildActivity(SampleConfirmPatternActivity.class, intent).setup().get();
        assertTrue(isPatternCorrect(confirm, PATTERN));
        assertEquals("", AppPrefs.getLockPatternPwd());
    }

    /**
     * Wraps every ReflectiveOperationException in an AssertionError, including an
     * InvocationTargetException thrown inside isPatternCorrect, so a renamed method or a failing
     * check fails the test.
     */
    private static boolean isPatternCorrect(SampleConfirmPatternActivity activity, List<PatternView.Cell> pattern) {
        try {
            Method m = SampleConfirmPatternActivity.class.getDeclaredMethod("isPatternCorrect", List.class);
            m.setAccessible(true);
            return (Boolean) m.invoke(activity, pattern);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
