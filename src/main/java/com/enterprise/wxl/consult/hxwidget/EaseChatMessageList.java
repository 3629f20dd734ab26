/*
 * Shows the message history of one question in a ListView and pages older messages in when the
 * user scrolls to the top. loadQuestion, reloadMessages and the scroll listener start a
 * HistoryLoadTask for the question's id with the oldest shown message's time or -1. setMessages
 * takes a loaded page and either creates the adapter, replaces the list, or puts older messages in
 * front. The loading flag keeps scroll and reload requests from starting a second load while one
 * is pending. The attach methods add question and transfer data to outgoing messages as JSON
 * string attributes.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMMessage;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;
import com.enterprise.wxl.consult.entity.MessageAttribute;
import com.enterprise.wxl.consult.entity.ZJInfoEntity;
import com.enterprise.consult.chat.QuestionMessageFactory;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends RelativeLayout implements AbsListView.OnScrollListener {

    protected Context context;
    protected MessageAdapter adapter;
    protected ListView listView;

    /**
     * Set by loadQuestion; attachQuestionInfo and later loads read its ids.
     */
    public QuestionDBEntity question;

    private ProgressBar loadingBar;
    /**
     * The same list instance the adapter holds, oldest first; created by the first addMessage or
     * setMessages, and index 0 supplies the paging time.
     */
    private List<MessageDBEntity> messages;
    /**
     * Cleared once a page comes back with fewer than 20 messages, which stops scroll-triggered
     * loads.
     */
    private boolean hasMore = true;
    private boolean loading;
    /**
     * Set by reloadMessages so the next setMessages replaces the list instead of prepending.
     */
    private boolean refreshing;

    /**
     * Built lazily from question on the first attach and reused for later messages.
     */
    private MessageAttribute messageAttribute;

    public EaseChatMessageList(Context context) {
        super(context);
        init(context);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The style argument is dropped; this delegates to the two-argument constructor.
     */
    public EaseChatMessageList(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.hx_widget_message_list, this);
        listView = (ListView) findViewById(R.id.list);
        loadingBar = (ProgressBar) findViewById(R.id.loading_bar);
    }

    public void refreshList() {
        adapter.releaseChat();
    }

    /**
     * Adds the question attributes first with isSayHi 0, then a turnConsultInfo JSON string
     * describing the transfer target; type 2 gives turnType 2 and any other type gives 1.
     */
    public void attachTurnConsultInfo(EMMessage message, ZJInfoEntity zhuanJia) {
        attachQuestionInfo(message, false);
        JSONObject turnConsultInfo = new JSONObject();
        turnConsultInfo.put("turnId", zhuanJia.getId());
        turnConsultInfo.put("logo", zhuanJia.getLogo());
        turnConsultInfo.put("title", zhuanJia.getTitle());
        turnConsultInfo.put("name", zhuanJia.getName());
        if(zhuanJia.getType() == 2) {
            turnConsultInfo.put("turnType", 2);
        } else {
            turnConsultInfo.put("turnType", 1);
        }
        turnConsultInfo.put("info", zhuanJia.getBrief());
        message.setAttribute("turnConsultInfo", turnConsultInfo.toJSONString());
    }

    public void attachQuestionInfo(EMMessage message, boolean isSayHi) {
        if(messageAttribute == null) {
            messageAttribute = new QuestionMessageFactory().buildMessageAttribute(question);
        }
        // Addresses the message to the question's hx id; source and questionType are stored as
        // strings.
        message.setReceipt(question.getHxId());
        message.setAttribute("source", String.valueOf(messageAttribute.getSource()));
        message.setAttribute("questionType", String.valueOf(messageAttribute.getQuestionType()));
        message.setAttribute("consultInfo", messageAttribute.getConsultInfo());
        // The stored question JSON is reparsed so isSayHi can be added; with isSayHi true,
        // {"id":5} gains "isSayHi":1.
        JSONObject questionJson = JSON.parseObject(messageAttribute.getQuestion());
        questionJson.put("isSayHi", isSayHi ? 1 : 0);
        message.setAttribute("question", questionJson.toJSONString());
    }

    /**
     * The first message creates the list, adapter and scroll listener; later ones are appended to
     * the shared list. Either way the adapter refreshes and scrolls to the newest.
     */
    public void addMessage(MessageDBEntity message) {
        if (messages == null) {
            messages = new ArrayList<MessageDBEntity>();
            messages.add(message);
            adapter = new MessageAdapter(context, messages, this);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(this);
        } else {
            messages.add(message);
        }
        adapter.refreshAndScrollToBottom();
    }

    public void loadQuestion(QuestionDBEntity question, boolean saveLastMessage) {
        // With saveLastMessage, the message at index 0 is written to the database before the
        // question changes.
        if(saveLastMessage) {
            DatabaseManager.getInstance().saveMessage(messages.get(0));
        }
        this.question = question;
        loading = true;
        loadingBar.setVisibility(View.VISIBLE);
        // The oldest shown message's time is the paging cursor; -1 is passed when nothing is
        // loaded yet.
        new HistoryLoadTask(this, this.question.getQuestionId(), messages == null || messages.size() == 0 ? -1 :
                messages.get(0).getMsgTime()).execute();
    }

    public void updateMessageStatus(String messageId, int status) {
        if(adapter != null) {
            adapter.setMessageStatus(messageId, status);
        }
    }

    public void setMessages(List<MessageDBEntity> messages) {
        loading = false;
        loadingBar.setVisibility(View.GONE);
        // A page shorter than 20 is taken as the end of history: 12 messages clear hasMore, while
        // exactly 20 allow another scroll-triggered load.
        if (messages.size() < 20) {
            hasMore = false;
        }

        // The first result list itself becomes the backing data, and the view scrolls to the
        // newest message.
        if (this.messages == null) {
            this.messages = messages;
            adapter = new MessageAdapter(context, this.messages, this);
            listView.setAdapter(adapter);
            adapter.refreshAndScrollToBottom();
            listView.setOnScrollListener(this);
        } else if(refreshing) {
            this.messages.clear();
            this.messages.addAll(messages);
            adapter.refreshAndScrollToBottom();
            refreshing = false;
        } else {
            // An older page goes in front; scrolling to its last index keeps the reader near the
            // rows they were viewing, e.g. 20 new messages select position 19, just above the
            // former top row.
            this.messages.addAll(0, messages);
            adapter.scrollToPosition(messages.size() - 1);
        }
    }

    public void reloadMessages() {
        // Ignored while a load is pending; otherwise it loads with -1, the same time used when
        // nothing is shown, and marks refreshing so setMessages replaces the list.
        if(!loading) {
            refreshing = true;
            loading = true;
            new HistoryLoadTask(this, question.getQuestionId(), -1).execute();
        }
    }

    /**
     * Returns the newest message, or null when the list is empty.
     */
    public MessageDBEntity getLastMsg() {
        return messages.size() == 0 ? null : messages.get(messages.size() - 1);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads older messages only when scrolling has stopped with the first row visible and
        // hasMore still set.
        if (view.getFirstVisiblePosition() == 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && hasMore) {
            if (!loading) {
                loading = true;
                loadingBar.setVisibility(View.VISIBLE);
                new HistoryLoadTask(this, question.getQuestionId(), messages.size() == 0 ? -1 : messages.get(0).getMsgTime())
                        .execute();
            }
        }
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        listView.setOnTouchListener(onTouchListener);
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }
}
