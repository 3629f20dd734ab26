/*
 * Loads a conversation's stored messages from the shared DatabaseManager, starting at a given
 * time, on a background thread. It then passes the list to the chat message list on the UI thread.
 * doInBackground and onPostExecute only delegate to loadMessages and deliverMessages, and
 * AsyncTask runs the query to completion before delivery.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.os.AsyncTask;

import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;

import java.util.List;

public class HistoryLoadTask extends AsyncTask<Void, Void, List<MessageDBEntity>> {
	private EaseChatMessageList messageList;
	private DatabaseManager messageDao;
	private String conversationId;
	private long startTime;
	
	public HistoryLoadTask(EaseChatMessageList messageList, String conversationId, long startTime) {
		this.messageList = messageList;
		this.messageDao = DatabaseManager.getInstance();
		this.conversationId = conversationId;
		this.startTime = startTime;
	}

	protected List<MessageDBEntity> loadMessages(Void... params) {
		return this.messageDao.loadMessages(this.conversationId, this.startTime);
	}

	protected void deliverMessages(List<MessageDBEntity> result) {
		// The base post-execute hook is called directly because onPostExecute is overridden to
		// call this method.
		super.onPostExecute(result);
		this.messageList.setMessages(result);
	}

	@Override
	protected List<MessageDBEntity> doInBackground(Void... params) {
		return loadMessages(params);
	}

	@Override
	protected void onPostExecute(List<MessageDBEntity> result) {
		deliverMessages(result);
	}
}
