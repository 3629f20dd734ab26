/*
 * Turns incoming chat SDK messages into local database records and returns the entity it produced,
 * or null when nothing applies. onMessageReceived drops messages without a "source" attribute,
 * parses the attributes once, and dispatchMessage routes by source to the chat, consult or push
 * handler. The handlers share the singleton database and preference managers and the two entity
 * factories, and report stored changes back through the ChatManager given to the constructor. For
 * a new question the placeholder message is saved before the question and its first content
 * message.
 */
package com.enterprise.consult.chat;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.dbdao.AllQuestionEntity;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;
import com.enterprise.wxl.consult.entity.BaseDBEntity;
import com.enterprise.wxl.consult.entity.MessageAttribute;
import com.enterprise.wxl.consult.entity.PushEntity;

import de.greenrobot.event.EventBus;

/**
 * 消息处理类
 */
public class ChatMessageHandler {
	private PreferenceManager prefs;
	private Context context;

	private DatabaseManager dbHelper;
	private ChatManager chatManager;

	private QuestionEntityFactory questionFactory;
	private MessageEntityFactory messageFactory;

	/**
	 * Context and managers come from application-wide singletons; only the ChatManager is supplied
	 * by the caller, and it receives every update notification sent from here.
	 */
	public ChatMessageHandler(ChatManager chatManager) {
		context = ConsultApplication.getInstance();
		dbHelper = DatabaseManager.getInstance();
		questionFactory = new QuestionEntityFactory();
		messageFactory = new MessageEntityFactory(context);
		this.chatManager = chatManager;
		prefs = PreferenceManager.getInstance();
	}

	/**
	 * main process
	 * 
	 */
	public BaseDBEntity onMessageReceived(EMMessage message) {
		// The value is discarded; the call only tests that the attribute exists, because a missing
		// attribute throws and the message is dropped with null before any parsing.
		try {
			message.getStringAttribute("source");
		} catch (EaseMobException e) {
			return null;
		}
		MessageAttribute attributes = new MessageAttribute();
		attributes.setAttribute(message);
		return dispatchMessage(message, attributes);
	}

	private BaseDBEntity dispatchMessage(EMMessage message,
			MessageAttribute attributes) {
		// Routing by source: 0 goes to handleChatMessage, 2 to handleConsultMessage, 3 to
		// handlePushMessage; any other value, such as 1, stores nothing and returns null.
		if (attributes.getSource() == 0) {
			return handleChatMessage(message, attributes);
		} else if (attributes.getSource() == 2) {
			return handleConsultMessage(message, attributes);
		} else if (attributes.getSource() == 3) {
			return handlePushMessage(message);
		}
		return null;
	}

	/**
	 * 处理系统 消息
	 * 
	 */
	private BaseDBEntity handlePushMessage(EMMessage message) {
		PushEntity push = new PushEntity();
		// Expects a text body; its text becomes the push content.
		push.setContent(((TextMessageBody) message.getBody()).getMessage());

		// Sets the "newmessage" preference flag; the PushEntity is returned but not saved here.
		prefs.put("newmessage", true);
		return push;
	}

	private BaseDBEntity handleChatMessage(EMMessage message,
			MessageAttribute attributes) {
		BaseDBEntity dbEntity = null;
		// With isTurn set the message yields a QuestionDBEntity; otherwise it yields an
		// AllQuestionEntity. Question types other than 0, 1, 6 and 7 match no case, so dbEntity
		// stays null.
		if (attributes.isTurn()) {
			switch (attributes.getQuestionType()) {
			case 0:
			case 1:
			case 6:
			case 7:

				QuestionDBEntity question = questionFactory.createQuestionEntity(message, attributes);
				dbEntity = question;
				QuestionDBEntity exist = dbHelper.loadQuestion(question
						.getQuestionId());

				// A question id that is already stored is ignored: nothing is written and null is
				// returned, so a repeated delivery has no effect.
				if (exist == null) {
					dbHelper.saveQuestion(question);
					dbHelper.deleteAllQuestionById(question.getQuestionId());// 若待抢单存在，删除
					// Reports the removed pool entry by id, with null as the added entity.
					chatManager.updateAllQuestion(null, question.getQuestionId());
					// needMessageId is false, so the placeholder reuses the incoming message id;
					// no content message is saved on this path.
					MessageDBEntity notificationRecord = messageFactory
							.createPlaceholderEntity(message, attributes, false);
					dbHelper.saveMessage(notificationRecord);
					chatManager.updateDbQuestion(question, false);
				} else {
					dbEntity = null;
				}
				break;
			}
		} else {
			switch (attributes.getQuestionType()) {
			case 0:
			case 6:
				// Types 0 and 6 are built without report fields, 1 and 7 below with them; either
				// way the entry is saved without a duplicate check.
				AllQuestionEntity question = questionFactory
						.createAllQuestionEntity(message, attributes, false);
				dbEntity = question;
				dbHelper.saveAllQuestion(question);
				chatManager.updateAllQuestion(question, null);
				break;
			case 1:
			case 7:
				AllQuestionEntity reportQuestion = questionFactory
						.createAllQuestionEntity(message, attributes, true);
				dbEntity = reportQuestion;
				dbHelper.saveAllQuestion(reportQuestion);
				chatManager.updateAllQuestion(reportQuestion, null);
				break;
			}
		}

		return dbEntity;
	}

	/**
	 * 问题笔记
	 * 
	 */
	private BaseDBEntity handleConsultMessage(EMMessage message,
			MessageAttribute attributes) {
		JSONObject json = JSON.parseObject(attributes.getQuestion());
		QuestionDBEntity question = dbHelper.loadQuestion(json
				.getString("questionId"));
		QuestionDBEntity newQuestion;

		// needMessageId is true here because createMessageEntity below stores the incoming message
		// id, so the placeholder needs a different one.
		if (question == null) { // 先出消息占位，再放消息
			newQuestion = questionFactory.createQuestionEntity(message,
					attributes);
			MessageDBEntity placeholder = messageFactory
					.createPlaceholderEntity(message, attributes, true);
			dbHelper.saveMessage(placeholder);
			dbHelper.saveQuestion(newQuestion);
		} else if (json.getIntValue("isQuestion") == 1) {
			return null;
		} else {
			// Edits go to a clone, which is then saved under the same question id.
			newQuestion = question.clone();
		}

		// A new question flagged isQuestion 1 gets only its placeholder and question row, and
		// still reaches updateDbQuestion below.
		if (json.getIntValue("isQuestion") != 1) {
			// Preview type codes match MessageEntityFactory: text 0, voice 1, image 2; other
			// message types keep the previous preview.
			switch (message.getType()) {
			case TXT:
				newQuestion.setMsgContentType(0);
				newQuestion
						.setMsgContent(((TextMessageBody) message.getBody())
								.getMessage());
				break;
			case IMAGE:
				newQuestion.setMsgContentType(2);
				newQuestion.setMsgContent(context
						.getString(R.string.contentless_image));
				break;
			case VOICE:
				newQuestion.setMsgContentType(1);
				newQuestion.setMsgContent(context
						.getString(R.string.contentless_voice));
				break;
			default:
				break;
			}
			newQuestion.setMsgTime(message.getMsgTime());
			// Example: a stored question with 3 unread and 5 received becomes 4 and 6.
			newQuestion.setUnReadConut(newQuestion.getUnReadConut() + 1);
			newQuestion.setRecMsgCount(newQuestion.getRecMsgCount() + 1);

			// closeType 3 or 4 marks the question closed; other values leave the flag as it was,
			// so this never reopens a question.
			if (json.containsKey("closeType")) {
				int closeType = json.getIntValue("closeType");
				if (closeType == 3 || closeType == 4) {
					newQuestion.setIsClose(true);
				}
			}
			dbHelper.saveQuestion(newQuestion);
			MessageDBEntity messageDb = messageFactory.createMessageEntity(
					message, attributes);
			dbHelper.saveMessage(messageDb);
			// Posted only after the message is saved, so subscribers receive the stored entity.
			EventBus.getDefault().post(messageDb);
		}

		chatManager.updateDbQuestion(newQuestion, false);
		return newQuestion;
	}

}
