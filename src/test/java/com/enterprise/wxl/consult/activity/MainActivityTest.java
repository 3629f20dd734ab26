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
import com.enterprise.wxl.consult.widget.BadgeRadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
        main.onBackPressed();
        assertEquals(main.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void badgesFollowTheNewMessageFlagAndTheUnreadCount() {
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
}
