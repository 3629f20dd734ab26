/*
 * Checks the forgot-password screen against the backend. Requesting a code must disable the button
 * and show a countdown. A valid code with a new password toasts success and closes the screen. A
 * phone the server refuses gives the button back, and a wrong code keeps the screen open with the
 * server's message.
 */
package com.enterprise.wxl.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.enterprise.wxl.consult.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    private ForgetActivity activity;

    private ForgetActivity open(String phone) {
        // Resets the app before building the screen; the phone is filled in before any click,
        // because both the send and reset buttons read it.
        StartScreens.freshApp();
        activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.forget_phone)).setText(phone);
        return activity;
    }


    @Test
    public void codeIsSentWithCountdownThenPasswordIsReset() throws Exception {
        open("13800138000");
        final Button send = (Button) activity.findViewById(R.id.forget_sendcode);
        send.performClick();
        // The regex accepts any fifty-something seconds, so the check does not depend on which
        // tick the countdown has reached.
        StartScreens.waitFor(() -> send.getText().toString().matches("Resend in 5\\ds"));
        assertFalse(send.isEnabled());

        ((EditText) activity.findViewById(R.id.forget_code)).setText("123456");
        ((EditText) activity.findViewById(R.id.forget_pwd)).setText("newpass1");
        activity.findViewById(R.id.btn_right).performClick();
        StartScreens.waitForToast(activity.getString(R.string.reset_success));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverRefusingTheCodeRestoresTheButton() throws Exception {
        open("13912345678");
        Button send = (Button) activity.findViewById(R.id.forget_sendcode);
        send.performClick();
        assertFalse(send.isEnabled());
        // Any toast signals that the server answered; only after that may the button be enabled
        // again with its original label.
        StartScreens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(send.isEnabled());
        assertEquals(activity.getString(R.string.get_code), send.getText().toString());
    }

    @Test
    public void wrongCodeKeepsTheScreenAndToastsTheServerMessage() throws Exception {
        open("13800138000");
        ((EditText) activity.findViewById(R.id.forget_code)).setText("000000");
        ((EditText) activity.findViewById(R.id.forget_pwd)).setText("newpass1");
        // The code is never requested here, yet the reset still goes to the server, whose refusal
        // is shown as a toast.
        activity.findViewById(R.id.btn_right).performClick();
        StartScreens.waitForToast("Wrong verification code");
        assertFalse(activity.isFinishing());
    }
}
