/*
 * Carries one comment as plain fields: three int scores, the text, the author's mobile and the id
 * of the related consult. Each setter stores its argument as given, so a null content or mobile
 * passes through to the getters unchanged, and the scores have no range check.
 */
package com.enterprise.wxl.consult.entity;

public class CommentEntity {

	private int consultAdvice;
	private int consultAttitude;
	private int consultId;
	private String content;
	/**
	 * createTime is a String here, not a long as in BookEntity, so no parsing or time arithmetic
	 * happens in this class.
	 */
	private String createTime;
	private int id;
	private int overall;
	private String userMobile;

	public int getConsultAdvice() {
		return consultAdvice;
	}

	public int getConsultAttitude() {
		return consultAttitude;
	}

	public int getConsultId() {
		return consultId;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public int getOverall() {
		return overall;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setConsultAdvice(int consultAdvice) {
		this.consultAdvice = consultAdvice;
	}

	public void setConsultAttitude(int consultAttitude) {
		this.consultAttitude = consultAttitude;
	}

	public void setConsultId(int consultId) {
		this.consultId = consultId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOverall(int overall) {
		this.overall = overall;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
}
