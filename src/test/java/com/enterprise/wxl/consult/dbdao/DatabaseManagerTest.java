/*
 * Exercises DatabaseManager's local storage of pending questions, questions, chat messages and
 * per-patient read history against a real SQLite file under Robolectric. setUp rebuilds both
 * singletons with consult id 42, so each test writes to DB_42.db, and tearDown closes it. Tests
 * that must prove data reached the file call reopen() between writing and reading. The paging
 * tests pin the page sizes, the sort orders and that the time passed as a cursor is itself left
 * out. The last test pins that a consult id of -1 opens no database at all.
 */
package com.enterprise.wxl.consult.dbdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.wxl.consult.cache.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The local database jobs, each through DatabaseManager on the real SQLite file DB_<consultid>.db.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private DatabaseManager db;

    @Before
    public void setUp() throws Exception {
        // Both singletons outlive a test; start each test on this test's Application.
        Field prefs = PreferenceManager.class.getDeclaredField("instance");
        // The field is private, so reflection is the only way to clear it;
        // DatabaseManager.instance is cleared directly because this test sits in its package.
        prefs.setAccessible(true);
        prefs.set(null, null);
        DatabaseManager.instance = null;
        // The id is stored before the manager is used; with 42 the file is DB_42.db, which the
        // first test checks for.
        PreferenceManager.getInstance().put("consultid", 42);
        db = DatabaseManager.getInstance();
    }

    @After
    public void tearDown() {
        // Several tests have already closed db themselves (through reopen() or directly), so close
        // must tolerate a second call.
        db.close();
    }

    /** Reopens the file so that reads come from the database, not from the session's cache. */
    private void reopen() {
        // Only closes; the tests expect the next call on db to open the file again by itself.
        db.close();
    }

    /**
     * Only the id and saveTime are set and every other boxed field stays null, which the parcel
     * test relies on when it expects createTime to come back null.
     */
    private static AllQuestionEntity pending(String id, long saveTime) {
        AllQuestionEntity q = new AllQuestionEntity(id);
        q.setSaveTime(saveTime);
        return q;
    }

    private static QuestionDBEntity question(String id, long msgTime, int unread) {
        QuestionDBEntity q = new QuestionDBEntity(id);
        q.setMsgTime(msgTime);
        q.setUnReadConut(unread);
        // isClose is set explicitly, unlike beginTime, which stays null and is later checked as
        // null after a clone.
        q.setIsClose(false);
        return q;
    }

    private static MessageDBEntity message(String id, String questionId, long msgTime) {
        MessageDBEntity m = new MessageDBEntity(id);
        m.setQuestionId(questionId);
        m.setMsgTime(msgTime);
        return m;
    }

    @Test
    public void pendingQuestionsReloadTheFiveNewestAndASaveReplaces() {
        // Saves p1..p6 with saveTime 100..600; the second save of p6 below must replace its row,
        // since a duplicate p6 would push p2 out of the five-row result.
        for (int i = 1; i <= 6; i++) {
            db.saveAllQuestion(pending("p" + i, i * 100));
        }
        AllQuestionEntity again = pending("p6", 600);
        again.setQuestionContent("edited");
        db.saveAllQuestion(again);
        reopen();

        List<AllQuestionEntity> list = db.loadAllQuestions();
        assertTrue(ConsultApplication.getInstance().getDatabasePath("DB_42.db").exists());
        assertEquals(5, list.size());
        // Newest saveTime first: p6 (600), p5, p4, p3, p2 (200); p1 at 100 is the one left out.
        assertEquals("p6", list.get(0).getQuestionId());
        assertEquals("edited", list.get(0).getQuestionContent());
        assertEquals("p2", list.get(4).getQuestionId());
    }

    @Test
    public void questionsPageFifteenNewestFirst() {
        for (int i = 1; i <= 20; i++) {
            db.saveQuestion(question("q" + i, i, 0));
        }
        // -1 asks for the newest page: msgTime 20 down to 6, that is q20..q6, fifteen rows.
        List<QuestionDBEntity> first = db.loadQuestions(-1);
        assertEquals(15, first.size());
        assertEquals("q20", first.get(0).getQuestionId());
        assertEquals("q6", first.get(14).getQuestionId());

        // Passing q6's msgTime (6) as the cursor returns only older rows, q5..q1; q6 itself is not
        // repeated.
        List<QuestionDBEntity> next = db.loadQuestions(first.get(14).getMsgTime());
        assertEquals(5, next.size());
        assertEquals("q5", next.get(0).getQuestionId());
    }

    @Test
    public void messagesPageTwentyBeforeATimeOldestFirst() {
        for (int i = 1; i <= 25; i++) {
            db.saveMessage(message("m" + i, "q1", i));
        }
        // A message of another question, newer than all of q1's, must not appear in q1's pages.
        db.saveMessage(message("other", "q2", 30));

        List<MessageDBEntity> last = db.loadMessages("q1", -1);
        assertEquals(20, last.size());
        // The page holds the twenty newest messages (m6..m25) but in oldest-first order, the
        // reverse of the question list.
        assertEquals("m6", last.get(0).getMessageId());
        assertEquals("m25", last.get(19).getMessageId());

        List<MessageDBEntity> older = db.loadMessages("q1", last.get(0).getMsgTime());
        assertEquals(5, older.size());
        assertEquals("m1", older.get(0).getMessageId());
        assertEquals("m5", older.get(4).getMessageId());
    }

    @Test
    public void sendStatusAndVoiceReadAreStored() {
        MessageDBEntity voice = message("v1", "q1", 1);
        voice.setStatus(3);
        voice.setIsVoiceRead(false);
        db.saveMessage(voice);

        // Status goes from 3 to 1 and voice-read from false to true; reading after reopen() shows
        // both updates are in the file.
        db.updateMessageStatus("v1", 1);
        db.markVoiceRead("v1");
        reopen();

        MessageDBEntity stored = db.loadMessages("q1", -1).get(0);
        assertEquals(Integer.valueOf(1), stored.getStatus());
        assertTrue(stored.getIsVoiceRead());
    }

    @Test
    public void unreadCountSumsTheQuestions() {
        db.saveQuestion(question("q1", 1, 2));
        db.saveQuestion(question("q2", 2, 0));
        db.saveQuestion(question("q3", 3, 3));
        // 2 + 0 + 3 = 5: the sum of each question's unread counter, not the number of questions
        // with unread messages, which would be 2.
        assertEquals(5, db.countUnread());
    }

    @Test
    public void closingAQuestionIsStoredAndSurvivesAParcelCopy() {
        // Every field gets a value here, unlike the next test, so this case clones a fully filled
        // row.
        QuestionDBEntity q = question("q1", 1, 0);
        q.setCreateTime(1L);
        q.setSex(1);
        q.setAge(30);
        q.setQuestionType(0);
        q.setMsgContentType(0);
        q.setBeginTime(0L);
        q.setRecMsgCount(0);
        db.saveQuestion(q);

        db.closeQuestion("q1");
        reopen();

        QuestionDBEntity stored = db.loadQuestion("q1");
        assertTrue(stored.getIsClose());
        QuestionDBEntity copy = stored.clone();
        assertEquals("q1", copy.getQuestionId());
        assertTrue(copy.getIsClose());
    }

    @Test
    public void rowsWithNullFieldsParcelAndCloneKeepingTheNulls() {
        db.saveAllQuestion(pending("p1", 100));
        db.saveQuestion(question("q1", 1, 0));
        reopen();

        Parcel parcel = Parcel.obtain();
        db.loadAllQuestions().get(0).writeToParcel(parcel, 0);
        // Rewind before reading, since writing leaves the position at the end of the data.
        parcel.setDataPosition(0);
        AllQuestionEntity pending = AllQuestionEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(Long.valueOf(100), pending.getSaveTime());
        assertNull(pending.getCreateTime());
        QuestionDBEntity copy = db.loadQuestion("q1").clone();
        assertEquals(Long.valueOf(1), copy.getMsgTime());
        assertNull(copy.getBeginTime());
    }

    @Test
    public void pendingQuestionsAreDeletedByIdAndByTime() {
        db.saveAllQuestion(pending("p1", 100));
        db.saveAllQuestion(pending("p2", 200));
        db.saveAllQuestion(pending("p3", 300));

        db.deleteAllQuestionById("p3");
        // p1 (saveTime 100) is removed and p2 (200) stays, so a row at exactly the given time is
        // kept; p3 is already gone by id.
        db.deleteAllQuestionByTime(200);

        List<AllQuestionEntity> left = db.loadAllQuestions();
        assertEquals(1, left.size());
        assertEquals("p2", left.get(0).getQuestionId());
    }

    @Test
    public void readScaleHistoryIdsAreSavedPerPatient() {
        db.saveLocalHistory(new LocalHistotyEntity("u1", "3"));
        // A second save for the same patient replaces its ids rather than adding a row.
        db.saveLocalHistory(new LocalHistotyEntity("u1", "3,7"));
        reopen();

        assertEquals("3,7", db.loadLocalHistory("u1").getReadIds());
        assertNull(db.loadLocalHistory("u2"));
    }

    @Test
    public void withoutAConsultIdNothingOpens() {
        // This is changed after setUp created the manager, so the id is expected to be read when
        // the database is used, not when the manager is built.
        PreferenceManager.getInstance().put("consultid", -1);

        db.saveQuestion(question("q1", 1, 1));
        assertTrue(db.loadAllQuestions().isEmpty());
        assertTrue(db.loadMessages("q1", -1).isEmpty());
        assertNull(db.loadQuestion("q1"));
        assertEquals(0, db.countUnread());
        // No database file of any name may exist, not only DB_-1.db.
        assertEquals(0, ConsultApplication.getInstance().databaseList().length);
        db.close();
        assertFalse(ConsultApplication.getInstance().getDatabasePath("DB_-1.db").exists());
    }
}
