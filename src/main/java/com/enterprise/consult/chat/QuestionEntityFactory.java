/*
 * Builds question entities from incoming message attributes or from a stored pool question.
 * createAllQuestionEntity and createQuestionEntity parse the "question" and "userInfo" JSON
 * attributes, and convertToQuestionEntity copies an AllQuestionEntity into a QuestionDBEntity.
 * Types 1 and 7 carry report URL and name with symptom type -1; other types carry symptomType.
 * Absent numeric keys read through getIntValue or getLongValue become 0.
 */
package com.enterprise.consult.chat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMMessage;
import com.enterprise.wxl.consult.dbdao.AllQuestionEntity;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;
import com.enterprise.wxl.consult.entity.MessageAttribute;

/**
 * 问题单生产工厂，将EMMessage、MessageAttribute转换成QuestionDBEntity
 */
public class QuestionEntityFactory {
	/**
	 * hasReport is chosen by the caller, not derived from the question type; saveTime records the
	 * moment of creation.
	 */
	public AllQuestionEntity createAllQuestionEntity(EMMessage message,
			MessageAttribute attributes, boolean hasReport) {
		AllQuestionEntity entity = new AllQuestionEntity();

		JSONObject json = JSON.parseObject(attributes.getQuestion());
		entity.setQuestionId(json.getString("questionId"));
		entity.setQuestionType(attributes.getQuestionType());
		entity.setSex(json.getIntValue("sex"));
		entity.setAge(json.getIntValue("age"));
		if (hasReport) {
			entity.setReportUrl(json.getString("reportUrl"));
			entity.setReportName(json.getString("reportName"));
			entity.setSymptomType(-1);
		} else {
			entity.setSymptomType(json.getIntValue("symptomType"));
		}
		entity.setQuestionContent(json.getString("brief"));
		entity.setCreateTime(json.getLongValue("createTime"));

		// The same variable is reused for the user JSON, so question fields must be read before
		// this line.
		json = JSON.parseObject(attributes.getUserInfo());
		entity.setUserId(json.getString("userId"));
		entity.setMobile(json.getString("mobile"));
		entity.setHxId(json.getString("hxId"));
		entity.setSaveTime(System.currentTimeMillis());
		return entity;
	}

	public QuestionDBEntity createQuestionEntity(EMMessage message,
			MessageAttribute attributes) {
		QuestionDBEntity entity = new QuestionDBEntity();

		JSONObject json = JSON.parseObject(attributes.getQuestion());
		entity.setQuestionId(json.getString("questionId"));
		entity.setSex(json.getIntValue("sex"));
		entity.setAge(json.getIntValue("age"));
		// Unlike createAllQuestionEntity, report fields here follow the question type itself.
		if (attributes.getQuestionType() == 7
				|| attributes.getQuestionType() == 1) {
			entity.setReportUrl(json.getString("reportUrl"));
			entity.setReportName(json.getString("reportName"));
			entity.setSymptomType(-1);
		} else {
			entity.setSymptomType(json.getIntValue("symptomType"));
		}
		// beginTime and isTry default to 0 when their keys are absent.
		if (json.containsKey("beginTime")) {
			entity.setBeginTime(json.getLong("beginTime"));
		} else {
			entity.setBeginTime(0L);
		}
		entity.setQuestionContent(json.getString("brief"));
		entity.setCreateTime(json.getLongValue("createTime"));
		if (json.containsKey("isTry")) {
			entity.setIsTry(json.getIntValue("isTry"));
		} else {
			entity.setIsTry(0);
		}

		JSONObject userJson = JSON.parseObject(attributes.getUserInfo());
		entity.setUserId(userJson.getString("userId"));
		entity.setMobile(userJson.getString("mobile"));
		entity.setHxId(userJson.getString("hxId"));

		entity.setQuestionType(attributes.getQuestionType());
		entity.setMsgContentType(0);
		// isQuestion 1 takes the question's createTime as its message time and sets notifyServer
		// 0; any other value uses the SDK message time and notifyServer 1.
		if (json.getIntValue("isQuestion") == 1) {
			entity.setMsgTime(entity.getCreateTime());
			entity.setNotifyServer(0);
		} else {
			entity.setMsgTime(message.getMsgTime());
			entity.setNotifyServer(1);
		}

		// Only type 5 reads orderId; all other types store -1.
		if (entity.getQuestionType() == 5) {
			entity.setOrderId(json.getIntValue("orderId"));
		} else {
			entity.setOrderId(-1);
		}

		// 以上公用

		entity.setUnReadConut(1);
		// New questions start open with zero received messages and, from the line above, one
		// unread; handleConsultMessage adds one to each for a content message.
		entity.setIsClose(false);
		entity.setRecMsgCount(0);
		return entity;
	}

	/**
	 * The copy starts with no unread messages, message time equal to creation time, isTry 0,
	 * orderId -1 and notifyServer 1; beginTime is not set here.
	 */
	public QuestionDBEntity convertToQuestionEntity(
			AllQuestionEntity allQuestion) {
		QuestionDBEntity questionEntity = new QuestionDBEntity();
		questionEntity.setQuestionId(allQuestion.getQuestionId());
		questionEntity.setSex(allQuestion.getSex());
		questionEntity.setAge(allQuestion.getAge());

		questionEntity.setQuestionType(allQuestion.getQuestionType());
		questionEntity.setUserId(allQuestion.getUserId());
		questionEntity.setMobile(allQuestion.getMobile());
		questionEntity.setHxId(allQuestion.getHxId());
		questionEntity.setMsgContentType(0);

		questionEntity.setQuestionContent(allQuestion.getQuestionContent());
		questionEntity.setMsgTime(allQuestion.getCreateTime());
		questionEntity.setUnReadConut(0);
		questionEntity.setCreateTime(allQuestion.getCreateTime());
		questionEntity.setIsClose(false);
		questionEntity.setIsTry(0);
		if (allQuestion.getQuestionType() == 1 ||allQuestion.getQuestionType() == 7) {
			questionEntity.setReportUrl(allQuestion.getReportUrl());
			questionEntity.setReportName(allQuestion.getReportName());
			questionEntity.setSymptomType(-1);
		} else {
			questionEntity.setSymptomType(allQuestion.getSymptomType());
		}
		questionEntity.setOrderId(-1);
		questionEntity.setNotifyServer(1);
		questionEntity.setRecMsgCount(0);
		return questionEntity;

	}
}
