/*
 * Drives the app's real launch path under Robolectric and checks where it ends. It resolves the
 * launcher intent from the package manager and builds that activity. It then moves the main
 * looper's clock past the splash delay, builds whatever activity the splash started, and checks
 * that it is the login screen. The backend server is started and stored preferences are cleared
 * first, so the launch runs with no stored consult. A recursive walk over the reached screen's
 * views prints its visible texts.
 */
package com.enterprise.wxl.consult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.enterprise.wxl.consult.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start, as Android does it: the manifest's launcher activity in the app's Application,
 * the 1.5 s splash, then the screen it leads to. Also the README's start command, which prints
 * that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherWithNoStoredConsultEndsOnLogin() {
        // Started before any activity is built, so it is already listening while the launched
        // screens run.
        backend.BackendServer.start();
        // Nothing stored: the preferences singleton may outlive an earlier test's application.
        com.enterprise.wxl.consult.cache.PreferenceManager.getInstance().getPrefs().edit().clear().commit();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent comes from the manifest's launcher entry, so the test follows whatever
        // class the manifest names rather than a hard-coded one.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity splash = Robolectric.buildActivity(launchedClass(launch), launch).setup().get();
        // The main looper is paused under Robolectric; advancing its clock by 1500 ms runs tasks
        // posted with that delay. A shorter advance would leave getNextStartedActivity returning
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records the intents an activity starts and never launches them, so the
        // next screen is built here from the recorded intent.
        Activity screen = Robolectric.buildActivity(launchedClass(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        // Prints the class name followed by one indented line per visible text or hint.
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + texts);
        assertEquals(LoginActivity.class, screen.getClass());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launchedClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Walks the tree depth-first and skips a view that is not shown together with its whole
     * subtree. A TextView adds its text, or its hint when the text is empty, and adds nothing when
     * both are empty. EditTexts are TextViews, so empty input fields show their hints.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) out.append("\n  ").append(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
