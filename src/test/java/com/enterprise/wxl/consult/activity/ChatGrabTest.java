package com.enterprise.wxl.consult.activity;

import static com.enterprise.wxl.consult.activity.ChatScreen.rows;
import static com.enterprise.wxl.consult.activity.ChatScreen.sentTo;
import static com.enterprise.wxl.consult.activity.ChatScreen.text;
import static com.enterprise.wxl.consult.activity.ChatScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.dbdao.AllQuestionEntity;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 1 of the chat screen: grabbing a pending question from the free-question list. */
@RunWith(RobolectricTestRunner.class)
public class ChatGrabTest {

    @Before
    public void setUp() {
        ChatScreen.start();
    }

    @After
    public void tearDown() throws Exception {
        ChatScreen.stop();
    }

    private static ChatActivity open(String questionId, String user) {
        return Robolectric.buildActivity(ChatActivity.class,
                ChatScreen.chat("allquestion", ChatScreen.pendingQuestion(questionId, user))).setup().get();
    }

    @Test
    public void grabStartsTheConsultWithTheAutoReplyAndTheCountdown() {
        ChatActivity chat = open("25108", "u2001");
        assertEquals("139*******1", text(chat, R.id.mobile_text));
        assertEquals("Grab this question", text(chat, R.id.btn_voice_mode));
        MessageDBEntity card = (MessageDBEntity) rows(chat).getItem(0);
        assertEquals(3, (int) card.getContentType());
        assertTrue(card.getContent().contains("Panic before exams."));

        chat.findViewById(R.id.btn_voice_mode).performClick();
        waitFor("auto reply", () -> sentTo("u2001").size() == 1);
        JSONObject reply = sentTo("u2001").getJSONObject(0);
        assertEquals(chat.getString(R.string.msg_accept_auto), reply.getJSONObject("body").getString("message"));
        JSONObject attributes = reply.getJSONObject("attributes");
        assertEquals("1", attributes.getString("source"));
        assertEquals(1, JSON.parseObject(attributes.getString("question")).getIntValue("isSayHi"));
        assertTrue(text(chat, R.id.timer_text).startsWith("Time left: "));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.voice_input_bar).getVisibility());
        assertNotNull(DatabaseManager.getInstance().loadQuestion("25108"));
        assertNull(ChatScreen.pending("25108"));

        chat.onBackPressed();
        assertNotNull(ChatScreen.myAsk("25108"));
    }

    @Test
    public void refusalShowsTheServersText() {
        ChatActivity chat = open("25112", "u2002");
        chat.findViewById(R.id.btn_voice_mode).performClick();
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Another counsellor has taken this question", ShadowToast.getTextOfLatestToast());
        assertNull(DatabaseManager.getInstance().loadQuestion("25112"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.input_bar).getVisibility());
    }

    @Test
    public void failureDropsThePendingQuestion() {
        ChatActivity chat = open("25199", "u2003");
        chat.findViewById(R.id.btn_voice_mode).performClick();
        waitFor("failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(chat.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertNull(ChatScreen.pending("25199"));
        for (AllQuestionEntity q : DatabaseManager.getInstance().loadAllQuestions()) {
            assertNotEquals("25199", q.getQuestionId());
        }
    }
}
