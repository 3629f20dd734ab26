/*
 * Holds one entry of a message list as four plain fields, each setter storing its argument
 * unchanged. createTime is kept as a String, so no date parsing or checking happens here.
 */
package com.enterprise.wxl.consult.entity;

/**
 * 功能：我的提问list模型
 */
public class MyMessageEntity {
	private int bookType;
	private String content;
	private String createTime;
	private int msgId;

	public int getBookType() {
		return bookType;
	}
	public String getContent() {
		return content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public int getMsgId() {
		return msgId;
	}
	public void setBookType(int bookType) {
		this.bookType = bookType;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}
}
