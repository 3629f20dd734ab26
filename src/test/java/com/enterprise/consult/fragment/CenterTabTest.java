/*
 * Checks the Center tab's items, one per test. Each test first calls openCenter, which logs in
 * consult 1001, opens MainActivity with the chat service connected, switches to the Center tab and
 * keeps the tab's root view. Items are driven through prompt, which clicks an item, presses one
 * button on the newest dialog and runs the looper. Results are then awaited in preferences,
 * toasts, started intents or the server's own reply. serverWorkStatus reads the status back
 * through a fresh HTTP login, so the status test shows that the change reached the server and not
 * only local prefs.
 */
package com.enterprise.consult.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.LoginActivity;
import com.enterprise.wxl.consult.activity.MainActivity;
import com.enterprise.wxl.consult.activity.MyMessageActivity;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.widget.BadgeRadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** What the Center tab does by itself. */
@RunWith(RobolectricTestRunner.class)
public class CenterTabTest extends TabsTestBase {
    /**
     * Both fields are set by openCenter, which every test calls first, because prompt, hint and
     * the assertions read them.
     */
    private MainActivity activity;
    private View center;

    private void openCenter() {
        loggedIn(1001);
        activity = showMain();
        startChat();
        tab(R.id.rb_center);
        // The fragment is found by its "center" tag only after tab has switched to it and run the
        // looper.
        center = activity.getSupportFragmentManager().findFragmentByTag("center").getView();
    }

    private String hint(int itemId) {
        // Each center item holds its own hint_centeritem view, so the lookup is scoped to the
        // given item.
        return text(center.findViewById(itemId), R.id.hint_centeritem);
    }

    /** Opens an item's prompt and presses a button; returns the prompt's views. */
    private View prompt(int itemId, int buttonId) {
        center.findViewById(itemId).performClick();
        // The latest dialog is the one the click just showed. Its decor view is kept and returned
        // so callers can still read its texts after the button has acted.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(buttonId).performClick();
        // idle lets the click's posted work and any request it starts begin before the caller
        // checks the results.
        idle();
        return dialog;
    }

    private static void awaitToast(final String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void awaitStatus(final int status) {
        // The app writes workstatus into prefs after the status change completes; per the status
        // test, the offline button leads to 2 and the online one to 1.
        await(() -> PreferenceManager.getInstance().getInt("workstatus") == status);
    }

    private static int serverWorkStatus() throws Exception {
        String json = "{'mobile':'13800138000','password':'e9a5b934db6905019371cfe0d9a9ede8'}";
        // Logs in as consult 1001 with the JSON URL-encoded into the json query parameter, then
        // parses the first response line and returns data.workStatus.
        Scanner in = new Scanner(new URL("http://consult.example:9600/consultLogin?json=" + URLEncoder.encode(json, "UTF-8")).openStream());
        return JSON.parseObject(in.nextLine()).getJSONObject("data").getIntValue("workStatus");
    }

    @Test
    public void headerShowsProfileAndFans() {
        openCenter();
        assertEquals("Li Wei", text(center, R.id.center_name_text));
        assertEquals("Beijing，Haidian", hint(R.id.center_location_item));
        // The fans count is loaded separately from the profile, so only this text is awaited while
        // name and location are read at once.
        await(() -> "128 fans".equals(text(center, R.id.center_fans_text)));
    }

    @Test
    public void dutyStatusFollowsButtonLabels() throws Exception {
        openCenter();
        // The inner cancel button carries the offline label, and pressing it must reach status 2
        // in prefs, in the item's hint and on the server.
        View dialog = prompt(R.id.center_status_item, R.id.icdialog_innercancel_bt);
        assertEquals(activity.getString(R.string.prompt_offline), text(dialog, R.id.icdialog_innercancel_bt));
        awaitStatus(2);
        assertEquals("Do not disturb", hint(R.id.center_status_item));
        assertEquals(2, serverWorkStatus());

        // The outer button carries the online label and brings all three back to status 1.
        dialog = prompt(R.id.center_status_item, R.id.icdialog_outercancel_bt);
        assertEquals(activity.getString(R.string.prompt_online), text(dialog, R.id.icdialog_outercancel_bt));
        awaitStatus(1);
        assertEquals("Replying", hint(R.id.center_status_item));
        assertEquals(1, serverWorkStatus());
    }

    @Test
    public void locationIsPickedAndCommitted() {
        openCenter();
        center.findViewById(R.id.center_location_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Province position 2 and city position 1 give Guangdong and Shenzhen. Picking the city
        // closes the dialog at once, while the saved location is awaited because it is written
        // later.
        shadowOf((ListView) dialog.findViewById(R.id.action_province_list)).performItemClick(2);
        shadowOf((ListView) dialog.findViewById(R.id.action_city_list)).performItemClick(1);
        assertFalse(dialog.isShowing());
        await(() -> "Guangdong，Shenzhen".equals(PreferenceManager.getInstance().getString("consultlocation")));
        assertEquals("Guangdong，Shenzhen", hint(R.id.center_location_item));
    }

    @Test
    public void cleanCacheDeletesPictures() throws Exception {
        openCenter();
        // A 3 KB file in the app's picture folder on external storage. The clean prompt's message
        // must report it as 3K, and after confirming, the toast appears and the file is gone.
        File picture = new File(Environment.getExternalStorageDirectory() + "/wxlconsult/pic/a.jpg");
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[3 * 1024]);
        out.close();
        String message = text(prompt(R.id.center_clean_item, R.id.icdialog_outercancel_bt), R.id.icdialog_message);
        assertTrue(message, message.contains("3K"));
        awaitToast("Cache cleared");
        assertFalse(picture.exists());
    }

    @Test
    public void callDialsServiceLine() {
        openCenter();
        prompt(R.id.center_call_item, R.id.icdialog_outercancel_bt);
        Intent call = shadowOf(activity).getNextStartedActivity();
        // ACTION_CALL dials directly rather than opening the dialer. The number is the same
        // service line that the not-yet-due booking's action calls.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void updateCheckSaysCurrent() {
        openCenter();
        center.findViewById(R.id.center_update_item).performClick();
        // The update check answers asynchronously, so the toast with the non_update string is
        // awaited.
        awaitToast(activity.getString(R.string.non_update));
    }

    @Test
    public void exitLogsOutToLogin() {
        openCenter();
        prompt(R.id.center_exit_button, R.id.icdialog_outercancel_bt);
        // Exit finishes MainActivity and starts LoginActivity. It also sets consultid to -1, keeps
        // the phone for the next login and leaves the chat client disconnected.
        await(() -> activity.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-1, PreferenceManager.getInstance().getInt("consultid"));
        assertEquals("13800138000", PreferenceManager.getInstance().getString("consultphone"));
        assertFalse(EMChatManager.getInstance().isConnected());
    }

    @Test
    public void pushShowsIconAndBadgeAndIconOpensMessages() throws Exception {
        openCenter();
        final BadgeRadioButton badge = (BadgeRadioButton) activity.findViewById(R.id.rb_center);
        assertFalse(badge.isShowBadge());
        // The message is sent as the server with source "3". It must light the tab's badge, set
        // newmessage and switch the header icon to the new-message drawable, whose click opens
        // MyMessageActivity.
        relaySend("doc1001", "You have a new comment", new JSONObject().fluentPut("source", "3"));
        await(() -> badge.isShowBadge());
        assertTrue(PreferenceManager.getInstance().getBoolean("newmessage"));
        ImageButton icon = (ImageButton) center.findViewById(R.id.imgbtn_right);
        assertEquals(R.drawable.content_has_new_message_selector,
                shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals(MyMessageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
