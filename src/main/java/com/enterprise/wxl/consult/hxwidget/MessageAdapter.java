/*
 * Feeds chat messages into a list. Each row is a BaseMessageView subclass chosen by the entity's
 * content type, built with this adapter, the shared DatabaseManager and the image loader, then
 * bound to its entity along with one shared voice player. Refresh and scroll requests are posted
 * as what-codes to a UiHandler, which later calls back into this adapter's list and the
 * EaseChatMessageList. Entities can be cached by message id so that a status update changes the
 * cached object and redraws the list. Card and question attachments are passed straight through to
 * the message list.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;
import com.enterprise.wxl.consult.entity.ZJInfoEntity;
import com.enterprise.consult.chat.VoicePlayer;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseAdapter {
	
	private VoicePlayer voicePlayer;
	private Context context;
	private DatabaseManager messageDao;
	List<MessageDBEntity> messages;
	EaseChatMessageList messageList;
	private ImageLoaderHelper imageLoader;
	/**
	 * Filled only through cacheMessage. A second cacheMessage for the same id keeps the newer
	 * object.
	 */
	private Map<String, MessageDBEntity> messagesById;
	
	/**
	 * Created with the no-argument Handler constructor, so its work runs on the looper of the
	 * thread that builds the adapter.
	 */
	Handler uiHandler = new UiHandler(this);

	public MessageAdapter(Context context, List<MessageDBEntity> messages,
			EaseChatMessageList messageList) {
		this.context = context;
		this.messages = messages;
		this.messageList = messageList;
		this.voicePlayer = new VoicePlayer(context);
		this.messagesById = new HashMap<String, MessageDBEntity>();
		this.messageDao = DatabaseManager.getInstance();
		imageLoader = ImageLoaderHelper.getInstance(context);
	}

	/**
	 * Content types 0, 5 and 6 share the text row, and so does any unknown type.
	 */
	protected BaseMessageView createRowView(Context context, MessageDBEntity entity, int position) {
		BaseMessageView rlt = null;
		switch(entity.getContentType()) {
		case 0:
		case 5:
		case 6:
		default:
			rlt = new TextMessageView(context, entity, position, this, messageDao, imageLoader);
			break;
		case 1:
			rlt = new VoiceMessageView(context,entity, position, this, messageDao, imageLoader);
			break;
		case 2:
			rlt = new ImageMessageView(context, entity, position, this, messageDao, imageLoader);
			break;
		case 3:
			rlt = new QuestionMessageView(context, entity, position, this, messageDao, imageLoader);
			break;
		case 4:
			rlt = new CardMessageView(context, entity, position, this, messageDao, imageLoader);
			break;
		}
		return rlt;
	}

	/**
	 * Stops whatever the shared voice player is playing.
	 */
	public void releaseChat() {
		this.voicePlayer.stopPlaying();
	}

	/**
	 * The refresh is queued before the scroll, so the count is up to date when UiHandler clamps
	 * the target into range.
	 */
	public void scrollToPosition(int position) {
		// 0: refresh, 2: scroll to the position in arg1
		uiHandler.sendMessage(uiHandler.obtainMessage(0));
		Message msg = uiHandler.obtainMessage(2);
		msg.arg1 = position;
		uiHandler.sendMessage(msg);
	}
	
	public void attachTurnConsultInfo(EMMessage emMessage,ZJInfoEntity cardInfo){
		messageList.attachTurnConsultInfo(emMessage, cardInfo);
	}
	

	public void attachQuestionInfo(EMMessage emMessage,boolean isSayHi){
		messageList.attachQuestionInfo(emMessage, isSayHi);
	}

	public void cacheMessage(MessageDBEntity message) {
		this.messagesById.put(message.getMessageId(), message);
	}

	/**
	 * Ids that were never cached change nothing, but the list is still redrawn. The entity is
	 * changed in place, so the new status shows in a row bound to that same object.
	 */
	public void setMessageStatus(String messageId, int status) {
		if (this.messagesById.containsKey(messageId)) {
			this.messagesById.get(messageId).setStatus(status);
		}
		notifyDataSetChanged();
	}

	public MessageDBEntity getMessage(int position) {
		// Returns null instead of throwing when the list is null or the position is past the end.
		return messages != null && position < messages.size() ? messages.get(position) : null;
	}

	public void refreshAndScrollToBottom() {
		// 0: refresh, 1: scroll to the last item
		uiHandler.sendMessage(uiHandler.obtainMessage(0));
		uiHandler.sendMessage(uiHandler.obtainMessage(1));
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Unlike getMessage, this reads the list directly and expects a non-null list and an
		// in-range position.
		MessageDBEntity entity = messages.get(position);
		if (entity == null)
			return -1;
		int rlt = -1;
		// Types run from 0 to 7, matching getViewTypeCount: text 0 received and 1 sent, image 3
		// and 2, voice 5 and 4, question 6, card 7. For example, a sent voice message (content
		// type 1, not received) gets 4. Unknown content types give -1.
		switch(entity.getContentType()) {
		case 0:
		case 5:
		case 6:
			rlt = entity.getIsReceiveMsg() ? 0 : 1;
			break;
		case 1:
			rlt = entity.getIsReceiveMsg() ? 5 : 4;
			break;
		case 3:
			rlt = 6;
			break;
		case 2:
			rlt = entity.getIsReceiveMsg() ? 3 : 2;
			break;
		case 4:
			rlt = 7;
			break;
		default:
			rlt = -1;
			break;
		}
		return rlt;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position,View convertView,ViewGroup parent) {
		MessageDBEntity entity = messages.get(position);
		BaseMessageView messageView = null;
		// Only type 6 builds or reuses a row inside the switch. Every other type takes convertView
		// as it is and falls to the creation step below when it is null.
		switch (getItemViewType(position)) {
		case 6:
			messageView = (convertView == null ? createRowView(context, entity, position) : (BaseMessageView)convertView);
			messageView.bind(entity, position, this.voicePlayer);
			break;
		default:
			messageView = (BaseMessageView)convertView;
			break;
		}
		// A row is created only when nothing could be reused. In both cases it is then bound to
		// the current entity and position.
		if (messageView == null) {
			messageView = createRowView(context, entity, position);
		}
		messageView.bind(entity, position, this.voicePlayer);
		return messageView;
	}

	@Override
	public int getViewTypeCount() {
		// Covers view types 0 to 7 as returned by getItemViewType.
		return 8;
	}
}
