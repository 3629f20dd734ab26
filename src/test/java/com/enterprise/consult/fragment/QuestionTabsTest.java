/*
 * Covers the free-questions list and the my-asks list of MainActivity. Both tests seed the local
 * database through DatabaseManager before the activity starts, then start the chat service, whose
 * caches feed both lists. The first test checks that only five stored questions show, that a
 * question pushed through relaySend goes to the top and opens ChatActivity, and that stopping the
 * activity prunes the table. The second pages through seventeen asks, fifteen at first. It holds
 * the page load in a captured AsyncTask runnable so a tap during loading can be tested.
 */
package com.enterprise.consult.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.enterprise.consult.chat.ChatManager;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.ChatActivity;
import com.enterprise.wxl.consult.activity.MainActivity;
import com.enterprise.wxl.consult.dbdao.AllQuestionEntity;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;


/** The free-questions tab and the my-asks tab, fed by the chat relay and the local database. */
@RunWith(RobolectricTestRunner.class)
public class QuestionTabsTest extends TabsTestBase {

    @Test
    public void freeQuestionsFiveNewestOpenChat() throws Exception {
        loggedIn(1002);
        final DatabaseManager db = DatabaseManager.getInstance();
        long now = System.currentTimeMillis();
        // Six questions, q0 to q5, spaced a minute apart in one time field and a second apart in
        // another, so q5 is the newest and q0 the oldest. Consult 1002 is of type 2, which takes
        // free questions.
        for (int i = 0; i < 6; i++)
            db.saveAllQuestion(new AllQuestionEntity("q" + i, now - 60000L * (6 - i), 1, now - 1000L * (6 - i), null,
                    30, "Old question " + i, "u2001", 0, 1, null, "pat2001", "13900139001"));
        MainActivity activity = showMain();
        final ListView list = (ListView) activity.findViewById(R.id.question_all_list);
        // The loading view stays up until the chat service has filled its caches.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.question_all_loading).getVisibility());

        startChat();
        assertEquals(View.GONE, activity.findViewById(R.id.question_all_loading).getVisibility());
        // Only five of the six are listed, newest first: q5 down to q1.
        assertEquals(5, list.getAdapter().getCount());

        JSONObject question = new JSONObject().fluentPut("questionId", "q9").fluentPut("sex", 0).fluentPut("age", 25)
                .fluentPut("brief", "I cannot sleep before exams").fluentPut("createTime", now);
        JSONObject user = new JSONObject().fluentPut("userId", "u2001").fluentPut("mobile", "13900139001")
                .fluentPut("hxId", "pat2001");
        // Sent as the patient with source, questionType and isTurn all "0". The question and user
        // objects travel as JSON strings inside the attributes. q9 then tops the list and pushes
        // q1 out, and sex 0 with age 25 shows as "Male, age 25".
        relaySend("doc1002", "I cannot sleep before exams", new JSONObject().fluentPut("source", "0")
                .fluentPut("questionType", "0").fluentPut("isTurn", "0")
                .fluentPut("question", question.toJSONString()).fluentPut("userInfo", user.toJSONString()));
        await(() -> "I cannot sleep before exams".equals(text(list.getAdapter().getView(0, null, list), R.id.question)));
        assertEquals("Male, age 25", text(list.getAdapter().getView(0, null, list), R.id.answer));

        shadowOf(list).performItemClick(0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The tapped row travels as a parcelable AllQuestionEntity under "allquestion".
        assertEquals("q9", ((AllQuestionEntity) chat.getParcelableExtra("allquestion")).getQuestionId());

        // Stopping prunes the stored questions older than the last one shown (q2): q0 and q1 go.
        main.pause().stop().destroy();
        main = null;
        // The pruning runs asynchronously, so the check is retried. q9 is deleted on each try so
        // only seeded rows are counted: q0 and q1 go, and q2 to q5 leave four rows.
        await(() -> {
            db.deleteAllQuestionById("q9");
            return db.loadAllQuestions().size() == 4;
        });
    }

    @Test
    public void myAsksStateAndPaging() throws Exception {
        loggedIn(1001);
        DatabaseManager db = DatabaseManager.getInstance();
        long now = System.currentTimeMillis();
        // Seventeen asks, a0 to a16, a minute apart with a0 the newest. a0, a1 and a2 differ in
        // the fields behind the texts of the first three rows checked below.
        for (int i = 0; i < 17; i++)
            db.saveQuestion(new QuestionDBEntity("a" + i, now, 1, null, "Question " + i, now - 60000L * i, 1,
                    "pat2001", i == 0 ? 2 : 0, 0, 30, "u2001", 0, i == 0 ? "Hello doctor" : null, i == 1 ? 5 : 0,
                    0, null, -1, i == 2, "13900139001", now, 0));
        MainActivity activity = showMain();
        startChat();
        // Consult 1001 is of type 1: its free-questions tab only shows the tip.
        assertEquals("Your account does not take free questions.",
                ((TextView) activity.findViewById(R.id.question_status_text)).getText().toString());
        tab(R.id.rb_myask);

        final ListView list = (ListView) activity.findViewById(R.id.question_listview);
        // The first page holds 15 of the 17 asks.
        assertEquals(15, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Question", text(first, R.id.question_type));
        assertEquals("Hello doctor", text(first, R.id.question_message));
        assertEquals(View.VISIBLE, first.findViewById(R.id.question_unread_dot).getVisibility());
        assertEquals("In progress", text(first, R.id.question_close));
        assertEquals("Booking", text(list.getAdapter().getView(1, null, list), R.id.question_type));
        assertEquals("Closed", text(list.getAdapter().getView(2, null, list), R.id.question_close));

        // Selecting the last loaded row scrolls to the end, so an idle scroll state then asks for
        // the next page.
        list.setSelection(14);
        idle();
        MyAskFragment fragment = (MyAskFragment) activity.getSupportFragmentManager().findFragmentByTag("myask");
        // While the page loads, a tap on the loading footer opens nothing.
        List<Runnable> loads = new ArrayList<>();
        // With AsyncTask work captured in loads, the page load stays pending and the loading
        // footer at position 15 stays on screen for the tap.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Selecting again after the scroll callback keeps row 14 and the footer in view for tap.
        list.setSelection(14);
        tap(list, 15);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The default executor is restored, and the captured load then runs on its own thread,
        // outside the main looper.
        ShadowPausedAsyncTask.overrideExecutor(null);
        new Thread(loads.get(0)).start();
        // LoadQuestionTask appends the page off the main thread and posts to it after: let it
        // finish before the looper (and its layout pass) runs again.
        List<QuestionDBEntity> all = ChatManager.getInstance(RuntimeEnvironment.getApplication()).getDbQuestions();
        // Sleeps in 10 ms steps, for at most five seconds, until the list holds all 17 asks,
        // without idling the looper in between.
        for (long end = System.currentTimeMillis() + 5000; all.size() < 17 && System.currentTimeMillis() < end; ) Thread.sleep(10);
        await(() -> list.getAdapter().getCount() == 17);
        // With all 17 loaded there is no footer, so no further page will be asked for.
        assertEquals(0, list.getFooterViewsCount());

        // Position 16 is the oldest ask, loaded only by the second page.
        shadowOf(list).performItemClick(16);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("a16", ((QuestionDBEntity) chat.getParcelableExtra("question")).getQuestionId());
    }
}
