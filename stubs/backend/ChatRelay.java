// Stand-in for the app's backend server (not part of the app): the chat relay of
// described in the README ("Playing a patient"), which the chat SDK stand-in (stubs/com/easemob) talks to.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class ChatRelay {
    /** user -> current session id */
    private final Map<String, String> current = new HashMap<String, String>();
    /** session id -> "active", "kicked" or "offline" (active, first poll returns offline messages) */
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, List<JSONObject>> queues = new HashMap<String, List<JSONObject>>();
    private final Map<String, List<JSONObject>> sent = new HashMap<String, List<JSONObject>>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private long nextId = 1;

    synchronized void reset() {
        current.clear();
        sessions.clear();
        queues.clear();
        sent.clear();
        files.clear();
        notifyAll();
    }

    void handle(HttpExchange ex, String path, Map<String, String> query, byte[] body) throws IOException {
        if (path.startsWith("files/")) {
            byte[] bytes;
            synchronized (this) {
                bytes = files.get(path.substring(6));
            }
            if (bytes == null) {
                BackendServer.send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                BackendServer.send(ex, 200, "application/octet-stream", bytes);
            }
            return;
        }
        JSONObject reply;
        try {
            if (path.equals("poll")) {
                reply = poll(query.get("user"), query.get("session"));
            } else if (path.equals("sent")) {
                reply = sentTo(query.get("to"));
            } else if (path.equals("file")) {
                reply = file(query.get("name"), body);
            } else {
                JSONObject req = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                if (req == null) {
                    throw new IllegalArgumentException("empty body");
                }
                if (path.equals("login")) {
                    reply = login(req.getString("user"), req.getString("password"));
                } else if (path.equals("logout")) {
                    reply = logout(req.getString("user"), req.getString("session"));
                } else if (path.equals("send")) {
                    reply = send(req.getString("from"), req.getString("session"), req.getJSONObject("message"));
                } else {
                    BackendServer.sendJson(ex, 404, refused("unknown relay call " + path));
                    return;
                }
            }
        } catch (RuntimeException e) {
            reply = refused("bad request: " + e.getMessage());
        }
        BackendServer.sendJson(ex, 200, reply);
    }

    private static JSONObject refused(String msg) {
        return new JSONObject().fluentPut("ok", false).fluentPut("msg", msg);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private List<JSONObject> queue(Map<String, List<JSONObject>> map, String user) {
        if (!map.containsKey(user)) {
            map.put(user, new ArrayList<JSONObject>());
        }
        return map.get(user);
    }

    synchronized JSONObject login(String user, String password) {
        if (empty(user) || empty(password)) {
            return refused("user and password are required");
        }
        String old = current.get(user);
        if (old != null) {
            sessions.put(old, "kicked");
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        current.put(user, session);
        sessions.put(session, queue(queues, user).isEmpty() ? "active" : "offline");
        notifyAll();
        return new JSONObject().fluentPut("ok", true).fluentPut("session", session);
    }

    synchronized JSONObject logout(String user, String session) {
        if (session != null) {
            sessions.remove(session);
            if (session.equals(current.get(user))) {
                current.remove(user);
            }
        }
        notifyAll();
        return new JSONObject().fluentPut("ok", true);
    }

    synchronized JSONObject poll(String user, String session) {
        String state = session == null ? null : sessions.get(session);
        if (empty(user) || state == null || !(session.equals(current.get(user)) || "kicked".equals(state))) {
            return new JSONObject().fluentPut("ok", false).fluentPut("loggedOut", true);
        }
        if ("kicked".equals(state)) {
            sessions.remove(session);
            return new JSONObject().fluentPut("ok", true).fluentPut("kicked", true).fluentPut("messages", new JSONArray());
        }
        List<JSONObject> q = queue(queues, user);
        long end = System.currentTimeMillis() + 1000;
        while (q.isEmpty() && session.equals(current.get(user)) && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            q = queue(queues, user);
        }
        state = sessions.get(session);
        if (state == null) {
            return new JSONObject().fluentPut("ok", false).fluentPut("loggedOut", true);
        }
        if ("kicked".equals(state)) {
            sessions.remove(session);
            return new JSONObject().fluentPut("ok", true).fluentPut("kicked", true).fluentPut("messages", new JSONArray());
        }
        JSONArray messages = new JSONArray();
        messages.addAll(q);
        q.clear();
        JSONObject reply = new JSONObject().fluentPut("ok", true).fluentPut("kicked", false);
        if ("offline".equals(state)) {
            sessions.put(session, "active");
            reply.put("offline", true);
        }
        return reply.fluentPut("messages", messages);
    }

    synchronized JSONObject send(String from, String session, JSONObject message) {
        if (message == null || empty(message.getString("to"))) {
            return refused("the message has no receiver");
        }
        if (session != null && (empty(from) || !session.equals(current.get(from)) || !"active".equals(sessions.get(session))
                && !"offline".equals(sessions.get(session)))) {
            return refused("not logged in");
        }
        if (!message.containsKey("msgTime")) {
            message.put("msgTime", System.currentTimeMillis());
        }
        String to = message.getString("to");
        queue(queues, to).add(message);
        queue(sent, to).add(message);
        notifyAll();
        return new JSONObject().fluentPut("ok", true).fluentPut("msgId", String.valueOf(nextId++));
    }

    synchronized JSONObject sentTo(String to) {
        JSONArray messages = new JSONArray();
        if (to != null) {
            messages.addAll(queue(sent, to));
        }
        return new JSONObject().fluentPut("messages", messages);
    }

    synchronized JSONObject file(String name, byte[] body) throws IllegalArgumentException {
        if (empty(name)) {
            return refused("name is required");
        }
        String id = String.valueOf(nextId++);
        String key;
        try {
            key = id + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        files.put(id + "/" + name, body);
        return new JSONObject().fluentPut("ok", true).fluentPut("url", BackendServer.URL + "/chat/files/" + key);
    }
}
