package com.enterprise.wxl.consult.activity;

import static com.enterprise.wxl.consult.activity.ChatScreen.open;
import static com.enterprise.wxl.consult.activity.ChatScreen.rows;
import static com.enterprise.wxl.consult.activity.ChatScreen.sentTo;
import static com.enterprise.wxl.consult.activity.ChatScreen.text;
import static com.enterprise.wxl.consult.activity.ChatScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;
import com.enterprise.wxl.consult.entity.ZJInfoEntity;
import com.enterprise.wxl.consult.hx.util.SmileUtils;
import com.enterprise.consult.chat.ChatManager;
import com.easemob.chat.EMChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Jobs 3-5 of the chat screen: replies, playing a received voice, resending, big images, cards. */
@RunWith(RobolectricTestRunner.class)
public class ChatReplyTest {
    private ChatActivity chat;

    @Before
    public void setUp() {
        ChatScreen.start();
        chat = open(ChatScreen.openAsk(1));
        waitFor("history", () -> rows(chat) != null && rows(chat).getCount() == 2);
    }

    @After
    public void tearDown() throws Exception {
        ChatScreen.stop();
    }

    private JSONObject lastSent(String type) {
        waitFor(type + " sent", () -> sentTo("u2003").size() > 0);
        JSONObject sent = sentTo("u2003").getJSONObject(sentTo("u2003").size() - 1);
        assertEquals(type, sent.getString("type"));
        return sent;
    }

    private MessageDBEntity stored(String messageId) {
        for (MessageDBEntity m : DatabaseManager.getInstance().loadMessages("25110", -1)) {
            if (m.getMessageId().equals(messageId)) return m;
        }
        return null;
    }

    private int status(String messageId) {
        MessageDBEntity m = stored(messageId);
        return m == null ? -1 : m.getStatus();
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void textReplyWithEmojiIsSentAndEmptyIsRefused() {
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("The message is empty", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(chat).getCount());

        chat.findViewById(R.id.ib_emoticons).performClick();
        waitFor("emoji pages", () -> ((ViewPager) chat.findViewById(R.id.vp_expression)).getChildCount() > 0);
        GridView page = (GridView) ((ViewPager) chat.findViewById(R.id.vp_expression)).getChildAt(0).findViewById(R.id.gridview);
        page.performItemClick(null, 0, 0);
        page.performItemClick(null, 0, 0);
        page.performItemClick(null, 20, 20);
        EditText input = (EditText) chat.findViewById(R.id.edit_text);
        assertEquals(SmileUtils.ee_1, input.getText().toString());
        input.append(" hello");
        chat.findViewById(R.id.btn_send).performClick();

        JSONObject sent = lastSent("TXT");
        assertEquals(SmileUtils.ee_1 + " hello", sent.getJSONObject("body").getString("message"));
        assertEquals("25110", JSON.parseObject(sent.getJSONObject("attributes").getString("question")).getString("questionId"));
        assertEquals("", input.getText().toString());
        waitFor("stored as sent", () -> status(sent.getString("msgId")) == 1);
    }

    @Test
    public void imageReplyFromTheCameraIsSentAndShown() throws Exception {
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.btn_take_picture).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(18, camera.requestCode);
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(photo.toPath(), png());
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);

        JSONObject sent = lastSent("IMAGE");
        assertEquals(photo.length(), ChatScreen.get(sent.getJSONObject("body").getString("url")).length);
        MessageDBEntity row = (MessageDBEntity) rows(chat).getItem(2);
        assertEquals(photo.getAbsolutePath(), row.getLocalUrl());
        waitFor("stored as sent", () -> status(sent.getString("msgId")) == 1);
    }

    @Test
    public void voiceReplyIsRecordedWhileHeldAndDiscardedAboveTheButton() throws Exception {
        chat.findViewById(R.id.ib_voice_toggle).performClick();
        View hold = chat.findViewById(R.id.btn_voice_action);
        touch(hold, MotionEvent.ACTION_DOWN, 10);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.recording_container).getVisibility());
        Thread.sleep(1200);
        touch(hold, MotionEvent.ACTION_UP, 10);
        assertEquals(1, lastSent("VOICE").getJSONObject("body").getIntValue("length"));

        touch(hold, MotionEvent.ACTION_DOWN, 10);
        touch(hold, MotionEvent.ACTION_UP, -50);
        touch(hold, MotionEvent.ACTION_DOWN, 10);
        touch(hold, MotionEvent.ACTION_UP, 10);
        assertEquals("Recording too short", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows(chat).getCount());
        assertEquals(1, sentTo("u2003").size());
    }

    @Test
    public void receivedVoicePlaysOnTapOneAtATime() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        JSONObject attributes = ChatScreen.attributes("2", "25110", "u2003", System.currentTimeMillis() - 300000, false);
        for (String name : new String[]{"one.amr", "two.amr"}) {
            String url = ChatScreen.upload(name, "#!AMR\n".getBytes());
            ChatScreen.patientSends("u2003", "VOICE", new JSONObject().fluentPut("url", url).fluentPut("length", 3), attributes, 0);
        }
        waitFor("two voices", () -> rows(chat).getCount() == 4);
        ListView list = (ListView) chat.findViewById(R.id.list);
        View first = rows(chat).getView(2, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_unread_voice).getVisibility());
        first.findViewById(R.id.bubble).performClick();
        MessageDBEntity voice = (MessageDBEntity) rows(chat).getItem(2);
        assertTrue(stored(voice.getMessageId()).getIsVoiceRead());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.iv_unread_voice).getVisibility());
        ImageView firstIcon = (ImageView) first.findViewById(R.id.iv_voice);
        assertTrue(((AnimationDrawable) firstIcon.getDrawable()).isRunning());

        rows(chat).getView(3, null, list).findViewById(R.id.bubble).performClick();
        assertFalse(firstIcon.getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void failedMessageIsResentUnderItsStoredId() {
        EMChatManager.getInstance().logout();
        ((EditText) chat.findViewById(R.id.edit_text)).setText("are you there?");
        chat.findViewById(R.id.btn_send).performClick();
        MessageDBEntity failed = (MessageDBEntity) rows(chat).getItem(2);
        waitFor("failed", () -> status(failed.getMessageId()) == 2);
        ChatManager.getInstance(chat).connect();
        waitFor("logged in again", () -> EMChatManager.getInstance().isConnected());

        ListView list = (ListView) chat.findViewById(R.id.list);
        View row = rows(chat).getView(2, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_status).getVisibility());
        row.findViewById(R.id.msg_status).performClick();
        assertEquals(failed.getMessageId(), lastSent("TXT").getString("msgId"));
        waitFor("stored as sent", () -> status(failed.getMessageId()) == 1);
        assertEquals(3, DatabaseManager.getInstance().loadMessages("25110", -1).size());
    }

    @Test
    public void bigImageShowsALocalFileOrDownloadsARemoteOne() throws Exception {
        File local = new File(chat.getFilesDir(), "local.png");
        Files.write(local.toPath(), png());
        ShowBigImage big = Robolectric.buildActivity(ShowBigImage.class,
                new Intent().putExtra("uri", Uri.fromFile(local))).setup().get();
        waitFor("local image", () -> big.photoView.getDrawable() instanceof BitmapDrawable);

        String url = ChatScreen.upload("remote.png", png());
        ShowBigImage remote = Robolectric.buildActivity(ShowBigImage.class,
                new Intent().putExtra("remotepath", url).putExtra("secret", "")).setup().get();
        waitFor("remote image", () -> remote.photoView.getDrawable() instanceof BitmapDrawable);
        assertTrue(new File(remote.localPath).exists());
        assertFalse(remote.progressDialog.isShowing());
    }

    @Test
    public void referralCardIsSentAndThePatientLinkOpensTheFile() {
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.send_evaluation_button).performClick();
        ShadowActivity.IntentForResult commit = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ZJCommitActivity.class.getName(), commit.intent.getComponent().getClassName());
        assertEquals(20, commit.requestCode);
        ZJInfoEntity info = new ZJInfoEntity();
        info.setId(1002);
        info.setType(1);
        info.setName("Zhang Min");
        info.setTitle("Chief psychologist");
        info.setBrief("Works with families and mood problems.");
        shadowOf(chat).receiveResult(commit.intent, Activity.RESULT_OK, new Intent().putExtra("infoentity", info));

        JSONObject sent = lastSent("TXT");
        assertEquals("I recommend consultant Zhang Min for a second opinion", sent.getJSONObject("body").getString("message"));
        JSONObject card = JSON.parseObject(sent.getJSONObject("attributes").getString("turnConsultInfo"));
        assertEquals(1002, card.getIntValue("turnId"));
        assertEquals(1, card.getIntValue("turnType"));

        chat.findViewById(R.id.users_text).performClick();
        Intent file = shadowOf(chat).getNextStartedActivity();
        assertEquals(DangAnActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("u2003", file.getStringExtra("userid"));
        assertEquals("25110", file.getStringExtra("questionid"));
    }
}
