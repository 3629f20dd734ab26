/*
 * Robolectric tests of the main screen cover tab switching through the bottom radio buttons, the
 * double back-press exit, tab badges, surviving recreation, the redirect when no consult is
 * stored, and chat logout. Each test first seeds prefs through StartScreens: loggedIn stores
 * consult 1001, and freshApp stores none. It then builds MainActivity and idles the main looper so
 * that posted work, such as fragment transactions, has run before views and fragments are
 * inspected.
 */
package com.enterprise.wxl.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.enterprise.consult.chat.ChatManager;
import com.enterprise.consult.fragment.MyBookFragment;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.widget.BadgeRadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Idling after setup runs the tasks the activity posted while starting, so the tab fragments
     * exist under their tags when a test looks them up.
     */
    private MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void radioGroupSwitchesTabs() {
        StartScreens.loggedIn();
        MainActivity main = openMain();
        FragmentManager fm = main.getSupportFragmentManager();
        // Tabs are shown and hidden, not replaced, so both tags stay in the fragment manager and
        // only isHidden flips. Every click is followed by an idle so the transaction has committed
        // before the check.
        main.findViewById(R.id.rb_booking).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment book = fm.findFragmentByTag("mybook");
        assertTrue(book instanceof MyBookFragment);
        assertFalse(book.isHidden());
        assertTrue(fm.findFragmentByTag("freeask").isHidden());
        main.findViewById(R.id.rb_freeask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(book.isHidden());
        assertFalse(fm.findFragmentByTag("freeask").isHidden());
    }

    @Test
    public void twoBacksWithinTwoSecondsExit() {
        StartScreens.loggedIn();
        MainActivity main = openMain();
        // The first back press only toasts the exit hint and leaves the activity open. The second
        // press, made immediately after, finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void badgesFollowTheNewMessageFlagAndTheUnreadCount() {
        // The newmessage flag stored before start drives the center tab's badge. The my-ask badge
        // follows the unread count passed to onCountLoaded: it shows for 2 and hides again for 0.
        StartScreens.loggedIn().put("newmessage", true);
        MainActivity main = openMain();
        BadgeRadioButton center = (BadgeRadioButton) main.findViewById(R.id.rb_center);
        BadgeRadioButton myAsk = (BadgeRadioButton) main.findViewById(R.id.rb_myask);
        assertTrue(center.isShowBadge());
        assertFalse(myAsk.isShowBadge());
        ChatManager.getInstance(main).onCountLoaded(2);
        assertTrue(myAsk.isShowBadge());
        ChatManager.getInstance(main).onCountLoaded(0);
        assertFalse(myAsk.isShowBadge());
    }

    @Test
    public void recreatedMainKeepsItsTabsAndSwitches() {
        StartScreens.loggedIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate replaces the activity instance, so controller.get is read again after each
        // recreate. The test then checks that clicks still switch tabs on the rebuilt fragments,
        // including a second recreate made while the booking tab was shown.
        controller.recreate();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        main.findViewById(R.id.rb_booking).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = main.getSupportFragmentManager();
        assertFalse(fm.findFragmentByTag("mybook").isHidden());
        assertTrue(fm.findFragmentByTag("freeask").isHidden());

        controller.recreate();
        main = controller.get();
        main.findViewById(R.id.rb_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("mybook").isHidden());
        assertFalse(fm.findFragmentByTag("center").isHidden());
    }

    @Test
    public void withoutAConsultIdMainSendsToLogin() {
        // freshApp leaves no consultid, so MainActivity hands off to LoginActivity as soon as it
        // starts.
        StartScreens.freshApp();
        MainActivity main = openMain();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatLogoutLeavesForLoginOnTheMainThread() throws Exception {
        StartScreens.loggedIn();
        // chatLoggedIn gives the chat client a live session for logout to end.
        StartScreens.chatLoggedIn();
        MainActivity main = openMain();
        main.logout();
        // Joining every live thread with that name waits for the background logout; if no such
        // thread exists, the loop does nothing.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("EMChat-logout")) t.join();
        }
        // Even after that thread has ended, the activity is not finishing yet. The move to login
        // is posted to the main looper and runs only at the idle below, which is also when
        // consultid reads -1 again.
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertEquals(-1, PreferenceManager.getInstance().getInt("consultid"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
