/*
 * Holds one consult-achievement row: amount, count and starLevel as ints, plus logo and realName
 * strings, each stored and returned unchanged. Unlike IncomeInfo, amount is returned as the raw
 * int with no division or formatting, so any scaling is left to the caller.
 */
package com.enterprise.wxl.consult.entity;

/**
 * 成就——咨询
 */
public class DoctorInfoConsult {
	private int amount;
	private int consultId;
	private int count;
	private String logo;
	private String realName;
	private int starLevel;
	public int getAmount() {
		return amount;
	}
	public int getConsultId() {
		return consultId;
	}
	public int getCount() {
		return count;
	}
	public String getLogo() {
		return logo;
	}
	public String getRealName() {
		return realName;
	}
	public int getStarLevel() {
		return starLevel;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public void setConsultId(int consultId) {
		this.consultId = consultId;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}
}
