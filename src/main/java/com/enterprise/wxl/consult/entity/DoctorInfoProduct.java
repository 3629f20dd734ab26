/*
 * Holds one product-achievement row as plain fields with matching getters and setters that do no
 * conversion. It is one of the two list element types held by MyzsInfoEntity, next to
 * DoctorInfoConsult.
 */
package com.enterprise.wxl.consult.entity;

/**
 * 成就——商品
 */
public class DoctorInfoProduct {
	private int amount;
	private String brief;
	private int consultId;
	private int consultProductId;
	private int count;
	/**
	 * isCoupon and isSwitch are ints, not booleans. Their getters return the raw value, and
	 * nothing here maps it to true or false.
	 */
	private int isCoupon;
	private int isSwitch;
	/**
	 * overall is the only float field, so a rating such as 4.5 keeps its fraction, while amount
	 * and count stay whole ints.
	 */
	private float overall;
	private int productId;
	private String productName;
	private int productType;
	private int times;

	public int getAmount() {
		return amount;
	}

	public String getBrief() {
		return brief;
	}

	public int getConsultId() {
		return consultId;
	}
	public int getConsultProductId() {
		return consultProductId;
	}
	public int getCount() {
		return count;
	}
	public int getIsCoupon() {
		return isCoupon;
	}
	public int getIsSwitch() {
		return isSwitch;
	}
	public float getOverall() {
		return overall;
	}
	public int getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public int getProductType() {
		return productType;
	}
	public int getTimes() {
		return times;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public void setConsultId(int consultId) {
		this.consultId = consultId;
	}
	public void setConsultProductId(int consultProductId) {
		this.consultProductId = consultProductId;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setIsCoupon(int isCoupon) {
		this.isCoupon = isCoupon;
	}
	public void setIsSwitch(int isSwitch) {
		this.isSwitch = isSwitch;
	}
	public void setOverall(float overall) {
		this.overall = overall;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductType(int productType) {
		this.productType = productType;
	}
	public void setTimes(int times) {
		this.times = times;
	}

}
