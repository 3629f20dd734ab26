/*
 * Plain bean with no conversions: an amount of 1990 means 19.90, and unit is free text.
 */
package com.enterprise.wxl.consult.entity;

/**
 * 功能：服务产品模型 (amount in cents; isSwitch 0 none, 2 on, 1 off)
 */
public class ProductEntity {
	private int id;
	private String name;
	/**
	 * Stored exactly as given; nothing here checks that the value is 0, 1 or 2.
	 */
	private int isSwitch;
	private int amount;
	private String unit;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getIsSwitch() {
		return isSwitch;
	}
	public void setIsSwitch(int isSwitch) {
		this.isSwitch = isSwitch;
	}
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
