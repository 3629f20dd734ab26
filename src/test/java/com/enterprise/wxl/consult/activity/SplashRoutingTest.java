/*
 * Checks where, and when, the splash screen sends a user who already has a stored consult.
 * routeAfterSplash advances the main looper's clock by 1400 ms and shows that nothing has started,
 * then advances it 100 ms more. The route must therefore fire between those two points, at about
 * 1500 ms, finishing the splash and handing over the intent each test inspects.
 */
package com.enterprise.wxl.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Splash routing after 1.5 s for a stored consult (the no-consult route is AppStartTest's). */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    private Intent routeAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // If the splash delay dropped below 1400 ms the peek would fail; if it rose above 1500 ms
        // the finishing check would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void gestureLockOnOpensLockWithSplashto() {
        // gesture_on stored on top of the logged-in prefs is what sends the route through the lock
        // screen.
        StartScreens.loggedIn().put("gesture_on", true);
        Intent next = routeAfterSplash();
        assertEquals(LockActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("splashto"));
    }

    @Test
    public void gestureLockOffOpensMain() {
        StartScreens.loggedIn();
        Intent next = routeAfterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
