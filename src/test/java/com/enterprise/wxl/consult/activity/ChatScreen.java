/*
 * Shared fixture for the chat tests. start brings up the local backend and seeds preferences for a
 * logged-in doctor. It then creates HXService and blocks until the chat client is connected and
 * both question lists are loaded; stop tears all of this down again. The patient side is played
 * over HTTP: patientSends and upload post to the relay, and sentTo reads back what the doctor
 * sent. ask, openAsk and pendingQuestion post patient messages, then poll ChatManager until the
 * app has absorbed them, so callers get the entities the app itself built. Time passes only inside
 * waitFor, which idles the main looper between short sleeps.
 */
package com.enterprise.wxl.consult.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.enterprise.consult.chat.ChatManager;
import com.enterprise.consult.chat.HXService;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.dbdao.AllQuestionEntity;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;
import com.enterprise.wxl.consult.entity.ConfigEntity;
import com.enterprise.wxl.consult.net.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.OkHttpClient;

/** Doctor 1001 (doc1001) logged in through HXService, the backend stand-in, patients on the relay. */
final class ChatScreen {
    /**
     * Kept so that stop destroys the same service instance that start created.
     */
    private static ServiceController<HXService> service;
    /**
     * Holds ApiClient's original client while recordRequests has swapped in a recording one; null
     * means there is nothing to restore.
     */
    private static OkHttpClient client;

    static void start() {
        BackendServer.start();
        // Reset after start, so each test begins from empty backend state.
        BackendServer.reset();
        // Marks external storage as mounted, for code that checks its state before using it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.put("consultid", 1001);
        prefs.put("HX_userid", "doc1001");
        prefs.put("HX_password", "YOUR_HX_PASSWORD");
        ConfigEntity.getInstance(RuntimeEnvironment.getApplication()).updateData("{\"questionTime\":1800000}");
        // Logs out and releases ChatManager first, so the service created below performs a fresh
        // login instead of reusing an earlier session.
        EMChatManager.getInstance().logout();
        chats().release();
        service = Robolectric.buildService(HXService.class).create();
        // Login is asynchronous. The wait also requires both question lists, because the helpers
        // below stream over them and would fail on null.
        waitFor("chat login", () -> EMChatManager.getInstance().isConnected()
                && chats().getAllQuestions() != null && chats().getDbQuestions() != null);
    }

    static void stop() throws Exception {
        // Puts the original client back before forgetting it, so later tests make unrecorded
        // requests.
        if (client != null) setClient(client);
        client = null;
        service.destroy();
        EMChatManager.getInstance().logout();
        chats().release();
        // commit writes synchronously, so the next test's start sees empty preferences.
        PreferenceManager.getInstance().getPrefs().edit().clear().commit();
    }

    static ChatManager chats() {
        return ChatManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls every 20 ms for up to 30 seconds and idles the main looper each round, so callbacks
     * posted by background work actually run. On timeout it throws an AssertionError naming what
     * was awaited. A final idle after success flushes work posted by the step that made the
     * condition true.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(20000000);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The attributes a patient's app puts on its messages. */
    static JSONObject attributes(String source, String questionId, String user, long beginTime, boolean turn) {
        // question and userInfo go in as JSON strings, not objects, which is why readers parse
        // them a second time. hxId drops the first character of user (u2003 gives pat2003), mobile
        // appends user from index 4 on, so user must have at least four characters, and a
        // beginTime of 0 leaves the key out.
        JSONObject question = new JSONObject().fluentPut("questionId", questionId).fluentPut("sex", 1)
                .fluentPut("age", 30).fluentPut("brief", "Panic before exams.").fluentPut("symptomType", 3)
                .fluentPut("createTime", System.currentTimeMillis() - 3600000);
        if (beginTime != 0) question.put("beginTime", beginTime);
        JSONObject userInfo = new JSONObject().fluentPut("userId", user).fluentPut("hxId", "pat" + user.substring(1))
                .fluentPut("mobile", "1390013900" + user.substring(4));
        return new JSONObject().fluentPut("source", source).fluentPut("questionType", "0").fluentPut("isTurn", turn ? "1" : "0")
                .fluentPut("question", question.toJSONString()).fluentPut("userInfo", userInfo.toJSONString());
    }

    /** The patient sends to the doctor through the relay. */
    static void patientSends(String user, String type, JSONObject body, JSONObject attributes, long msgTime) {
        // The sender id is derived exactly like hxId in attributes; a msgTime of 0 leaves the key
        // out of the message.
        JSONObject message = new JSONObject().fluentPut("type", type).fluentPut("from", "pat" + user.substring(1))
                .fluentPut("to", "doc1001").fluentPut("body", body).fluentPut("attributes", attributes);
        if (msgTime != 0) message.put("msgTime", msgTime);
        http("send", new JSONObject().fluentPut("from", message.get("from")).fluentPut("message", message).toJSONString()
                .getBytes());
    }

    static void patientSays(String user, String text, JSONObject attributes, long msgTime) {
        patientSends(user, "TXT", new JSONObject().fluentPut("message", text), attributes, msgTime);
    }

    /** A patient's free question arrives, as the free-question list gets it. */
    static AllQuestionEntity pendingQuestion(String questionId, String user) {
        // Uses source "0" and no beginTime, unlike ask's source "2" with a begin time, then waits
        // until the free-question list contains the id.
        patientSays(user, "question", attributes("0", questionId, user, 0, false), 0);
        waitFor("pending question", () -> pending(questionId) != null);
        return pending(questionId);
    }

    static AllQuestionEntity pending(String questionId) {
        // Returns null while the question has not arrived in the free-question list.
        return chats().getAllQuestions().stream().filter(q -> q.getQuestionId().equals(questionId)).findFirst().orElse(null);
    }

    /** Question 25110 (open on the server since 5 minutes) once patient u2003 wrote count messages. */
    static QuestionDBEntity openAsk(int count) {
        return ask("25110", "u2003", 5, count);
    }

    /** One of my asks, as the my-ask list holds it. */
    static QuestionDBEntity ask(String questionId, String user, int minutesAgo, int count) {
        // The begin time lies minutesAgo minutes back; the long literal keeps the multiplication
        // from overflowing int.
        JSONObject attributes = attributes("2", questionId, user, System.currentTimeMillis() - minutesAgo * 60000L, false);
        // Timestamps run one second apart and end at now: with count 3 they are now-2000, now-1000
        // and now.
        long time = System.currentTimeMillis() - count * 1000L;
        for (int i = 1; i <= count; i++) patientSays(user, "message " + i, attributes, time + i * 1000L);
        // Waits until the app has counted exactly count received messages, not just until the
        // question appears.
        waitFor(count + " messages", () -> myAsk(questionId) != null && myAsk(questionId).getRecMsgCount() == count);
        return myAsk(questionId);
    }

    static QuestionDBEntity myAsk(String questionId) {
        return chats().getDbQuestions().stream().filter(q -> q.getQuestionId().equals(questionId)).findFirst().orElse(null);
    }

    static ChatActivity open(String key, Parcelable question) {
        // key names the extra that carries the question, for example "question" in ChatReplyTest.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra(key, question);
        // setup runs the activity through create, start and resume, so its views exist when this
        // returns.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    static ListAdapter rows(ChatActivity chat) {
        return ((ListView) chat.findViewById(R.id.list)).getAdapter();
    }

    static MessageDBEntity row(ChatActivity chat, int position) {
        // The cast relies on the chat adapter's items being MessageDBEntity.
        return (MessageDBEntity) rows(chat).getItem(position);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the doctor sent to the patient, as the relay kept it. */
    static JSONArray sentTo(String user) {
        // The relay keeps messages by patient chat id, derived from user as in patientSends.
        return JSON.parseObject(new String(http("sent?to=pat" + user.substring(1), null))).getJSONArray("messages");
    }

    static String upload(String name, byte[] bytes) {
        // The relay answers with JSON whose url field can later be fetched back with http.
        return JSON.parseObject(new String(http("file?name=" + name, bytes))).getString("url");
    }

    /** Records the app's API requests from now on: path, questionId and times. */
    static List<String> recordRequests() throws Exception {
        // Swaps ApiClient's private client, through reflection, for a copy with an interceptor.
        // Each request is logged as "path questionId times", read from its json query parameter.
        // The original client is saved so stop can restore it. A CopyOnWriteArrayList is used
        // because network threads add entries while the test reads them.
        List<String> requests = new CopyOnWriteArrayList<String>();
        client = ApiClient.getInstance().getClient();
        setClient(client.newBuilder().addInterceptor(chain -> {
            JSONObject json = JSON.parseObject(chain.request().url().queryParameter("json"));
            requests.add(chain.request().url().encodedPath() + " " + json.get("questionId") + " " + json.get("times"));
            return chain.proceed(chain.request());
        }).build());
        return requests;
    }

    private static void setClient(OkHttpClient okHttpClient) throws Exception {
        Field field = ApiClient.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(ApiClient.getInstance(), okHttpClient);
    }

    static byte[] http(String path, byte[] body) {
        try {
            // Absolute URLs, such as those returned by upload, are used as they are; any other
            // path goes under the relay's chat prefix.
            URL url = new URL(path.startsWith("http") ? path : "http://127.0.0.1:9600/chat/" + path);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            // A non-null body turns the request into a POST with that body; otherwise it is a GET.
            if (body != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            return c.getInputStream().readAllBytes();
        } catch (Exception e) {
            // Any network or HTTP error becomes an AssertionError, so it fails the test instead of
            // being checked.
            throw new AssertionError(e);
        }
    }
}
