/*
 * Plain bean for one list row with no logic; types is text while type is an int, and starLevel is
 * a float, so fractional values such as 4.5 fit.
 */
package com.enterprise.wxl.consult.entity;

/**
 * 转诊 — one consultant of the search list.
 */
public class ZJConsultEntity {

	private int id;
	private String logo;
	private String realName;
	private String company;
	/**
	 * Kept as one string; nothing here splits it.
	 */
	private String types;
	private int type;
	private float starLevel;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getTypes() {
		return types;
	}
	public void setTypes(String types) {
		this.types = types;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public float getStarLevel() {
		return starLevel;
	}
	public void setStarLevel(float starLevel) {
		this.starLevel = starLevel;
	}
}
