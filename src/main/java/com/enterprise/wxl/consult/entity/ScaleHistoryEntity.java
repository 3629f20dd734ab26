/*
 * Plain bean: an int id, the creation time as unparsed text, and a url.
 */
package com.enterprise.wxl.consult.entity;

/**
 * 量表 — one past test of a scale.
 */
public class ScaleHistoryEntity {

	private int id;
	private String createTime;
	private String url;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
