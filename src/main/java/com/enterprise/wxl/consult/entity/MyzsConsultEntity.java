/*
 * Holds the profile part of the achievement data: names, logo, qrcode, title, star level and a
 * bonus. Every field is stored as given except the bonus.
 */
package com.enterprise.wxl.consult.entity;

/**
 * 成就——咨询
 */
public class MyzsConsultEntity{
	
	private float bonus;
	private String company;
	private String logo;
	private String qrcode;
	private String realName;
	private int starLevel;
	private String title;
	public float getBonus() {
		return bonus;
	}
	public String getCompany() {
		return company;
	}
	public String getLogo() {
		return logo;
	}
	public String getQrcode() {
		return qrcode;
	}
	public String getRealName() {
		return realName;
	}
	public int getStarLevel() {
		return starLevel;
	}
	public String getTitle() {
		return title;
	}
	public void setBonus(float bonus) {
        // The setter scales by 100, so setBonus(1.5f) makes getBonus() return 150.0. Reading the
        // value and setting it back multiplies it by 100 again.
        this.bonus = 100*bonus;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
