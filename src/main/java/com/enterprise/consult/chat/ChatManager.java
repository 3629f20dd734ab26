/*
 * Application-wide singleton that holds the chat login and two question caches, each a list with
 * an id map over the same entries, plus an unread counter. connect() logs in if the SDK is
 * disconnected and starts background tasks, which report back through onCountLoaded and
 * onQuestionsLoaded. Once both caches exist, the SDK event listener is registered, and it is
 * registered only once. After that, updateAllQuestion and updateDbQuestion keep each list and its
 * map in step. Changes are announced on the default EventBus as AllQuestionEntity or the strings
 * "count", "" and "hasmore".
 */
package com.enterprise.consult.chat;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.dbdao.AllQuestionEntity;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;
import com.enterprise.wxl.consult.util.LoadAllQuestionsTask;
import com.enterprise.wxl.consult.util.LoadQuestionCountTask;
import com.enterprise.wxl.consult.util.LoadQuestionTask;
import com.enterprise.wxl.consult.util.QuestionLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class ChatManager implements QuestionLoadListener {
    private static ChatManager instance;
    /**
     * Both lists are null until their first load, and new entries go in at index 0. Each map must
     * hold exactly the entries of its list, or later removals by id fall out of step.
     */
    private List<AllQuestionEntity> allQuestions;
    private List<QuestionDBEntity> dbQuestions;
    private Map<String, AllQuestionEntity> allQuestionMap;
    private Map<String, QuestionDBEntity> dbQuestionMap;
    private ChatEventListener eventListener;
    private PreferenceManager appPrefs;
    private EMChatManager chatManager;
    /**
     * Set from the loaded count, then adjusted by updateDbQuestion; subscribers read it through
     * getUnreadCount.
     */
    private int unreadCount;
    private Context context;
    private boolean initialized;
    private KickedOffHandler kickHandler = new KickedOffHandler();

    private ChatManager(Context context) {
        // The kick handler is initialised first so it is set up before any login is made through
        // this manager.
        kickHandler.init(context);
        chatManager = EMChatManager.getInstance();
        appPrefs = PreferenceManager.getInstance();
        chatManager.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        this.context = context;
    }

    public static ChatManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the singleton never keeps an Activity alive.
            instance = new ChatManager(context.getApplicationContext());
        }
        return instance;
    }

    public void release() {
        if (instance != null) {
            // Clearing the static reference means the next getInstance builds a new manager; the
            // database is closed either way.
            instance = null;
        }
        DatabaseManager.getInstance().close();
    }

    @Override
    public void onCountLoaded(int count) {
        unreadCount = count;
        // The string "count" is only a signal; subscribers must call getUnreadCount for the
        // number.
        EventBus.getDefault().post("count");
    }

    /**
     * Nothing to do here: HXService.connect logs in, loads the questions and registers the listener.
     */
    public void onLoginSuccess() {
    }

    public void login(EMCallBack callBack) {
        chatManager.login(appPrefs.getString("HX_userid"), appPrefs.getString("HX_password"), callBack);
    }

    /**
     * A known quitedId removes that entry only. Otherwise the question moves to the front, or is
     * inserted at the front, and the list is capped at five. For example, with five cached and a
     * new id, index 4 is dropped, so the size stays 5. An unknown quitedId falls through to the
     * question branch. allQuestionMap must already be loaded.
     */
    public void updateAllQuestion(AllQuestionEntity question, String quitedId) {
        if (quitedId != null && allQuestionMap.containsKey(quitedId)) {
            allQuestions.remove(allQuestionMap.get(quitedId));
            allQuestionMap.remove(quitedId);
        } else if (question != null) {
            if (allQuestionMap.containsKey(question.getQuestionId())) {
                allQuestions.remove(allQuestionMap.get(question.getQuestionId()));
                allQuestionMap.remove(question.getQuestionId());
            } else {
                if (allQuestions.size() == 5) {
                    allQuestionMap.remove(allQuestions.get(4).getQuestionId());
                    allQuestions.remove(4);
                }
            }
            allQuestions.add(0, question);
            allQuestionMap.put(question.getQuestionId(), question);
        }
    }

    /**
     * When initialized is true and the id is new, the question is inserted at the front and the
     * count is untouched. Otherwise a new id adds 1. A known id with unread 0 subtracts the old
     * unread count (old 3 gives unreadCount − 3), and any other unread value adds 1.
     */
    public void updateDbQuestion(QuestionDBEntity question, boolean initialized) {
        String id = question.getQuestionId();
        if (initialized && !dbQuestionMap.containsKey(id)) {
            dbQuestionMap.put(id, question);
            dbQuestions.add(0, question);
        } else {
            if (dbQuestionMap.containsKey(id)) {
                QuestionDBEntity old = dbQuestionMap.get(id);
                if (question.getUnReadConut() == 0) {
                    unreadCount = unreadCount - old.getUnReadConut();
                } else {
                    unreadCount++;
                }
                // When both times match, the cached entry keeps its place and only its unread
                // count is reset to 0; otherwise it is replaced and moved to the front.
                if (old.getMsgTime().equals(question.getMsgTime()) && old.getBeginTime().equals(question.getBeginTime())) {
                    old.setUnReadConut(0);
                    return;
                }
                dbQuestions.remove(old);
            } else {
                unreadCount++;
            }
            dbQuestionMap.put(id, question);
            dbQuestions.add(0, question);
        }
    }

    @Override
    public void onQuestionsLoaded(List<AllQuestionEntity> allQuestionList,
                                  List<QuestionDBEntity> dbQuestionList) {
        // A non-null first list means the all-questions task finished, and it replaces that cache.
        // A null one means a db page arrived, which is appended to the existing list.
        if (allQuestionList != null) {
            allQuestionMap = new HashMap<>();
            allQuestions = new ArrayList<>();
            allQuestions.addAll(allQuestionList);
            for (AllQuestionEntity question : allQuestionList) {
                allQuestionMap.put(question.getQuestionId(), question);
            }
            EventBus.getDefault().post(new AllQuestionEntity());
        } else {
            if (dbQuestionMap == null) {
                dbQuestionMap = new HashMap<>();
                dbQuestions = new ArrayList<>();
            }
            dbQuestions.addAll(dbQuestionList);
            for (QuestionDBEntity question : dbQuestionList) {
                dbQuestionMap.put(question.getQuestionId(), question);
            }
            // A page shorter than 15 means no more pages remain. For example, 12 rows posts "" and
            // 15 rows posts "hasmore".
            if (dbQuestionList.size() < 15) {
                EventBus.getDefault().post("");
            } else {
                EventBus.getDefault().post("hasmore");
            }
        }
        // The tasks finish in any order, so this check runs after each result and registers the
        // listener only when both caches exist.
        if (!initialized && allQuestions != null && dbQuestions != null) {
            initialized = true;
            registerListener();
        }
    }


    public void logout(EMCallBack callBack) {
        if (isLoggedIn()) {
            // Without a callback, the stored preferences are also cleared here; with one, only the
            // SDK logout runs. Nothing happens when not logged in.
            if (callBack == null) {
                chatManager.logout(true);
                appPrefs.logout();
            } else {
                chatManager.logout(true, callBack);
            }
        }
    }

    public boolean isLoggedIn() {
        return EMChat.getInstance().isLoggedIn();
    }

    public void connect() {
        if (!chatManager.isConnected()) {
            chatManager.login(appPrefs.getString("HX_userid"), appPrefs.getString("HX_password"), new EmptyChatCallBack(this));
        }
        loadQuestions();
    }


    public void loadQuestions() {
        // Only the missing caches are loaded: the count goes with the db page. The tasks start
        // without waiting for each other and may finish in any order.
        if (dbQuestions == null || allQuestions == null) {
            if (dbQuestions == null) new LoadQuestionCountTask(this).execute();

            if (allQuestions == null) new LoadAllQuestionsTask(this).execute();

            if (dbQuestions == null) new LoadQuestionTask(this, -1).execute();
        }
    }


    public void loadMoreQuestions() {
        if (dbQuestions.size() > 0) {
            // The msgTime of the last and oldest cached row is the cursor for the next page.
            // Nothing is requested when the list is empty, and dbQuestions must already be
            // non-null.
            new LoadQuestionTask(this, dbQuestions.get(dbQuestions.size() - 1).getMsgTime())
                    .execute();
        }
    }

    /**
     * 注册消息事件监听
     */
    public void registerListener() {
        if (eventListener == null) {
            // The listener is created once and reused, so unregisterListener removes the same
            // instance that was registered.
            eventListener = new ChatEventListener(this);
        }
        chatManager.registerEventListener(eventListener);
        // The app is marked as initialised with the SDK only after the listener is in place.
        EMChat.getInstance().setAppInited();
    }

    public void unregisterListener() {
        chatManager.unregisterEventListener(eventListener);
    }

    public List<QuestionDBEntity> getDbQuestions() {
        return dbQuestions;
    }

    public List<AllQuestionEntity> getAllQuestions() {
        return allQuestions;
    }

    public long getUnreadCount() {
        return unreadCount;
    }
}
