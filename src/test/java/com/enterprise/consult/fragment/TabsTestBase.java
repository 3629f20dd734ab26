/*
 * Shared setup and helpers for the tab tests. Before the class, the HTTP backend is started.
 * Before each test it is reset, the app's singletons and EventBus's main-thread poster are cleared
 * by reflection, and the activity list is emptied. After each test, the activity and the chat
 * service are torn down, the chat client is logged out and the database is closed. A test seeds
 * login prefs with loggedIn, calls showMain, then startChat where it needs the relay, and drives
 * views with tab, tap and text. idle and await run the main looper by hand.
 */
package com.enterprise.consult.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.enterprise.consult.chat.ChatManager;
import com.enterprise.consult.chat.HXService;
import com.enterprise.wxl.consult.activity.MainActivity;
import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

/** MainActivity's tabs, logged in by the prefs LoginActivity saves, against the backend stand-in. */
abstract class TabsTestBase {
    /**
     * Set by showMain and startChat. stopAll tears down only what a test created, and a test that
     * destroys main itself must set it to null.
     */
    ActivityController<MainActivity> main;
    ServiceController<HXService> chat;

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Before
    public void resetState() throws Exception {
        try {
            // reset clears what the previous test changed. If it throws IllegalStateException, the
            // server is started in this JVM and reset again.
            backend.BackendServer.reset();
        } catch (IllegalStateException e) { // port was held by another JVM
            backend.BackendServer.start();
            backend.BackendServer.reset();
        }
        // The app's singletons outlive a test; each test gets them fresh for its own Application.
        for (Class<?> c : new Class<?>[]{PreferenceManager.class, DatabaseManager.class, ChatManager.class})
            field(c, "instance").set(null, null);
        ConsultApplication.activities.clear();
        // EventBus's main-thread poster stays "active" for good when Robolectric drops its pending
        // message at the end of a test; start it clean.
        Object poster = field(EventBus.class, "mainThreadPoster").get(EventBus.getDefault());
        // Clearing handlerActive and emptying the queue's head and tail lets the next post send a
        // fresh message to the main looper.
        field(poster.getClass(), "handlerActive").set(poster, false);
        Object queue = field(poster.getClass(), "queue").get(poster);
        field(queue.getClass(), "head").set(queue, null);
        field(queue.getClass(), "tail").set(queue, null);
    }

    private static Field field(Class<?> c, String name) throws Exception {
        // getDeclaredField finds only fields declared on c itself, private ones included;
        // setAccessible lets them be read and set.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @After
    public void stopAll() {
        // The activity and service go down before the chat logout and the database close, so their
        // teardown still finds both open.
        if (main != null) main.pause().stop().destroy();
        if (chat != null) chat.destroy();
        EMChatManager.getInstance().logout();
        DatabaseManager.getInstance().close();
    }

    /** Seed consult 1001 (type 1) or 1002 (type 2), as LoginActivity and LoginCallback save them. */
    static void loggedIn(int consultId) {
        // Any id other than 1001 gets the second consult's values.
        boolean first = consultId == 1001;
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.put("consultid", consultId);
        prefs.put("consultphone", first ? "13800138000" : "13800138001");
        // workstatus 1 shows as "Replying" on the Center tab.
        prefs.put("workstatus", 1);
        prefs.put("consultname", first ? "Li Wei" : "Zhang Min");
        prefs.put("consulttype", first ? 1 : 2);
        prefs.put("consultlocation", first ? "Beijing，Haidian" : "Shanghai，Xuhui");
        prefs.put("HX_userid", "doc" + consultId);
        prefs.put("HX_password", "YOUR_HX_PASSWORD");
    }

    MainActivity showMain() {
        // setup runs create, start, resume and visible; the controller is kept in main so stopAll
        // can destroy it.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** The service MainActivity starts; waits for the chat login and the loaded caches. */
    void startChat() {
        // Only create is called. The service's chat login and cache loading then run on their own,
        // and the wait covers a connected chat client and both question caches being non-null.
        chat = Robolectric.buildService(HXService.class).create();
        final ChatManager manager = ChatManager.getInstance(RuntimeEnvironment.getApplication());
        await(() -> EMChatManager.getInstance().isConnected() && manager.getAllQuestions() != null && manager.getDbQuestions() != null);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger's tap on the list row at position (in view once laid out), as the list gets it. */
    static void tap(ListView list, int position) {
        // Idles up to ten times until layout brings position into view. The child index is then
        // the offset from the first visible row: position 15 with row 3 first visible is child 12.
        for (int i = 0; i < 10 && list.getLastVisiblePosition() < position; i++) idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The tap lands at the row's middle, in the list's coordinates.
        float x = row.getWidth() / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down makes a tap. Idling 500 ms of looper time lets the list's delayed
        // press and click handling run.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    void tab(int radioId) {
        main.get().findViewById(radioId).performClick();
        // idle lets the tab switch and its fragment's views build before the caller reads them.
        idle();
    }

    /** Runs due main-looper tasks (at most 100: ptr's scroller reposts itself), then lets 20 ms pass. */
    static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The 100-task bound stops a self-reposting task from looping forever. Advancing the clock
        // 20 ms makes short delays due on the next call.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) looper.runOneTask();
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
    }

    /** Idles until the condition holds, then until nothing is due (a running ptr scroller spins Robolectric's own idling). */
    static void await(Callable<Boolean> condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Ten seconds of wall clock, since the awaited work may run on real threads; past that,
        // the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                idle();
                assertTrue("timed out", System.currentTimeMillis() < end);
                // When nothing is due on the looper, the condition waits on another thread, so the
                // test thread sleeps 20 ms instead of spinning.
                if (looper.isIdle()) Thread.sleep(20);
            }
            // Once the condition holds, up to three more seconds drain the tasks that the change
            // posted.
            for (end = System.currentTimeMillis() + 3000; !looper.isIdle() && System.currentTimeMillis() < end; ) idle();
        } catch (Exception e) {
            // Exceptions from the condition or from sleep surface as AssertionError, so callers
            // need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Plays a patient (or the server) on the chat relay: a text message to the doctor. */
    static void relaySend(String to, String text, JSONObject attributes) throws Exception {
        // A text message from pat2001 to the given chat id, with the attributes the app reads to
        // tell messages apart.
        JSONObject message = new JSONObject().fluentPut("type", "TXT").fluentPut("from", "pat2001").fluentPut("to", to)
                .fluentPut("body", new JSONObject().fluentPut("message", text)).fluentPut("attributes", attributes);
        // POSTs the message as JSON to the relay's send endpoint; any answer other than 200 fails
        // the test.
        HttpURLConnection c = (HttpURLConnection) new URL("http://consult.example:9600/chat/send").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        OutputStream out = c.getOutputStream();
        out.write(new JSONObject().fluentPut("from", "pat2001").fluentPut("message", message).toJSONString().getBytes("UTF-8"));
        out.close();
        assertTrue(c.getResponseCode() == 200);
    }
}
