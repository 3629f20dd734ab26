/*
 * Plain bean for one search row with no logic; its key is clinicId rather than an id field, and
 * consults and books are ints.
 */
package com.enterprise.wxl.consult.entity;

/**
 * 转诊 — one doctor or clinic of the search list.
 */
public class ZJDoctorEntity {

	private int clinicId;
	private String logo;
	private String realName;
	private String title;
	private String company;
	/**
	 * Both counts are stored as given; nothing here keeps them non-negative.
	 */
	private int consults;
	private int books;

	public int getClinicId() {
		return clinicId;
	}
	public void setClinicId(int clinicId) {
		this.clinicId = clinicId;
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public int getConsults() {
		return consults;
	}
	public void setConsults(int consults) {
		this.consults = consults;
	}
	public int getBooks() {
		return books;
	}
	public void setBooks(int books) {
		this.books = books;
	}
}
