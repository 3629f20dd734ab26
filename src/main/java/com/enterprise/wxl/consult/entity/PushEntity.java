/*
 * Adds the message text to the fields BaseDBEntity supplies.
 */
package com.enterprise.wxl.consult.entity;

/**
 * 功能：推送消息模型
 */
public class PushEntity extends BaseDBEntity {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
