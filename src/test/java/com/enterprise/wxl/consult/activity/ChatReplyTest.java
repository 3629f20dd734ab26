/*
 * Drives the doctor's chat screen for an open question through its replies: text with emoji,
 * gallery images, held-to-record voice, playing received voice, resending a failed message, the
 * big-image viewer and the referral card. Each test starts the shared fixture in ChatScreen and
 * opens the chat on an ask whose patient has written one message. It waits for the list to show
 * two rows before acting. A send is checked twice: against the relay's record of what reached the
 * patient, through lastSent, and against the local database, through stored and status. In that
 * database, status 1 marks a sent message and 2 a failed one. Asynchronous work is always awaited
 * with waitFor, never assumed done.
 */
package com.enterprise.wxl.consult.activity;

import static com.enterprise.wxl.consult.activity.ChatScreen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;
import com.enterprise.wxl.consult.entity.ZJInfoEntity;
import com.enterprise.wxl.consult.hx.util.SmileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/** Jobs 3-5 of the chat screen, in my ask 25110 with patient u2003. */
@RunWith(RobolectricTestRunner.class)
public class ChatReplyTest {
    /**
     * Rebuilt by setUp for every test, so no test sees another's screen state.
     */
    private ChatActivity chat;

    @Before
    public void setUp() {
        ChatScreen.start();
        chat = open("question", openAsk(1));
        // openAsk(1) leaves one patient message, yet the list holds two rows; every test counts
        // from that baseline, so the first new row sits at position 2.
        waitFor("history", () -> rows(chat) != null && rows(chat).getCount() == 2);
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, so a swapped API client, the chat login and the preferences
        // never leak into the next test.
        ChatScreen.stop();
    }

    /**
     * Polls the relay until something reached u2003, then takes the newest message and checks its
     * type. The one-element array lets the lambda hand the fetched list out, because captured
     * locals must be effectively final.
     */
    private JSONObject lastSent(String type) {
        JSONArray[] sent = new JSONArray[1];
        waitFor(type + " sent", () -> (sent[0] = sentTo("u2003")).size() > 0);
        JSONObject last = sent[0].getJSONObject(sent[0].size() - 1);
        assertEquals(type, last.getString("type"));
        return last;
    }

    /**
     * Scans every message loaded for question 25110 for the given id and returns null when none
     * matches, for example before the send has been stored.
     */
    private static MessageDBEntity stored(String id) {
        return DatabaseManager.getInstance().loadMessages("25110", -1).stream().filter(m -> m.getMessageId().equals(id)).findFirst().orElse(null);
    }

    /**
     * Returns -1 while the message is not stored yet, so a waitFor on status 1 or 2 keeps polling
     * instead of failing on null.
     */
    private static int status(String id) {
        return stored(id) == null ? -1 : stored(id).getStatus();
    }

    /**
     * Writes a blank 40×30 RGB PNG into the app's files directory, so image paths point at a real,
     * decodable file.
     */
    private File png(String name) throws Exception {
        File file = new File(chat.getFilesDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Sends one synthetic touch at x 10 and the given y; a negative y lands above the view, which
     * the voice test uses to slide off the button.
     */
    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void textReplyWithEmojiIsSentAndEmptyIsRefused() {
        // Sending with an empty input must toast and add no row, so the count stays at its
        // baseline of 2.
        click(chat, R.id.btn_send);
        assertEquals("The message is empty", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(chat).getCount());

        click(chat, R.id.ib_emoticons);
        ViewPager pager = (ViewPager) chat.findViewById(R.id.vp_expression);
        waitFor("emoji pages", () -> pager.getChildCount() > 0);
        GridView page = (GridView) pager.getChildAt(0).findViewById(R.id.gridview);
        // Item 0 is clicked twice and item 20 once, yet the expected text holds exactly one ee_1,
        // so these three clicks must net a single emoji.
        page.performItemClick(null, 0, 0);
        page.performItemClick(null, 0, 0);
        page.performItemClick(null, 20, 20);
        ((EditText) chat.findViewById(R.id.edit_text)).append(" hello");
        click(chat, R.id.btn_send);

        JSONObject sent = lastSent("TXT");
        assertEquals(SmileUtils.ee_1 + " hello", sent.getJSONObject("body").getString("message"));
        // The question attribute is a JSON string nested inside the attributes, so it is parsed a
        // second time to read questionId.
        assertEquals("25110", JSON.parseObject(sent.getJSONObject("attributes").getString("question")).getString("questionId"));
        // The local record reaches status 1 only once the send completes, which happens after the
        // relay already holds the message, hence the second wait.
        waitFor("stored as sent", () -> status(sent.getString("msgId")) == 1);
    }

    @Test
    public void imageReplyFromTheGalleryIsSentAndShown() throws Exception {
        click(chat, R.id.btn_more);
        click(chat, R.id.btn_picture);
        // Choosing a picture must start an activity for result; the test then answers that same
        // intent the way the gallery would.
        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(19, gallery.requestCode);
        File photo = png("picked.png");
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        JSONObject sent = lastSent("IMAGE");
        // Fetches the upload back from the URL in the message body; an equal length shows the
        // whole file went up.
        assertEquals(photo.length(), ChatScreen.http(sent.getJSONObject("body").getString("url"), null).length);
        assertEquals(photo.getAbsolutePath(), row(chat, 2).getLocalUrl());
        waitFor("stored as sent", () -> status(sent.getString("msgId")) == 1);

        // A cursor that has the data column but no rows: the screen finds no path for the picked
        // content Uri, must toast the no-image error, and must still close the cursor.
        RoboCursor empty = new RoboCursor();
        empty.setColumnNames(Collections.singletonList(MediaStore.Images.ImageColumns.DATA));
        Uri picked = Uri.parse("content://gallery/picked/7");
        shadowOf(chat.getContentResolver()).setCursor(picked, empty);
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(chat.getString(R.string.no_image_error), ShadowToast.getTextOfLatestToast());
        assertTrue(empty.getCloseWasCalled());
    }

    @Test
    public void voiceIsRecordedWhileHeldDiscardedAboveOrOnCancelAndTooShortRefused() throws Exception {
        click(chat, R.id.ib_voice_toggle);
        View hold = chat.findViewById(R.id.btn_voice_action);
        // Pressing the hold button must show the recording overlay at once, before any time
        // passes.
        touch(hold, MotionEvent.ACTION_DOWN, 10);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.recording_container).getVisibility());
        // Held for 1.2 seconds of real time, and the body length is expected to be 1, so the
        // length is whole seconds.
        Thread.sleep(1200);
        touch(hold, MotionEvent.ACTION_UP, 10);
        assertEquals(1, lastSent("VOICE").getJSONObject("body").getIntValue("length"));

        touch(hold, MotionEvent.ACTION_DOWN, 10);
        // Releasing at y -50, above the button, discards the recording. The next press and release
        // with no pause is refused as too short. Afterwards there are still three rows and one
        // sent message, so neither recording added anything.
        touch(hold, MotionEvent.ACTION_UP, -50);
        touch(hold, MotionEvent.ACTION_DOWN, 10);
        touch(hold, MotionEvent.ACTION_UP, 10);
        assertEquals("Recording too short", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows(chat).getCount());
        assertEquals(1, sentTo("u2003").size());

        touch(hold, MotionEvent.ACTION_DOWN, 10);
        // After the cancel, 61 seconds of main-looper time pass. The latest toast is expected to
        // still be the too-short one, so neither the cancel nor any delayed work may toast
        // something else.
        touch(hold, MotionEvent.ACTION_CANCEL, 10);
        assertFalse(hold.isPressed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Recording too short", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receivedVoicePlaysOnTapMarkedReadOneAtATime() {
        // Every media source reports a 3000 ms duration, so MediaPlayer can prepare the uploaded
        // voice files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        JSONObject attributes = attributes("2", "25110", "u2003", System.currentTimeMillis() - 300000, false);
        for (String name : new String[]{"one.amr", "two.amr"}) {
            // Each voice body points at an uploaded file that starts with an AMR header and claims
            // 3 seconds.
            JSONObject body = new JSONObject().fluentPut("url", upload(name, "#!AMR\n".getBytes())).fluentPut("length", 3);
            patientSends("u2003", "VOICE", body, attributes, 0);
        }
        waitFor("two voices", () -> rows(chat).getCount() == 4);
        ListView list = (ListView) chat.findViewById(R.id.list);
        // getView builds the row straight from the adapter, outside the list's layout, so its
        // views can be clicked and inspected directly.
        View first = rows(chat).getView(2, null, list);
        first.findViewById(R.id.bubble).performClick();
        // One tap must mark the voice read in the database, hide the unread dot and start the
        // icon's animation.
        assertTrue(stored(row(chat, 2).getMessageId()).getIsVoiceRead());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.iv_unread_voice).getVisibility());
        ImageView icon = (ImageView) first.findViewById(R.id.iv_voice);
        assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());

        // Tapping the second voice must stop the first one: the first row's icon loses its
        // animation, so only one voice plays at a time.
        rows(chat).getView(3, null, list).findViewById(R.id.bubble).performClick();
        assertFalse(icon.getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void failedMessageIsResentUnderItsStoredId() {
        // Logging out before the send makes it fail; the failure is stored with status 2.
        EMChatManager.getInstance().logout();
        ((EditText) chat.findViewById(R.id.edit_text)).setText("are you there?");
        click(chat, R.id.btn_send);
        MessageDBEntity failed = row(chat, 2);
        waitFor("failed", () -> status(failed.getMessageId()) == 2);
        String id = failed.getMessageId();
        // Reconnects the chat client, so the resend below can succeed.
        ChatScreen.chats().connect();
        waitFor("logged in again", () -> EMChatManager.getInstance().isConnected());

        View row = rows(chat).getView(2, null, (ListView) chat.findViewById(R.id.list));
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_status).getVisibility());
        // The status view is visible only on the failed row, and tapping it resends.
        row.findViewById(R.id.msg_status).performClick();
        // The resend must reuse the stored message id rather than create a new message.
        assertEquals(id, lastSent("TXT").getString("msgId"));
        waitFor("stored as sent", () -> status(id) == 1);
        // Checks the total stored for 25110, which a duplicate record from the resend would raise.
        assertEquals(3, DatabaseManager.getInstance().loadMessages("25110", -1).size());
    }

    @Test
    public void bigImageShowsALocalFileOrDownloadsARemoteOne() throws Exception {
        // A local image is passed as a file Uri under "uri"; the remote case below passes the
        // uploaded URL under "remotepath" together with a "secret" extra.
        Intent local = new Intent().putExtra("uri", Uri.fromFile(png("local.png")));
        ShowBigImage big = Robolectric.buildActivity(ShowBigImage.class, local).setup().get();
        waitFor("local image", () -> big.photoView.getDrawable() instanceof BitmapDrawable);

        String url = upload("remote.png", Files.readAllBytes(png("remote.png").toPath()));
        Intent remote = new Intent().putExtra("remotepath", url).putExtra("secret", "");
        ShowBigImage downloaded = Robolectric.buildActivity(ShowBigImage.class, remote).setup().get();
        waitFor("remote image", () -> downloaded.photoView.getDrawable() instanceof BitmapDrawable);
        // A remote image must be written to localPath, and the progress dialog must be dismissed
        // once it shows.
        assertTrue(new File(downloaded.localPath).exists());
        assertFalse(downloaded.progressDialog.isShowing());
    }

    @Test
    public void referralCardIsSentAndThePatientLinkOpensTheFile() {
        click(chat, R.id.btn_more);
        click(chat, R.id.send_evaluation_button);
        // The evaluation button starts an activity for result; the test answers with a
        // ZJInfoEntity under "infoentity", as that screen would.
        ShadowActivity.IntentForResult commit = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(20, commit.requestCode);
        ZJInfoEntity info = new ZJInfoEntity();
        info.setId(1002);
        info.setType(1);
        info.setName("Zhang Min");
        shadowOf(chat).receiveResult(commit.intent, Activity.RESULT_OK, new Intent().putExtra("infoentity", info));

        JSONObject sent = lastSent("TXT");
        // The card text is built from the entity's name.
        assertEquals("I recommend consultant Zhang Min for a second opinion", sent.getJSONObject("body").getString("message"));
        // turnConsultInfo is again a nested JSON string; its turnType is expected to equal the
        // type 1 set on the entity.
        assertEquals(1, JSON.parseObject(sent.getJSONObject("attributes").getString("turnConsultInfo")).getIntValue("turnType"));

        // Tapping users_text must open DangAnActivity with this patient's user id and question id.
        click(chat, R.id.users_text);
        Intent file = shadowOf(chat).getNextStartedActivity();
        assertEquals(DangAnActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("u2003", file.getStringExtra("userid"));
        assertEquals("25110", file.getStringExtra("questionid"));
    }
}
