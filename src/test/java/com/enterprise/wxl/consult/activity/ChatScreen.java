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
import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.dbdao.AllQuestionEntity;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;
import com.enterprise.wxl.consult.entity.ConfigEntity;
import com.enterprise.wxl.consult.net.ApiClient;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

/**
 * For the chat screen tests: doctor 1001 (chat user doc1001) logged in through HXService as the
 * app does it, the backend stand-in, and the patients played through the chat relay.
 */
final class ChatScreen {
    static final String RELAY = "http://127.0.0.1:9600/chat/";
    private static ServiceController<HXService> service;
    private static OkHttpClient recorded;

    static void start() {
        BackendServer.start();
        BackendServer.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.put("consultid", 1001);
        prefs.put("HX_userid", "doc1001");
        prefs.put("HX_password", "YOUR_HX_PASSWORD");
        ConfigEntity.getInstance(app()).updateData("{\"questionTime\":1800000}");
        service = Robolectric.buildService(HXService.class).create();
        waitFor("chat login", () -> EMChatManager.getInstance().isConnected()
                && ChatManager.getInstance(app()).getAllQuestions() != null
                && ChatManager.getInstance(app()).getDbQuestions() != null);
    }

    static void stop() throws Exception {
        if (recorded != null) {
            Field field = ApiClient.class.getDeclaredField("client");
            field.setAccessible(true);
            field.set(ApiClient.getInstance(), recorded);
            recorded = null;
        }
        service.destroy();
        EMChatManager.getInstance().logout();
        ChatManager.getInstance(app()).release();
    }

    static ConsultApplication app() {
        return (ConsultApplication) RuntimeEnvironment.getApplication();
    }

    static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.err.println("DIAG waited " + (System.currentTimeMillis() - end + 30000) + " ms for " + what);
    }

    /** The question JSON a patient's app attaches to its messages (seed patients u2001..u2003). */
    static JSONObject attributes(String source, String questionId, String user, long beginTime, boolean turn) {
        JSONObject question = new JSONObject().fluentPut("questionId", questionId).fluentPut("sex", 1)
                .fluentPut("age", 30).fluentPut("brief", "Panic before exams.").fluentPut("symptomType", 3)
                .fluentPut("createTime", System.currentTimeMillis() - 3600000);
        if (beginTime != 0) question.put("beginTime", beginTime);
        JSONObject userInfo = new JSONObject().fluentPut("userId", user).fluentPut("hxId", "pat" + user.substring(1))
                .fluentPut("mobile", "1390013900" + user.substring(4));
        return new JSONObject().fluentPut("source", source).fluentPut("questionType", "0")
                .fluentPut("question", question.toJSONString()).fluentPut("userInfo", userInfo.toJSONString())
                .fluentPut("isTurn", turn ? "1" : "0");
    }

    /** The patient sends a message to the doctor through the relay, without a session. */
    static void patientSends(String user, String type, JSONObject body, JSONObject attributes, long msgTime) {
        JSONObject message = new JSONObject().fluentPut("type", type).fluentPut("from", "pat" + user.substring(1))
                .fluentPut("to", "doc1001").fluentPut("body", body).fluentPut("attributes", attributes);
        if (msgTime != 0) message.put("msgTime", msgTime);
        http("send", new JSONObject().fluentPut("from", message.get("from")).fluentPut("message", message).toJSONString()
                .getBytes());
    }

    static void patientSays(String user, String text, JSONObject attributes) {
        patientSends(user, "TXT", new JSONObject().fluentPut("message", text), attributes, 0);
    }

    /** A pending question of patient user arrives, as the free-question list gets it. */
    static AllQuestionEntity pendingQuestion(final String questionId, String user) {
        patientSays(user, "question", attributes("0", questionId, user, 0, false));
        waitFor("pending question", () -> pending(questionId) != null);
        return pending(questionId);
    }

    static AllQuestionEntity pending(String questionId) {
        for (AllQuestionEntity q : ChatManager.getInstance(app()).getAllQuestions()) {
            if (q.getQuestionId().equals(questionId)) return q;
        }
        return null;
    }

    /**
     * Question 25110 (open on the server, begun 5 minutes ago) once its patient u2003 has written
     * count messages, one second apart, as the my-ask list holds it.
     */
    static QuestionDBEntity openAsk(int count) {
        return ask("25110", "u2003", 5, count);
    }

    static QuestionDBEntity ask(final String questionId, String user, int minutesAgo, final int count) {
        JSONObject attributes = attributes("2", questionId, user, System.currentTimeMillis() - minutesAgo * 60000L, false);
        long time = System.currentTimeMillis() - count * 1000L;
        for (int i = 1; i <= count; i++) {
            patientSends(user, "TXT", new JSONObject().fluentPut("message", "message " + i), attributes, time + i * 1000L);
        }
        waitFor(count + " messages", () -> myAsk(questionId) != null && myAsk(questionId).getRecMsgCount() == count);
        return myAsk(questionId);
    }

    /** One of my asks, as the my-ask list holds it. */
    static QuestionDBEntity myAsk(final String questionId) {
        for (QuestionDBEntity q : ChatManager.getInstance(app()).getDbQuestions()) {
            if (q.getQuestionId().equals(questionId)) return q;
        }
        return null;
    }

    static Intent chat(String key, Parcelable question) {
        return new Intent(app(), ChatActivity.class).putExtra(key, question);
    }

    static ChatActivity open(QuestionDBEntity question) {
        return Robolectric.buildActivity(ChatActivity.class, chat("question", question)).setup().get();
    }

    static ListAdapter rows(ChatActivity chat) {
        return ((ListView) chat.findViewById(R.id.list)).getAdapter();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the doctor sent to the patient, as the relay kept it. */
    static JSONArray sentTo(String user) {
        return JSON.parseObject(new String(get("sent?to=pat" + user.substring(1)))).getJSONArray("messages");
    }

    static String upload(String name, byte[] bytes) {
        return JSON.parseObject(new String(http("file?name=" + name, bytes))).getString("url");
    }

    /**
     * Records the API requests the app sends from now on (their paths and json parameter), as the
     * server gets them.
     */
    static List<String> recordRequests() throws Exception {
        final List<String> requests = new CopyOnWriteArrayList<String>();
        Field field = ApiClient.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = ApiClient.getInstance().getClient();
        field.set(ApiClient.getInstance(), client.newBuilder().addInterceptor(chain -> {
            requests.add(chain.request().url().encodedPath() + " " + chain.request().url().queryParameter("json"));
            return chain.proceed(chain.request());
        }).build());
        recorded = client;
        return requests;
    }

    static byte[] get(String path) {
        return http(path, null);
    }

    static byte[] http(String path, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : RELAY + path).openConnection();
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                OutputStream out = c.getOutputStream();
                out.write(body);
                out.close();
            }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0; ) bytes.write(n);
            in.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
