/*
 * Holds one income detail row whose two amounts are scaled differently. setRealAmount keeps whole
 * units, while totalAmount stays in hundredths and is formatted only when read.
 */
package com.enterprise.wxl.consult.entity;

import java.text.DecimalFormat;

/**
 * 收入明细
 */
public class ListIncomeInfo {
	private String createTime;
	private int id;
	private String mobile;
	private int productType;
	private int realAmount;
	private int totalAmount;
	private int type;

	public String getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}

	public int getProductType() {
		return productType;
	}

	public int getRealAmount() {
		return realAmount;
	}

	/**
	 * Builds a new 0.00 formatter on each call; for example, 12345 becomes "123.45".
	 */
	public String getTotalAmount() {
        DecimalFormat df = new DecimalFormat("0.00");
		return df.format(totalAmount/100.0f);
	}

	public int getType() {
		return type;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public void setRealAmount(int realAmount) {
		// Integer division drops the remainder toward zero: 12345 stores 123 and -150 stores -1.
		// getRealAmount therefore returns whole units, not the value that was set.
		this.realAmount = realAmount/100;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setType(int type) {
		this.type = type;
	}
}
