/*
 * Shared helpers for the start-screen tests in this package. freshApp and loggedIn put the backend
 * and the prefs singleton into a known state and must run before the activity under test is built.
 * waitFor is the polling loop that nextStarted, waitForToast and chatLoggedIn build on; it turns
 * replies arriving on other threads into synchronous test steps. draw turns a dot sequence into
 * touch events on a pattern view.
 */
package com.enterprise.wxl.consult.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.EMCallBack;
import com.enterprise.consult.chat.ChatManager;
import com.enterprise.wxl.consult.cache.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Shared steps of the start-area tests: backend, prefs, waiting for replies, drawing patterns. */
final class StartScreens {

    private StartScreens() {
    }

    /** Starts the backend stand-in with its seed data and empties the app's prefs. */
    static PreferenceManager freshApp() {
        // start comes before reset so that the first test of a run has a server to reset. reset
        // brings back the seed accounts, so every test starts from the same data.
        backend.BackendServer.start();
        backend.BackendServer.reset();
        PreferenceManager prefs = PreferenceManager.getInstance();
        // commit writes synchronously, so the cleared prefs are already seen by the activity that
        // is built next.
        prefs.getPrefs().edit().clear().commit();
        return prefs;
    }

    /** A logged-in consult 1001 (13800138000), as a login leaves it. */
    static PreferenceManager loggedIn() {
        PreferenceManager prefs = freshApp();
        // These keys match what a successful login stores, so screens that need a logged-in user
        // can start without driving the login screen.
        prefs.put("consultid", 1001);
        prefs.put("consultphone", "13800138000");
        prefs.put("HX_userid", "doc1001");
        prefs.put("HX_password", "YOUR_HX_PASSWORD");
        return prefs;
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive from other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 10 s deadline is checked after the condition, so a condition that holds on the last
        // pass still succeeds. Each pass idles the looper first so that replies posted to it are
        // handled before the check.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The 20 ms sleep gives the reply threads time to post their results to the looper.
            Thread.sleep(20);
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    static Intent nextStarted(final Activity activity) throws Exception {
        // peek leaves the intent queued, so the get that follows returns that same intent and
        // removes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the latest toast to read the text. */
    static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs the chat client in with the stored chat account, as the login screen does. */
    static void chatLoggedIn() throws Exception {
        // A one-element array lets the anonymous callback set a flag that the lambda reads.
        // onError leaves the flag false, so a failed chat login shows up as waitFor's timeout.
        final boolean[] done = new boolean[1];
        ChatManager.getInstance(RuntimeEnvironment.getApplication()).login(new EMCallBack() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        waitFor(() -> done[0]);
    }

    /** Draws a pattern by touch, dots numbered 1 to 9 row by row. */
    static void draw(View patternView, String dots) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length(); i++) {
            // Dot '1' gives n 0, the top-left cell. Dot '6' gives n 5, which is column 5 % 3 = 2
            // and row 5 / 3 = 1.
            int n = dots.charAt(i) - '1';
            // Adding 0.5 puts the touch at the centre of its cell. On a 300 px wide view, column 2
            // gives x = 2.5 * 300 / 3 = 250.
            float x = (n % 3 + 0.5f) * patternView.getWidth() / 3f;
            float y = (n / 3 + 0.5f) * patternView.getHeight() / 3f;
            // The first dot presses down and the rest move, all within one gesture that shares
            // downTime t, with event times 1 ms apart. The last dot also lifts, which ends the
            // pattern.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            patternView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == dots.length() - 1) {
                patternView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
