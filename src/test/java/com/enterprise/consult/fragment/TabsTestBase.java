package com.enterprise.consult.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.enterprise.consult.chat.ChatManager;
import com.enterprise.consult.chat.HXService;
import com.enterprise.wxl.consult.R;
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
    ActivityController<MainActivity> main;
    ServiceController<HXService> chat;

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Before
    public void resetState() throws Exception {
        try {
            backend.BackendServer.reset();
        } catch (IllegalStateException e) { // the port was held by another JVM, now gone
            backend.BackendServer.start();
            backend.BackendServer.reset();
        }
        // The app's singletons outlive a test; each test gets them fresh for its own Application.
        for (Class<?> c : new Class<?>[]{PreferenceManager.class, DatabaseManager.class, ChatManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        ConsultApplication.activities.clear();
        // EventBus's main-thread poster stays "active" for good when Robolectric drops its pending
        // message at the end of a test; start it clean.
        Object poster = field(EventBus.getDefault(), "mainThreadPoster");
        setField(poster, "handlerActive", false);
        Object queue = field(poster, "queue");
        setField(queue, "head", null);
        setField(queue, "tail", null);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void setField(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    @After
    public void stopAll() {
        if (main != null) main.pause().stop().destroy();
        if (chat != null) chat.destroy();
        EMChatManager.getInstance().logout();
        DatabaseManager.getInstance().close();
    }

    /** Seed consult 1001 (type 1) or 1002 (type 2), as LoginActivity and LoginCallback save them. */
    static void loggedIn(int consultId) {
        boolean first = consultId == 1001;
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.put("consultid", consultId);
        prefs.put("consultphone", first ? "13800138000" : "13800138001");
        prefs.put("workstatus", 1);
        prefs.put("consultname", first ? "Li Wei" : "Zhang Min");
        prefs.put("consulttype", first ? 1 : 2);
        prefs.put("consultdate", 0);
        prefs.put("consultlocation", first ? "Beijing，Haidian" : "Shanghai，Xuhui");
        prefs.put("HX_userid", "doc" + consultId);
        prefs.put("HX_password", "YOUR_HX_PASSWORD");
    }

    MainActivity showMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** The service MainActivity starts; returns once the chat is on and the caches are loaded. */
    void startChat() {
        chat = Robolectric.buildService(HXService.class).create();
        final ChatManager manager = ChatManager.getInstance(RuntimeEnvironment.getApplication());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return EMChatManager.getInstance().isConnected() && manager.getAllQuestions() != null
                        && manager.getDbQuestions() != null;
            }
        });
    }

    /** Picks a main tab by its radio button. */
    void tab(int radioId) {
        main.get().findViewById(radioId).performClick();
        idle();
    }

    static View view(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** Runs the due main-looper tasks (at most 100: ptr's scroller reposts itself), then lets 20 ms pass. */
    static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !looper.isIdle(); i++) looper.runOneTask();
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
    }

    /**
     * Runs the main looper until the condition holds, then until nothing is due (up to 3 s more): a
     * running ptr scroller would otherwise spin in Robolectric's own idling (setup, lifecycle).
     */
    static void await(Callable<Boolean> condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                idle();
                assertTrue("timed out", System.currentTimeMillis() < end);
                if (looper.isIdle()) Thread.sleep(20);
            }
            for (end = System.currentTimeMillis() + 3000; !looper.isIdle() && System.currentTimeMillis() < end; ) idle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Plays a patient (or the server) on the chat relay: a text message to the doctor. */
    static void relaySend(String to, String text, JSONObject attributes) throws Exception {
        JSONObject message = new JSONObject();
        message.put("type", "TXT");
        message.put("from", "pat2001");
        message.put("to", to);
        message.put("body", new JSONObject().fluentPut("message", text));
        message.put("attributes", attributes);
        JSONObject body = new JSONObject().fluentPut("from", "pat2001").fluentPut("message", message);
        HttpURLConnection c = (HttpURLConnection) new URL("http://consult.example:9600/chat/send").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        OutputStream out = c.getOutputStream();
        out.write(body.toJSONString().getBytes("UTF-8"));
        out.close();
        assertTrue(c.getResponseCode() == 200);
        c.getInputStream().close();
    }
}
