/*
 * Checks the chat screen's question flow: grabbing a pending question, working in one of the
 * consult's own asks, leaving it, and the ways an ask ends. ChatScreen is started before each test
 * and stopped after it. Its statically imported helpers open a ChatActivity in "allquestion" mode
 * for pending questions or "question" mode for own asks, and read texts and rows from it. Other
 * helpers wait on conditions and look at what was sent to a patient or stored. The tests then
 * assert on both the screen and the rows DatabaseManager holds.
 */
package com.enterprise.wxl.consult.activity;

import static com.enterprise.wxl.consult.activity.ChatScreen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;
import com.enterprise.wxl.consult.hxwidget.EaseChatMessageList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Jobs 1, 2 and 6 of the chat screen: grab a pending question, open my asks, leave, the end. */
@RunWith(RobolectricTestRunner.class)
public class ChatQuestionTest {
    /**
     * Shown in the timer text once an ask is closed, whether by a close message, by the server or
     * by the countdown running out.
     */
    private static final String CLOSED = "This consult has ended";

    @Before
    public void setUp() {
        ChatScreen.start();
    }

    @After
    public void tearDown() throws Exception {
        ChatScreen.stop();
    }

    @Test
    public void grabStartsTheConsultWithTheAutoReplyAndTheCountdown() {
        ChatActivity chat = open("allquestion", pendingQuestion("25108", "u2001"));
        assertEquals("139*******1", text(chat, R.id.mobile_text));
        assertEquals("Grab this question", text(chat, R.id.btn_voice_mode));
        // The first row, of content type 3, carries the question text itself.
        assertEquals(3, (int) row(chat, 0).getContentType());
        assertTrue(row(chat, 0).getContent().contains("Panic before exams."));

        // Grabbing sends exactly one auto reply with source "1", starts the countdown, and stores
        // the question locally. It also drops the question from the pending list. It shows up
        // among the consult's asks after the screen is left.
        click(chat, R.id.btn_voice_mode);
        waitFor("auto reply", () -> sentTo("u2001").size() == 1);
        JSONObject reply = sentTo("u2001").getJSONObject(0);
        assertEquals(chat.getString(R.string.msg_accept_auto), reply.getJSONObject("body").getString("message"));
        assertEquals("1", reply.getJSONObject("attributes").getString("source"));
        assertTrue(text(chat, R.id.timer_text).startsWith("Time left: "));
        assertNotNull(DatabaseManager.getInstance().loadQuestion("25108"));
        assertNull(pending("25108"));
        chat.onBackPressed();
        assertNotNull(myAsk("25108"));
    }

    @Test
    public void grabRefusalShowsTheServersText() {
        // For this question the server refuses the grab; its own text is shown and nothing is
        // stored.
        ChatActivity chat = open("allquestion", pendingQuestion("25112", "u2002"));
        click(chat, R.id.btn_voice_mode);
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Another counsellor has taken this question", ShadowToast.getTextOfLatestToast());
        assertNull(DatabaseManager.getInstance().loadQuestion("25112"));
    }

    @Test
    public void grabFailureDropsThePendingQuestion() {
        // A failed grab shows try_again and drops the pending question as well, leaving no local
        // question.
        ChatActivity chat = open("allquestion", pendingQuestion("25199", "u2003"));
        click(chat, R.id.btn_voice_mode);
        waitFor("failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(chat.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertNull(pending("25199"));
        assertEquals(0, DatabaseManager.getInstance().loadAllQuestions().size());
    }

    @Test
    public void closeMessageOnAPendingQuestionShowsItClosed() {
        ChatActivity chat = open("allquestion", pendingQuestion("25108", "u2001"));
        MessageDBEntity close = new MessageDBEntity();
        close.setQuestionId("25108");
        close.setContent("closed");
        // A received message of content type 6 closes the question. It is handed straight to the
        // screen's event handler.
        close.setContentType(6);
        close.setIsReceiveMsg(true);
        close.setMsgTime(System.currentTimeMillis());
        chat.onEventMainThread(close);
        assertEquals(CLOSED, text(chat, R.id.timer_text));
    }

    @Test
    public void openAskCountsDownAndShowsTheTwentyNewestThenOlderOnScrollTop() {
        // Twenty-five messages plus the question row: the first load shows only the 20 newest,
        // ending with "message 25". Settling at the top loads the rest, for 26 rows with the
        // question row first.
        ChatActivity chat = open("question", openAsk(25));
        waitFor("20 newest", () -> rows(chat) != null && rows(chat).getCount() == 20);
        assertEquals("message 25", row(chat, 19).getContent());
        waitFor("countdown", () -> text(chat, R.id.timer_text).startsWith("Time left: "));

        ListView list = (ListView) chat.findViewById(R.id.list);
        list.setSelection(0);
        // Runs the posted selection before the scroll event is sent.
        shadowOf(Looper.getMainLooper()).idle();
        ((EaseChatMessageList) chat.findViewById(R.id.messagelist))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("older messages", () -> rows(chat).getCount() == 26);
        assertEquals(3, (int) row(chat, 0).getContentType());
        assertEquals("message 1", row(chat, 1).getContent());
    }

    @Test
    public void storedRowOfAnUnknownTypeShowsAsText() {
        QuestionDBEntity ask = openAsk(1);
        // Content type 7 is not one the screen knows, yet it is rendered as plain text. The three
        // rows are the question, one message and this one.
        DatabaseManager.getInstance().saveMessage(new MessageDBEntity("m7", null, "25110", 1, false,
                System.currentTimeMillis(), 7, "from a newer app", null, false, 0, null, null, 0, true));
        ChatActivity chat = open("question", ask);
        waitFor("history", () -> rows(chat) != null && rows(chat).getCount() == 3);
        View row = rows(chat).getView(2, null, (ListView) chat.findViewById(R.id.list));
        assertEquals("from a newer app", ((TextView) row.findViewById(R.id.text_text)).getText().toString());
    }

    @Test
    public void unstartedAskShowsTheStartButton() {
        // The patient's message puts question 25109 among the consult's asks without starting it.
        // The screen then offers Start consult, and pressing it starts the countdown and shows the
        // voice input bar.
        patientSays("u2002", "question", attributes("0", "25109", "u2002", 0, true), 0);
        waitFor("transferred question", () -> myAsk("25109") != null);
        ChatActivity chat = open("question", myAsk("25109"));
        assertEquals("Start consult", text(chat, R.id.btn_voice_mode));
        click(chat, R.id.btn_voice_mode);
        waitFor("started", () -> text(chat, R.id.timer_text).startsWith("Time left: "));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.voice_input_bar).getVisibility());
    }

    @Test
    public void serverCloseIsStoredAndAClosedAskOpensClosed() {
        // The server closes this ask once it is opened. The close is stored on the question, so
        // reopening from the stored row shows it closed at once.
        ChatActivity chat = open("question", ask("25111", "u2001", 240, 1));
        waitFor("closed by the server", () -> text(chat, R.id.timer_text).equals(CLOSED));
        assertTrue(DatabaseManager.getInstance().loadQuestion("25111").getIsClose());
        chat.onBackPressed();
        assertEquals(CLOSED, text(open("question", DatabaseManager.getInstance().loadQuestion("25111")), R.id.timer_text));
    }

    @Test
    public void leavingSavesTheQuestionAndReportsTheReceivedCount() throws Exception {
        ChatActivity chat = open("question", openAsk(2));
        // Recording starts before the back click so the count report is captured. The report names
        // the question id and the 2 messages received.
        List<String> requests = ChatScreen.recordRequests();
        click(chat, R.id.back_fillimgbnt);
        assertTrue(chat.isFinishing());
        assertEquals(0, (int) DatabaseManager.getInstance().loadQuestion("25110").getUnReadConut());
        waitFor("count reported", () -> requests.contains("/questionTimes 25110 2"));
    }

    @Test
    public void countdownEndShowsTheAskClosed() {
        ChatActivity chat = open("question", openAsk(1));
        waitFor("countdown", () -> text(chat, R.id.timer_text).startsWith("Time left: "));
        // Twenty-six minutes of looper time runs the countdown out, which shows the ask closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(26));
        assertEquals(CLOSED, text(chat, R.id.timer_text));
    }
}
