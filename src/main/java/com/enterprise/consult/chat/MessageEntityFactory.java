/*
 * Builds MessageDBEntity rows for the local store from incoming SDK messages or stored questions.
 * createMessageEntity copies a received message's content by message type. createPlaceholderEntity
 * and createEntityFromQuestion compose the same summary text (gender and age line, brief, report
 * hint) from message JSON or from an AllQuestionEntity. createEntityFromQuestionDb builds an
 * outgoing record. The context is used only to read string resources.
 */
package com.enterprise.consult.chat;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.dbdao.AllQuestionEntity;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;
import com.enterprise.wxl.consult.entity.MessageAttribute;

/**
 * 消息DB实体生产工厂，将EMMessage、MessageAttribute转换成MessageDBEntity
 */
public class MessageEntityFactory {

	private Context context;

	public MessageEntityFactory(Context context) {
		this.context = context;
	}

	/**
	 * 生产普通消息MessageDBEntity
	 */
	public MessageDBEntity createMessageEntity(EMMessage message,
			MessageAttribute attribute) {
		MessageDBEntity messageDb = new MessageDBEntity();
		messageDb.setMessageId(message.getMsgId());
		// Question id comes from the "question" JSON attribute, the same source the placeholder
		// uses, so both rows attach to one question.
		JSONObject json = JSON.parseObject(attribute.getQuestion());
		messageDb.setQuestionId(json.getString("questionId"));
		messageDb.setIsReceiveMsg(true);
		messageDb.setQuestionType(attribute.getQuestionType());
		// Image and voice rows store a resource string as their content so they have preview text,
		// plus the media URLs or voice path and length; voice starts unread.
		switch (message.getType()) {
		case TXT:
			messageDb.setContentType(0);
			messageDb.setContent(((TextMessageBody) message.getBody())
					.getMessage());
			break;
		case IMAGE:
			messageDb.setContentType(2);
			messageDb.setContent(context.getString(R.string.contentless_image));
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			messageDb.setLocalUrl(imageBody.getLocalUrl());
			messageDb.setRemoteUrl(imageBody.getRemoteUrl());
			messageDb.setThumbnailUrl(imageBody.getThumbnailUrl());
			break;
		case VOICE:
			messageDb.setContentType(1);
			messageDb.setContent(context.getString(R.string.contentless_voice));
			VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
			messageDb.setVoiceFilePath(voiceBody.getLocalUrl());
			messageDb.setVoiceLen(voiceBody.getLength());
			messageDb.setIsVoiceRead(false);
			break;
		default:
			break;
		}

		// Applied after the type switch, so closeType 3 or 4 turns any message into content type 6
		// while keeping the content and media fields already set.
		if (json.containsKey("closeType")) {
			int closeType = json.getIntValue("closeType");
			if (closeType == 3 || closeType == 4) {
				messageDb.setContentType(6);
			}
		}

		// Received content rows get status 0; placeholders built below use status 1 and content
		// type 3.
		messageDb.setStatus(0);
		messageDb.setMsgTime(message.getMsgTime());
		messageDb.setIsNew(true);
		return messageDb;
	}

	/**
	 * 生产消息占位MessageDBEntity
	 */
	public MessageDBEntity createPlaceholderEntity(EMMessage message,
			MessageAttribute attribute, boolean needMessageId) {
		MessageDBEntity messageDb = new MessageDBEntity();
		JSONObject json = JSON.parseObject(attribute.getQuestion());
		messageDb.setQuestionId(json.getString("questionId"));
		messageDb.setIsReceiveMsg(false);
		messageDb.setStatus(1);
		messageDb.setContentType(3);
		// Placeholders carry time 0 rather than the message time.
		messageDb.setMsgTime(0L);
		messageDb.setIsNew(true);
		// A fresh id is taken from a throwaway outgoing text message when the incoming id is
		// needed by a content row; otherwise the incoming id is reused.
		if (needMessageId) {
			messageDb.setMessageId(EMMessage.createSendMessage(EMMessage.Type.TXT)
					.getMsgId());
		} else {
			messageDb.setMessageId(message.getMsgId());
		}
		messageDb.setQuestionType(attribute.getQuestionType());
		StringBuffer sb = new StringBuffer();
		// Example: type 0, sex 0, age 30, brief "cough" gives the boy string, " 30", a newline,
		// then "cough". Type 1 or 7 skips the first line and gives "cough，" plus the
		// click_view_report string. Any non-zero sex picks the girl string.
		if (attribute.getQuestionType() != 1 && attribute.getQuestionType() != 7) {
			if (json.getIntValue("sex") == 0) {
				sb.append(context.getString(R.string.boy));
			} else {
				sb.append(context.getString(R.string.girl));
			}
			sb.append(" ").append(json.getIntValue("age")).append("\n");
		}
		sb.append(json.getString("brief"));
		if (attribute.getQuestionType() == 1 || attribute.getQuestionType() == 7) {
			sb.append("，").append(context.getString(R.string.click_view_report));
		}
		messageDb.setContent(sb.toString());
		return messageDb;
	}

	/**
	 * 从待抢单问题转换成占位消息
	 */
	public MessageDBEntity createEntityFromQuestion(AllQuestionEntity question) {
		// Unlike createPlaceholderEntity, this row is marked received, status 0 and not new, with
		// the text taken from the stored question's fields.
		MessageDBEntity messageEntity = new MessageDBEntity();
		messageEntity.setQuestionId(question.getQuestionId());
		messageEntity.setIsReceiveMsg(true);
		messageEntity.setContentType(3);
		messageEntity.setStatus(0);
		messageEntity.setIsNew(false);
		messageEntity.setMessageId(EMMessage.createSendMessage(EMMessage.Type.TXT)
				.getMsgId());
		StringBuffer sb = new StringBuffer();
		if (question.getQuestionType() != 1 && question.getQuestionType() != 7) {
			if (question.getSex() == 0) {
				sb.append(context.getString(R.string.boy));
			} else {
				sb.append(context.getString(R.string.girl));
			}
			sb.append(" ").append(question.getAge()).append("\n");
		}
		sb.append(question.getQuestionContent());
		if (question.getQuestionType() == 1 || question.getQuestionType() == 7) {
			sb.append("，").append(context.getString(R.string.click_view_report));
		}
		messageEntity.setContent(sb.toString());
		messageEntity.setMsgTime(0L);
		messageEntity.setQuestionType(question.getQuestionType());
		return messageEntity;
	}

	/**
	 * 从DB问题生成一条发送的消息
	 */
	public MessageDBEntity createEntityFromQuestionDb(
			QuestionDBEntity questiondb, String msgId, int type) {
		// The msgId argument is stored as content and type as the content type; this method sets
		// no message id or time.
		MessageDBEntity messageEntity = new MessageDBEntity();
		messageEntity.setQuestionId(questiondb.getQuestionId());
		messageEntity.setIsReceiveMsg(false);
		messageEntity.setContentType(type);
		messageEntity.setStatus(0);
		messageEntity.setIsNew(false);
		messageEntity.setContent(msgId);
		return messageEntity;
	}
}
