// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.chat;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the chat service's client SDK (com.easemob): the chat client. It works through the
 * chat relay of the backend stand-in (http://consult.example:9600/chat/...): login opens a session,
 * a poll thread fetches this user's messages while logged in and hands them to the registered
 * EMEventListeners (the batch queued while logged out once, as EventOfflineMessage), a newer login
 * of the same user elsewhere reaches the connection listeners as onDisconnected(-1014), and
 * sendMessage uploads file bodies and posts the message to its receipt. Callbacks come from worker
 * threads.
 */
public class EMChatManager {
    /** Error codes of the SDK. */
    static final int ERROR_INVALID_USER = -1005;
    static final int ERROR_NETWORK = -1001;
    static final int ERROR_REFUSED = -2;
    static final int ERROR_CONFLICT = -1014;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final EMChatOptions options = new EMChatOptions();
    private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<EMEventListener>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    /** One thread delivers the events, in the order received. */
    private final ExecutorService dispatcher = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "EMChat-events");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final List<EMNotifierEvent> heldEvents = new ArrayList<EMNotifierEvent>();
    private boolean appInited;

    private volatile String user;
    private volatile String session;
    private volatile boolean connected;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** No push service here: nothing to configure. */
    public void setMipushConfig(String appId, String appKey) {
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    String getCurrentUser() {
        return user;
    }

    public boolean isConnected() {
        return connected;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void registerEventListener(EMEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public void login(final String userName, final String password, final EMCallBack callback) {
        worker("EMChat-login", new Runnable() {
            @Override
            public void run() {
                if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
                    callback.onError(ERROR_INVALID_USER, "user name or password is empty");
                    return;
                }
                JSONObject reply;
                try {
                    JSONObject body = new JSONObject();
                    body.put("user", userName);
                    body.put("password", password);
                    reply = Relay.post("login", body);
                } catch (IOException e) {
                    callback.onError(ERROR_NETWORK, e.toString());
                    return;
                }
                if (!reply.getBooleanValue("ok")) {
                    callback.onError(ERROR_INVALID_USER, reply.getString("msg"));
                    return;
                }
                String newSession = reply.getString("session");
                synchronized (EMChatManager.this) {
                    user = userName;
                    session = newSession;
                    connected = true;
                }
                startPolling(userName, newSession);
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                callback.onSuccess();
            }
        });
    }

    public void logout() {
        endSession();
    }

    /**
     * unbindToken is ignored in this stub, unlike the SDK, which uses it to choose whether logout
     * also unbinds the device's push token.
     */
    public void logout(boolean unbindToken) {
        endSession();
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        final String[] ended = endSessionLocally();
        worker("EMChat-logout", new Runnable() {
            @Override
            public void run() {
                if (ended != null) {
                    tellRelayLogout(ended[0], ended[1]);
                }
                callback.onSuccess();
            }
        });
    }

    /** Sends msg to its receipt through the relay; image and voice files are uploaded first. */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String from = user;
        final String currentSession = session;
        worker("EMChat-send", new Runnable() {
            @Override
            public void run() {
                if (from == null || currentSession == null) {
                    callback.onError(ERROR_INVALID_USER, "not logged in");
                    return;
                }
                try {
                    MessageBody body = message.getBody();
                    if (body instanceof ImageMessageBody) {
                        ImageMessageBody image = (ImageMessageBody) body;
                        image.remoteUrl = Relay.upload(new File(image.localUrl));
                        image.thumbnailUrl = image.remoteUrl;
                    } else if (body instanceof VoiceMessageBody) {
                        VoiceMessageBody voice = (VoiceMessageBody) body;
                        voice.remoteUrl = Relay.upload(new File(voice.localUrl));
                    }
                    // One progress report of 100 is made, and only after the upload has finished,
                    // unlike the SDK, which reports progress while the file uploads.
                    if (body instanceof ImageMessageBody || body instanceof VoiceMessageBody) {
                        callback.onProgress(100, "100%");
                    }
                    message.setFrom(from);
                    JSONObject request = new JSONObject();
                    request.put("from", from);
                    request.put("session", currentSession);
                    request.put("message", message.toJson());
                    JSONObject reply = Relay.post("send", request);
                    if (!reply.getBooleanValue("ok")) {
                        callback.onError(ERROR_REFUSED, reply.getString("msg"));
                        return;
                    }
                } catch (IOException e) {
                    callback.onError(ERROR_NETWORK, e.toString());
                    return;
                }
                callback.onSuccess();
            }
        });
    }

    /** Fetches a relay url, a file: url or a path into localPath. */
    public void downloadFile(final String remoteUrl, final String localPath, Map<String, String> headers,
                             final EMCallBack callback) {
        // headers is ignored in this stub, unlike the SDK, which sends them with the download
        // request.
        worker("EMChat-download", new Runnable() {
            @Override
            public void run() {
                try {
                    Relay.download(remoteUrl, new File(localPath), callback);
                } catch (IOException e) {
                    new File(localPath).delete();
                    callback.onError(ERROR_NETWORK, e.toString());
                    return;
                }
                callback.onSuccess();
            }
        });
    }

    /** From EMChat.init: events wait until the app calls setAppInited. */
    synchronized void holdEvents() {
        appInited = false;
    }

    synchronized void releaseEvents() {
        appInited = true;
        for (EMNotifierEvent event : heldEvents) {
            dispatch(event);
        }
        heldEvents.clear();
    }

    private synchronized void deliver(EMNotifierEvent event) {
        if (appInited) {
            dispatch(event);
        } else {
            heldEvents.add(event);
        }
    }

    private void dispatch(final EMNotifierEvent event) {
        dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                for (EMEventListener listener : eventListeners) {
                    try {
                        listener.onEvent(event);
                    } catch (RuntimeException e) {
                        // As the SDK does, a failing listener is logged and the next event still comes.
                        Log.e("EMChatManager", "event listener failed", e);
                    }
                }
            }
        });
    }

    private void endSession() {
        final String[] ended = endSessionLocally();
        if (ended != null) {
            worker("EMChat-logout", new Runnable() {
                @Override
                public void run() {
                    tellRelayLogout(ended[0], ended[1]);
                }
            });
        }
    }

    /** Returns {user, session} of the ended session, or null when none was open. */
    private synchronized String[] endSessionLocally() {
        String[] ended = user == null ? null : new String[]{user, session};
        user = null;
        session = null;
        connected = false;
        heldEvents.clear();
        return ended;
    }

    private void tellRelayLogout(String oldUser, String oldSession) {
        try {
            JSONObject body = new JSONObject();
            body.put("user", oldUser);
            body.put("session", oldSession);
            Relay.post("logout", body);
        } catch (IOException ignored) {
            // The relay ends the session by itself when a newer login replaces it.
        }
    }

    private void startPolling(final String pollUser, final String pollSession) {
        worker("EMChat-poll", new Runnable() {
            @Override
            public void run() {
                poll(pollUser, pollSession);
            }
        });
    }

    private void poll(String pollUser, String pollSession) {
        while (pollSession.equals(session)) {
            JSONObject reply;
            try {
                reply = Relay.get("poll?user=" + Relay.enc(pollUser) + "&session=" + Relay.enc(pollSession));
            } catch (IOException e) {
                pause();
                continue;
            }
            if (!pollSession.equals(session)) {
                return;
            }
            if (!reply.getBooleanValue("ok")) {
                // The relay ended this session.
                connected = false;
                return;
            }
            if (reply.getBooleanValue("kicked")) {
                synchronized (this) {
                    if (!pollSession.equals(session)) {
                        return;
                    }
                    // Still logged in (isLoggedIn stays true) but no longer connected.
                    session = null;
                    connected = false;
                }
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onDisconnected(ERROR_CONFLICT);
                }
                return;
            }
            JSONArray array = reply.getJSONArray("messages");
            List<EMMessage> messages = new ArrayList<EMMessage>();
            for (int i = 0; array != null && i < array.size(); i++) {
                EMMessage message = EMMessage.fromJson(array.getJSONObject(i));
                fetchVoice(message);
                messages.add(message);
            }
            if (reply.getBooleanValue("offline")) {
                if (!messages.isEmpty()) {
                    deliver(new EMNotifierEvent(EMNotifierEvent.Event.EventOfflineMessage, messages));
                }
            } else {
                for (EMMessage message : messages) {
                    deliver(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
                }
            }
        }
    }

    /** Voice files are fetched on receipt, so a received voice message can be played at once. */
    private void fetchVoice(EMMessage message) {
        if (message.getBody() instanceof VoiceMessageBody) {
            VoiceMessageBody voice = (VoiceMessageBody) message.getBody();
            if (voice.remoteUrl != null) {
                try {
                    Relay.download(voice.remoteUrl, new File(voice.localUrl), null);
                } catch (IOException ignored) {
                    // Delivered without its file, as the SDK does when the download fails.
                }
            }
        }
    }

    private static void pause() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException ignored) {
        }
    }

    private static void worker(String name, Runnable task) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }
}
