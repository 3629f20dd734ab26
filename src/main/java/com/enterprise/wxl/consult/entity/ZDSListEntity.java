/*
 * Plain bean: an int certifId and the record's creation time kept as unparsed text.
 */
package com.enterprise.wxl.consult.entity;

/**
 * 证代书 — one certificate record.
 */
public class ZDSListEntity {

	private int certifId;
	private String createTime;

	public int getCertifId() {
		return certifId;
	}
	public void setCertifId(int certifId) {
		this.certifId = certifId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
