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
import android.widget.TextView;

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
import java.util.concurrent.Callable;

/** What the Center tab does by itself. */
@RunWith(RobolectricTestRunner.class)
public class CenterTabTest extends TabsTestBase {
    private MainActivity activity;
    private View center;

    private View openCenter() {
        loggedIn(1001);
        activity = showMain();
        startChat();
        tab(R.id.rb_center);
        center = activity.getSupportFragmentManager().findFragmentByTag("center").getView();
        return center;
    }

    private String hint(int itemId) {
        return ((TextView) center.findViewById(itemId).findViewById(R.id.hint_centeritem)).getText().toString();
    }

    /** Opens an item's prompt and presses one of its two buttons. */
    private String prompt(int itemId, int buttonId) {
        center.findViewById(itemId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.icdialog_message)).getText().toString();
        dialog.findViewById(buttonId).performClick();
        idle();
        return message;
    }

    private static void awaitToast(final String text) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static int serverWorkStatus() throws Exception {
        String json = "{\"mobile\":\"13800138000\",\"password\":\"e99a18c428cb38d5f260853678922e03\"}";
        Scanner in = new Scanner(new URL("http://consult.example:9600/consultLogin?json="
                + URLEncoder.encode(json, "UTF-8")).openStream(), "UTF-8").useDelimiter("\\A");
        return JSON.parseObject(in.next()).getJSONObject("data").getIntValue("workStatus");
    }

    @Test
    public void headerShowsTheProfileAndTheFansFetchedOnStart() {
        openCenter();
        assertEquals("Li Wei", ((TextView) center.findViewById(R.id.center_name_text)).getText().toString());
        assertEquals("Beijing，Haidian", hint(R.id.center_location_item));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "128 fans".equals(((TextView) center.findViewById(R.id.center_fans_text)).getText().toString());
            }
        });
        assertEquals(128, PreferenceManager.getInstance().getInt("consultfans"));
    }

    @Test
    public void dutyStatusIsSetByTheButtonOfItsLabel() throws Exception {
        openCenter();
        center.findViewById(R.id.center_status_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView off = (TextView) dialog.findViewById(R.id.icdialog_innercancel_bt);
        assertEquals(activity.getString(R.string.prompt_offline), off.getText().toString());
        off.performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return PreferenceManager.getInstance().getInt("workstatus") == 2;
            }
        });
        assertEquals("Do not disturb", hint(R.id.center_status_item));
        assertEquals(2, serverWorkStatus());

        prompt(R.id.center_status_item, R.id.icdialog_outercancel_bt);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return PreferenceManager.getInstance().getInt("workstatus") == 1;
            }
        });
        assertEquals("Replying", hint(R.id.center_status_item));
        assertEquals(1, serverWorkStatus());
    }

    @Test
    public void locationIsPickedFromProvinceAndCityAndCommitted() {
        openCenter();
        center.findViewById(R.id.center_location_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf((ListView) dialog.findViewById(R.id.action_province_list)).performItemClick(2);
        shadowOf((ListView) dialog.findViewById(R.id.action_city_list)).performItemClick(1);
        assertFalse(dialog.isShowing());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "Guangdong，Shenzhen".equals(PreferenceManager.getInstance().getString("consultlocation"));
            }
        });
        assertEquals("Guangdong，Shenzhen", hint(R.id.center_location_item));
    }

    @Test
    public void cleanCacheDeletesThePicturesAfterItsPrompt() throws Exception {
        openCenter();
        File picture = new File(Environment.getExternalStorageDirectory() + "/wxlconsult/pic/a.jpg");
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[3 * 1024]);
        out.close();
        String message = prompt(R.id.center_clean_item, R.id.icdialog_outercancel_bt);
        assertTrue(message, message.contains("3K"));
        awaitToast("Cache cleared");
        assertFalse(picture.exists());
    }

    @Test
    public void callDialsTheServiceLineAfterItsPrompt() {
        openCenter();
        prompt(R.id.center_call_item, R.id.icdialog_outercancel_bt);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void updateCheckSaysTheAppIsCurrent() {
        openCenter();
        center.findViewById(R.id.center_update_item).performClick();
        awaitToast(activity.getString(R.string.non_update));
    }

    @Test
    public void exitLogsOutOfServerAndChatAndReturnsToLogin() {
        openCenter();
        prompt(R.id.center_exit_button, R.id.icdialog_outercancel_bt);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-1, PreferenceManager.getInstance().getInt("consultid"));
        assertEquals("13800138000", PreferenceManager.getInstance().getString("consultphone"));
        assertFalse(EMChatManager.getInstance().isConnected());
    }

    @Test
    public void pushSwitchesTheMessageIconAndBadgeAndTheIconOpensMessages() throws Exception {
        openCenter();
        final BadgeRadioButton badge = (BadgeRadioButton) view(activity, R.id.rb_center);
        assertFalse(badge.isShowBadge());
        relaySend("doc1001", "You have a new comment", new JSONObject().fluentPut("source", "3"));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return badge.isShowBadge();
            }
        });
        assertTrue(PreferenceManager.getInstance().getBoolean("newmessage"));
        ImageButton icon = (ImageButton) center.findViewById(R.id.imgbtn_right);
        assertEquals(R.drawable.content_has_new_message_selector,
                shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals(MyMessageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
