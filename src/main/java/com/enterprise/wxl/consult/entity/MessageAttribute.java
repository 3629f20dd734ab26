/*
 * Carries the parameters for opening a consult chat. setAttribute fills five of the fields from a
 * chat message's string attributes, and consultInfo is set only through its own setter.
 */
package com.enterprise.wxl.consult.entity;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.enterprise.wxl.consult.util.ErrorLog;

/**
 * 功能：从跳转启动问诊聊天窗口参数模型
 */
public class MessageAttribute {

	public static String TAG="messageattribute";
	/**
	0:咨询师列表
	1:商城医生详情
	2:成就医生详情
	 */
	private int source;

	/*
	 * 问诊类型
	 */
	private int questionType;
	/*
	 * 问诊内容
	 */
	private String question;
	/*
	 * 客户信息（年龄、性别、姓名）
	 */
	private String userInfo;

	/**
	 * 是否转诊，默认为否
	 */
	private int isTurn;
	/*
	 * 咨询师/医生信息
	 */
	private String consultInfo;

	public String getConsultInfo() {
		return consultInfo;
	}
	public String getQuestion() {
		return question;
	}
	public int getQuestionType() {
		return questionType;
	}
	public int getSource() {
		return source;
	}
	public String getUserInfo() {
		return userInfo;
	}

	/**
	 * True only when the stored value is exactly 1; 0, 2 or any other number reads as false.
	 */
	public boolean isTurn(){
		return isTurn==1;
	}

	/**
	 * 从消息扩展属性读取 source、questionType、question、userInfo、isTurn；
	 * isTurn 读取失败时置为 0
	 */
	public void setAttribute(EMMessage message){
		// Each attribute is read in its own try block. A missing attribute is logged and leaves
		// that field at its earlier value without stopping the reads that follow.
		try {
			// Integer.valueOf throws NumberFormatException for a non-numeric attribute. Nothing
			// here catches it, so it leaves the method and skips the remaining reads.
			source = Integer.valueOf(message.getStringAttribute("source"));
		} catch (EaseMobException e) {
			ErrorLog.logError(TAG, e);
		}
		try {
			questionType = Integer.valueOf(message.getStringAttribute("questionType"));
		} catch (EaseMobException e) {
			ErrorLog.logError(TAG, e);
		}
		try {
			question = message.getStringAttribute("question");
		} catch (EaseMobException e) {
			ErrorLog.logError(TAG, e);
		}
		try {
			userInfo = message.getStringAttribute("userInfo");
		} catch (EaseMobException e) {
			ErrorLog.logError(TAG, e);
		}
		try {
			isTurn = Integer.valueOf(message.getStringAttribute("isTurn"));
		} catch (EaseMobException e) {
			setIsTurn(0);
		}
	}
	public void setConsultInfo(String consultInfo) {
		this.consultInfo = consultInfo;
	}
	public void setIsTurn(int isTurn) {
		this.isTurn = isTurn;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}
}
