/*
 * Holds one booking record as plain fields, each with a getter and a setter that does no
 * conversion or validation. consultDate and createTime are longs here, while some other records in
 * this package keep times as Strings, so any formatting is left to the caller.
 */
package com.enterprise.wxl.consult.entity;

public class BookEntity {
	private int bookId;
	private String bookMobile;
	/**
	 * Any int is accepted; Constant's BOOKTYPE_ values 2, 7 and 8 are not checked here.
	 */
	private int bookType;
	private String brief;
	private long consultDate;
	private long createTime;
	private int status;
	
	public int getBookId() {
		return bookId;
	}
	public String getBookMobile() {
		return bookMobile;
	}
	public int getBookType() {
		return bookType;
	}
	public String getBrief() {
		return brief;
	}
	public long getConsultDate() {
		return consultDate;
	}
	public long getCreateTime() {
		return createTime;
	}
	public int getStatus() {
		return status;
	}
	public void setBookId(int bookId) {
		this.bookId = bookId;
	}
	public void setBookMobile(String bookMobile) {
		this.bookMobile = bookMobile;
	}
	public void setBookType(int bookType) {
		this.bookType = bookType;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public void setConsultDate(long consultDate) {
		this.consultDate = consultDate;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setStatus(int status) {
		this.status = status;
	}

}
