/*
 * Robolectric tests drive the login screen end to end. Each test resets the backend and prefs
 * through StartScreens.freshApp, fills the phone and password fields, and clicks login. It then
 * checks toasts, dialogs, stored prefs or the next started activity. Replies from the server come
 * back on other threads, so outcomes that follow a request are awaited through the StartScreens
 * polling helpers. Only the local password rule and the agreement link are checked at once.
 */
package com.enterprise.wxl.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.cache.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Builds a fully set-up LoginActivity, types the credentials and clicks login, then returns
     * without waiting for any reply. Callers run StartScreens.freshApp first so that the prefs and
     * the backend are in a known state.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.register_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.log_psd)).setText(password);
        activity.findViewById(R.id.log_button).performClick();
        return activity;
    }


    @Test
    public void passwordBreakingTheRuleIsRefusedBeforeAnyRequest() {
        StartScreens.freshApp();
        // A five-character password fails the local rule, so the hint toast is already there when
        // login returns. The null latest dialog shows that no dialog was ever opened.
        LoginActivity activity = login("13800138000", "abc12");
        assertEquals(activity.getString(R.string.hint_password), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void goodLoginSavesProfileAndOpensMain() throws Exception {
        PreferenceManager prefs = StartScreens.freshApp();
        LoginActivity activity = login("13800138000", "abc123");
        // nextStarted waits because the login reply is asynchronous. The prefs checks below hold
        // only after the activity has moved on.
        Intent next = StartScreens.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // These values come from the backend seed for this account. The nickname is the
        // eleven-digit phone with its middle four digits masked: three shown, four stars, four
        // shown.
        assertEquals(1001, prefs.getInt("consultid"));
        assertEquals("Li Wei", prefs.getString("consultname"));
        assertEquals("Beijing，Haidian", prefs.getString("consultlocation"));
        assertEquals("138****8000", prefs.getString("HX_nickname"));
        assertEquals("doc1001", prefs.getString("HX_userid"));
    }

    @Test
    public void goodLoginWithGestureLockOpensLock() throws Exception {
        // With gesture_on stored before login, a successful login goes to LockActivity with a
        // splashto extra instead of going straight to MainActivity.
        StartScreens.freshApp().put("gesture_on", true);
        Intent next = StartScreens.nextStarted(login("13800138000", "abc123"));
        assertEquals(LockActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("splashto"));
    }

    @Test
    public void refusedLoginToastsTheServerMessage() throws Exception {
        PreferenceManager prefs = StartScreens.freshApp();
        LoginActivity activity = login("13800138000", "abc999");
        // abc999 passes the local rule but the backend refuses it, and its message is toasted as
        // sent. consultid stays at the -1 that getInt gives after the prefs were cleared, and
        // nothing is started.
        StartScreens.waitForToast("Wrong password");
        assertEquals(-1, prefs.getInt("consultid"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void inactiveAccountShowsTheOfflineDialog() throws Exception {
        PreferenceManager prefs = StartScreens.freshApp();
        // This second seed phone belongs to an inactive account. The dialog only appears after the
        // reply, so the wait polls until a showing dialog with the message view exists before that
        // view is read.
        final LoginActivity activity = login("13800138002", "abc123");
        StartScreens.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.icdialog_message) != null;
        });
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.icdialog_message);
        assertEquals(activity.getString(R.string.notify_offline), message.getText().toString());
        assertEquals(-1, prefs.getInt("consultid"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreementLinkOpensXieYi() {
        StartScreens.freshApp();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No request is involved here, so the started intent can be read straight away.
        activity.findViewById(R.id.log_xieyi).performClick();
        assertEquals(XieYiActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
