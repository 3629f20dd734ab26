/*
 * Runs the app's chat background work end to end under Robolectric against a local backend server.
 * Each test writes login prefs, optionally shows MainActivity and starts HXService. A patient
 * account then sends messages through the backend relay, and the test waits for their effects on
 * the database, caches, badges, prefs, dialogs and notifications. Singletons are reset before each
 * test; the activity, service and chat session are torn down after it. await polls for each result
 * and idles the main looper between checks, since results arrive from other threads and
 * main-thread work runs only when the looper is idled.
 */
package com.enterprise.consult.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.LoginActivity;
import com.enterprise.wxl.consult.activity.MainActivity;
import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.dbdao.AllQuestionEntity;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;
import com.enterprise.wxl.consult.widget.BadgeRadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * The background chat jobs, with the app logged in and a patient played through the chat relay of
 * the backend stand-in (POST /chat/send without a session).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Base of the relay endpoints; http appends send or login to it.
     */
    private static final String RELAY = "http://consult.example:9600/chat/";
    private Application app;
    private ActivityController<MainActivity> main;
    private ServiceController<HXService> service;
    /**
     * Set by toBackground so tearDown does not pause and stop an activity that is already stopped.
     */
    private boolean mainStopped;

    @BeforeClass
    public static void startBackend() {
        // Started once per class; setUp only resets its state between tests.
        backend.BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        backend.BackendServer.reset();
        // The app's singletons outlive a test; each test gets them fresh for its own Application.
        for (Class<?> c : new Class<?>[]{PreferenceManager.class, DatabaseManager.class, NotificationHelper.class, ChatManager.class}) {
            // Each listed class must declare a static field named instance, or getDeclaredField
            // throws and the test fails in setup.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        // Clears the static activity list so activities from an earlier test are not counted as
        // open.
        ConsultApplication.activities.clear();
    }

    @After
    public void tearDown() {
        if (main != null) {
            // An activity must be stopped before destroy; tests that went to the background have
            // already stopped it.
            if (!mainStopped) main.pause().stop();
            main.destroy();
        }
        if (service != null) service.destroy();
        // Logs the chat session out so the next test starts unconnected.
        EMChatManager.getInstance().logout();
    }

    /** Prefs as LoginActivity saves them after the server login. */
    private void loggedIn(int consultId, String hxId, int type) {
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.put("consultid", consultId);
        prefs.put("consultphone", "13800138000");
        prefs.put("consulttype", type);
        prefs.put("workstatus", 1);
        // HX_userid names the chat account that relay messages are addressed to; tests pass the
        // same id as the to of their messages.
        prefs.put("HX_userid", hxId);
        prefs.put("HX_password", "YOUR_HX_PASSWORD");
    }

    private void showMain(Intent intent) {
        // setup runs create, start and resume, so Main is in the foreground afterwards.
        main = (intent == null ? Robolectric.buildActivity(MainActivity.class) : Robolectric.buildActivity(MainActivity.class, intent)).setup();
    }

    private void toBackground() {
        main.pause().stop();
        mainStopped = true;
    }

    /** HXService as MainActivity starts it; waits until both caches loaded and the listener is on. */
    private void startChat() {
        // Only create is run here; the wait covers the chat connection and both question caches,
        // so messages sent afterwards reach a ready listener.
        service = Robolectric.buildService(HXService.class).create();
        final ChatManager manager = ChatManager.getInstance(app);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return EMChatManager.getInstance().isConnected() && manager.getAllQuestions() != null
                        && manager.getDbQuestions() != null;
            }
        });
    }

    private static void await(Callable<Boolean> condition) {
        // Polls for up to 10 seconds in 50 ms steps; a timeout fails through assertTrue, and
        // exceptions from the condition or the sleep are rethrown as AssertionError.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                // Idling runs main-thread work posted since the last check, which is where UI and
                // event results appear.
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One last idle after success, so work posted just as the condition turned true also runs
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject http(String path, String body) throws Exception {
        // A null body leaves the request as a GET; otherwise it becomes a JSON POST.
        HttpURLConnection c = (HttpURLConnection) new URL(RELAY + path).openConnection();
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        InputStream in = c.getInputStream();
        // The \A delimiter makes the whole stream a single token.
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return JSON.parseObject(text);
    }

    /** The patient pat2001 sends a text with these attributes (name, value pairs) to the doctor. */
    private static void patientSends(String to, String text, String... attributes) throws Exception {
        JSONObject attrs = new JSONObject();
        // Attributes come in name and value pairs, so the count must be even.
        for (int i = 0; i < attributes.length; i += 2) attrs.put(attributes[i], attributes[i + 1]);
        JSONObject message = new JSONObject();
        message.put("type", "TXT");
        message.put("from", "pat2001");
        message.put("to", to);
        message.put("body", new JSONObject().fluentPut("message", text));
        message.put("attributes", attrs);
        // The relay takes the sender and the full message object; its reply must carry ok true or
        // the test fails here.
        JSONObject reply = http("send", new JSONObject().fluentPut("from", "pat2001").fluentPut("message", message).toJSONString());
        assertTrue(reply.getBooleanValue("ok"));
    }

    private static String question(String id, String extra) {
        // createTime is set to now, and extra is spliced in before the closing brace, so it must
        // start with a comma, as the closeType case below does.
        return "{\"questionId\":\"" + id + "\",\"sex\":1,\"age\":30,\"symptomType\":1,\"brief\":\"I cannot sleep\","
                + "\"createTime\":" + System.currentTimeMillis() + extra + "}";
    }

    private static final String USER = "{\"userId\":\"u2001\",\"mobile\":\"13900139001\",\"hxId\":\"pat2001\"}";

    /**
     * Source 0 with questionType 0 opens a question; in the tests below isTurn "0" lands it in the
     * pending free list and "1" in the doctor's own asks.
     */
    private static void newQuestion(String to, String id, String isTurn) throws Exception {
        patientSends(to, "I cannot sleep", "source", "0", "questionType", "0", "isTurn", isTurn,
                "question", question(id, ""), "userInfo", USER);
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private Notification notificationSaying(String text) {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Compares the content text exactly and returns the first match.
            if (text.equals(String.valueOf(shadowOf(n).getContentText()))) return n;
        }
        return null;
    }

    /** Sees the pending-question event, which the app posts once a message is handled. */
    public static class Seen {
        /**
         * volatile because the event can arrive on a thread other than the polling test's.
         */
        volatile int questions;

        public void onEvent(AllQuestionEntity e) {
            questions++;
        }
    }

    private static AllQuestionEntity pending(String id) {
        // Reads the stored free questions from the database rather than from the manager's cache.
        for (AllQuestionEntity q : DatabaseManager.getInstance().loadAllQuestions()) {
            if (id.equals(q.getQuestionId())) return q;
        }
        return null;
    }

    @Test
    public void newFreeQuestionIsStoredAsPendingAndListedAndNotifiedInBackground() throws Exception {
        loggedIn(1002, "doc1002", 2);
        showMain(null);
        startChat();
        final Seen seen = new Seen();
        // Registered before the message is sent so the event cannot be missed.
        de.greenrobot.event.EventBus.getDefault().register(seen);
        newQuestion("doc1002", "30001", "0");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return seen.questions > 0; // posted after the notification step
            }
        });
        de.greenrobot.event.EventBus.getDefault().unregister(seen);
        assertNotNull(pending("30001"));
        assertEquals("30001", ChatManager.getInstance(app).getAllQuestions().get(0).getQuestionId());
        // The list adapter must show exactly one question, proving the UI picked up the cache
        // update.
        ListView list = (ListView) main.get().findViewById(R.id.question_all_list);
        assertEquals(1, list.getAdapter().getCount());
        assertNull(notification(341)); // in the foreground: no notification
        // Once stopped, the app counts as in the background, so the next question must raise
        // notification 341.
        toBackground();
        newQuestion("doc1002", "30002", "0");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return notification(341) != null;
            }
        });
        // The cache now holds both questions, including the one added in the background.
        assertEquals(2, ChatManager.getInstance(app).getAllQuestions().size());
    }

    @Test
    public void transferredQuestionJoinsMyAsksWithUnreadAndBadge() throws Exception {
        loggedIn(1001, "doc1001", 1);
        showMain(null);
        startChat();
        newQuestion("doc1001", "30003", "1");
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The badge on the my-asks tab shows the transferred question was handled.
                return ((BadgeRadioButton) main.get().findViewById(R.id.rb_myask)).isShowBadge();
            }
        });
        // The question is saved with one unread message and kept out of the pending free list.
        assertEquals(1, (int) DatabaseManager.getInstance().loadQuestion("30003").getUnReadConut());
        assertNull(pending("30003"));
        assertEquals(1, ChatManager.getInstance(app).getUnreadCount());
        assertEquals("30003", ChatManager.getInstance(app).getDbQuestions().get(0).getQuestionId());
    }

    @Test
    public void messageOnOpenQuestionUpdatesPreviewUnreadAndCloses() throws Exception {
        loggedIn(1001, "doc1001", 1);
        startChat(); // no activity shown: the app is in the background
        newQuestion("doc1001", "30004", "1");
        // Source 2 with the same question id is a follow-up message on that open question.
        patientSends("doc1001", "Still awake", "source", "2", "questionType", "0", "question", question("30004", ""), "userInfo", USER);
        await(new Callable<Boolean>() {
            public Boolean call() {
                QuestionDBEntity q = DatabaseManager.getInstance().loadQuestion("30004");
                // Two unread messages: the opening question plus the follow-up.
                return q != null && q.getUnReadConut() == 2;
            }
        });
        QuestionDBEntity q = DatabaseManager.getInstance().loadQuestion("30004");
        assertEquals("Still awake", q.getMsgContent());
        // Only the follow-up counts as received, although both count as unread.
        assertEquals(1, (int) q.getRecMsgCount());
        assertFalse(q.getIsClose());
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The background notification text carries the unread total.
                return notificationSaying("You have 2 new consult messages") != null;
            }
        });

        // closeType in the question JSON closes the question; the wait ends once it is stored as
        // closed.
        patientSends("doc1001", "Bye", "source", "2", "questionType", "0", "question", question("30004", ",\"closeType\":3"), "userInfo", USER);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return DatabaseManager.getInstance().loadQuestion("30004").getIsClose();
            }
        });
    }

    @Test
    public void pushSetsNewMessageFlagCenterBadgeAndNotification() throws Exception {
        loggedIn(1001, "doc1001", 1);
        showMain(null);
        startChat();
        ((android.widget.RadioButton) main.get().findViewById(R.id.rb_center)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Source 3 without question attributes is a push message.
        patientSends("doc1001", "Your card was viewed 10 times", "source", "3");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ((BadgeRadioButton) main.get().findViewById(R.id.rb_center)).isShowBadge();
            }
        });
        // The push also leaves the newmessage flag set in prefs.
        assertTrue(PreferenceManager.getInstance().getBoolean("newmessage"));

        toBackground();
        patientSends("doc1001", "New comment", "source", "3");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return notificationSaying("New comment") != null;
            }
        });
    }

    @Test
    public void messagesSentWhileLoggedOutArriveAtLoginWithoutNotifications() throws Exception {
        loggedIn(1001, "doc1001", 1);
        // Both messages are sent before the chat login, so they wait at the relay until startChat
        // connects.
        newQuestion("doc1001", "30005", "1");
        patientSends("doc1001", "Your card was viewed", "source", "3");
        startChat();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return DatabaseManager.getInstance().loadQuestion("30005") != null
                        && PreferenceManager.getInstance().getBoolean("newmessage");
            }
        });
        // A short pause and an idle give any late notification time to appear before the empty
        // check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void loginElsewhereLogsOutAndShowsKickedDialog() throws Exception {
        loggedIn(1001, "doc1001", 1);
        showMain(null);
        startChat();
        // Logging in as the same chat user from another client ends this session on the server.
        http("login", "{\"user\":\"doc1001\",\"password\":\"other-device\"}");
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The tests take consultid -1 as the app's logged-out state.
                return PreferenceManager.getInstance().getInt("consultid") == -1;
            }
        });
        assertFalse(EMChat.getInstance().isLoggedIn());
        assertNull(PreferenceManager.getInstance().getString("HX_userid"));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The kicked notice must be a CommonDialog; toString feeds the failure message.
        assertTrue(dialog.toString(), dialog instanceof com.enterprise.wxl.consult.widget.CommonDialog);
    }

    @Test
    public void loginElsewhereInBackgroundNotifiesWithLogin() throws Exception {
        loggedIn(1001, "doc1001", 1);
        startChat();
        http("login", "{\"user\":\"doc1001\",\"password\":\"other-device\"}");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return notification(999898) != null;
            }
        });
        assertEquals(-1, PreferenceManager.getInstance().getInt("consultid"));
        // The intent saved in the notification's PendingIntent is what a tap would start.
        Intent click = shadowOf(notification(999898).contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), click.getComponent().getClassName());
    }

    @Test
    public void notificationClickOpensMainOrLoginWhenLoggedOut() throws Exception {
        loggedIn(1001, "doc1001", 1);
        startChat();
        newQuestion("doc1001", "30006", "0");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return notification(341) != null;
            }
        });
        Intent click = shadowOf(notification(341).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), click.getComponent().getClassName());
        showMain(click);
        assertNull(notification(341)); // showing Main clears them
        toBackground();

        // With the app marked logged out, the next notification must lead to LoginActivity
        // instead.
        PreferenceManager.getInstance().put("consultid", -1);
        newQuestion("doc1001", "30007", "0");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return notification(341) != null;
            }
        });
        click = shadowOf(notification(341).contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), click.getComponent().getClassName());
    }

    @Test
    public void chatLoginFollowsServerLoginAndMainLogsOut() throws Exception {
        // Drives the real login form by filling the phone, password and agreement box and then
        // pressing the login button.
        final ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        ((EditText) activity.findViewById(R.id.register_phone)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.log_psd)).setText("abc123");
        ((CheckBox) activity.findViewById(R.id.register_agree)).setChecked(true);
        activity.findViewById(R.id.log_button).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The activity finishing marks the end of the login flow, and the chat login must
                // be complete by then.
                return login.get().isFinishing();
            }
        });
        assertTrue(EMChat.getInstance().isLoggedIn());
        assertEquals("doc1001", PreferenceManager.getInstance().getString("HX_userid"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        showMain(next);
        final MainActivity mainActivity = main.get();
        // logout must end the chat session, set consultid to -1 and start LoginActivity.
        mainActivity.logout();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return mainActivity.isFinishing();
            }
        });
        assertFalse(EMChat.getInstance().isLoggedIn());
        assertEquals(-1, PreferenceManager.getInstance().getInt("consultid"));
        assertEquals(LoginActivity.class.getName(), shadowOf(mainActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectingAgainLoadsOnlyTheMissingCache() throws Exception {
        loggedIn(1001, "doc1001", 1);
        QuestionDBEntity ask = new QuestionDBEntity();
        ask.setQuestionId("30008");
        ask.setMsgTime(1000L);
        // One ask is saved in the database before login.
        DatabaseManager.getInstance().saveQuestion(ask);
        final ChatManager manager = ChatManager.getInstance(app);
        // The first page of my asks is in, the free questions are not.
        manager.onQuestionsLoaded(null, DatabaseManager.getInstance().loadQuestions(-1));
        startChat();
        final boolean[] queuedTasksDone = new boolean[1];
        // A marker queued on AsyncTask's serial executor runs after every task queued before it,
        // so once it has run any load started by startChat has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> queuedTasksDone[0] = true);
        await(() -> queuedTasksDone[0]);
        // Still exactly one ask, so connecting did not load the already cached asks again into the
        // list.
        assertEquals(1, manager.getDbQuestions().size());
    }

    @Test
    public void emptyChatPasswordIsRefused() throws Exception {
        loggedIn(1001, "doc1001", 1);
        // The chat password is set empty; login must fail through onError.
        PreferenceManager.getInstance().put("HX_password", "");
        final boolean[] failed = new boolean[1];
        // login is called on ChatManager directly, without HXService.
        ChatManager.getInstance(app).login(new com.easemob.EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
                failed[0] = true;
            }

            public void onProgress(int progress, String status) {
            }
        });
        await(new Callable<Boolean>() {
            public Boolean call() {
                return failed[0];
            }
        });
        // The failed login left no chat session behind.
        assertFalse(EMChat.getInstance().isLoggedIn());
    }
}
