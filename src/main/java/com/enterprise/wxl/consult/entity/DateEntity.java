/*
 * Plain bean: workTime and workType are kept as text with no parsing, and status as an int code
 * the setters never check.
 */
package com.enterprise.wxl.consult.entity;

/**
 * 功能：排班时段模型 (status 2 = booked)
 */
public class DateEntity {
	private String workTime;
	private String workType;
	private int status;

	public String getWorkTime() {
		return workTime;
	}
	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}
	public String getWorkType() {
		return workType;
	}
	public void setWorkType(String workType) {
		this.workType = workType;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
