/*
 * Builds the MessageAttribute sent with a question. It has source 1, the question type, a JSON
 * string of question fields whose keys depend on the type, and a JSON string with the consult id.
 * That id is read from preferences once, when the factory is constructed.
 */
package com.enterprise.consult.chat;

import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;
import com.enterprise.wxl.consult.entity.MessageAttribute;

public class QuestionMessageFactory {
    private PreferenceManager prefs = PreferenceManager.getInstance();
    /**
     * If the stored value is −1, this keeps Java's default 0, and 0 is what gets sent as
     * consultId.
     */
    private int consultId;

    public QuestionMessageFactory() {
        if (prefs.getInt("consultid") != -1) {
            consultId = prefs.getInt("consultid");
        }
    }

    public MessageAttribute buildMessageAttribute(QuestionDBEntity question) {
        MessageAttribute attribute = new MessageAttribute();
        attribute.setSource(1);
        attribute.setQuestionType(question.getQuestionType());

        JSONObject questionObject = new JSONObject();
        questionObject.put("questionId", question.getQuestionId());
        questionObject.put("age", question.getAge());
        questionObject.put("sex", question.getSex());
        questionObject.put("createTime", question.getCreateTime());
        questionObject.put("isTry", question.getIsTry());
        questionObject.put("beginTime", question.getBeginTime());
        // orderId is added only for type 5.
        if (question.getQuestionType() == 5) {
            questionObject.put("orderId", question.getOrderId());
        }
        questionObject.put("brief", question.getQuestionContent());
        // Types 7 and 1 carry reportUrl and reportName; every other type, for example 3, carries
        // symptomType instead.
        if (question.getQuestionType() == 7 || question.getQuestionType() == 1) {
            questionObject.put("reportUrl", question.getReportUrl());
            questionObject.put("reportName", question.getReportName());
        } else {
            questionObject.put("symptomType", question.getSymptomType());
        }
        // Question and consult info are stored as JSON text, not as objects.
        attribute.setQuestion(questionObject.toJSONString());

        JSONObject consultObject = new JSONObject();
        consultObject.put("consultId", consultId);
        attribute.setConsultInfo(consultObject.toJSONString());
        return attribute;
    }
}
