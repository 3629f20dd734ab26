/*
 * Checks the gesture lock across its screens. LockSettingActivity saves a pattern only after two
 * matching draws of enough points. LockActivity unlocks to MainActivity on the stored pattern and
 * logs out after five wrong ones. Returning from the background on a lock-enabled login must start
 * LockActivity, and GestureSettingActivity flips the on flag. Preferences set through
 * StartScreens.loggedIn are both the input and the thing checked.
 */
package com.enterprise.wxl.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.cache.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Setting, verifying and toggling the gesture lock. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    /**
     * Advances main-looper time by 600 ms, so work the screens delay after each draw has run
     * before the next draw.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private LockActivity openLock(PreferenceManager prefs) {
        // Stores pattern 1235 with the lock on. The splashto extra is present here, while the
        // background test checks that a lock started from another screen lacks it.
        prefs.put("gesture_pwd", "1235");
        prefs.put("gesture_on", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockActivity.class);
        intent.putExtra("splashto", "");
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return lock;
    }

    @Test
    public void patternDrawnTwiceIsSavedAndTurnsTheLockOn() {
        PreferenceManager prefs = StartScreens.loggedIn();
        LockSettingActivity set = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View pattern = set.findViewById(R.id.lockset_patternview);
        StartScreens.draw(pattern, "1235");
        // After a first valid draw, the hint asks for the pattern again and nothing is saved yet.
        assertEquals(set.getString(R.string.hint_pwd_again),
                ((TextView) set.findViewById(R.id.lockset_hint)).getText().toString());
        settle();
        StartScreens.draw(pattern, "1235");
        // The second matching draw saves the pattern, turns the lock on and moves to
        // GestureSettingActivity.
        assertEquals("1235", prefs.getString("gesture_pwd"));
        assertTrue(prefs.getBoolean("gesture_on"));
        assertEquals(GestureSettingActivity.class.getName(),
                shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortOrMismatchedPatternIsNotSaved() {
        PreferenceManager prefs = StartScreens.loggedIn();
        LockSettingActivity set = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View pattern = set.findViewById(R.id.lockset_patternview);
        StartScreens.draw(pattern, "12");
        // Two points are too short and toast at once.
        assertEquals(set.getString(R.string.hint_unlock_short), ShadowToast.getTextOfLatestToast());
        settle();
        // 123 is taken as a first pattern, so the mismatch toast comes from 147 on the second
        // draw; nothing is saved and no screen is started.
        StartScreens.draw(pattern, "123");
        settle();
        StartScreens.draw(pattern, "147");
        assertEquals(set.getString(R.string.hint_not_match), ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getString("gesture_pwd"));
        assertNull(shadowOf(set).getNextStartedActivity());
    }

    @Test
    public void rightPatternUnlocksToMain() {
        LockActivity lock = openLock(StartScreens.loggedIn());
        StartScreens.draw(lock.findViewById(R.id.lock_patternview), "1235");
        assertEquals(MainActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        // The right pattern starts MainActivity and closes the lock screen, so Back cannot return
        // to it.
        assertTrue(lock.isFinishing());
    }

    @Test
    public void fiveWrongPatternsLogOut() throws Exception {
        PreferenceManager prefs = StartScreens.loggedIn();
        // Also logs in to chat, so the logout after the last wrong pattern runs with a live chat
        // session.
        StartScreens.chatLoggedIn();
        LockActivity lock = openLock(prefs);
        View pattern = lock.findViewById(R.id.lock_patternview);
        StartScreens.draw(pattern, "147");
        // After the first wrong draw, 4 attempts remain and are formatted into the hint.
        assertEquals(String.format(lock.getString(R.string.hint_pwd_wrong), 4),
                ((TextView) lock.findViewById(R.id.lock_hint)).getText().toString());
        // Four more wrong draws make five in all; before each one, no screen has been started yet.
        for (int i = 0; i < 4; i++) {
            settle();
            assertNull(shadowOf(lock).peekNextStartedActivity());
            StartScreens.draw(pattern, "147");
        }
        assertEquals(LoginActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        // Logging out resets consultid to -1 and turns the lock off, so the next login is not
        // asked for the old pattern.
        assertEquals(-1, prefs.getInt("consultid"));
        assertFalse(prefs.getBoolean("gesture_on"));
    }

    @Test
    public void comingBackFromTheBackgroundAsksForThePattern() {
        PreferenceManager prefs = StartScreens.loggedIn();
        prefs.put("gesture_on", true);
        prefs.put("startfrom_bg", true);
        // With both flags set, any screen opening must start LockActivity without splashto and
        // clear startfrom_bg, so the pattern is asked once.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("splashto"));
        assertFalse(prefs.getBoolean("startfrom_bg"));
    }

    @Test
    public void gestureSettingTogglesTheLockAndOpensPatternSetting() {
        PreferenceManager prefs = StartScreens.loggedIn();
        prefs.put("gesture_on", true);
        GestureSettingActivity screen = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        // The switch inside the gesture_item row flips gesture_on on every click.
        View toggle = screen.findViewById(R.id.gesture_item).findViewById(R.id.rightBtn_click);
        toggle.performClick();
        assertFalse(prefs.getBoolean("gesture_on"));
        toggle.performClick();
        assertTrue(prefs.getBoolean("gesture_on"));
        screen.findViewById(R.id.gesture_set).performClick();
        assertEquals(LockSettingActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
