/*
 * Plain bean pairing symptomId with symptomName; no checks and no derived values.
 */
package com.enterprise.wxl.consult.entity;

/**
 * 功能：症状模型 (config symptomlist)
 */
public class SymptomEntity {
	private int symptomId;
	private String symptomName;

	public int getSymptomId() {
		return symptomId;
	}
	public void setSymptomId(int symptomId) {
		this.symptomId = symptomId;
	}
	public String getSymptomName() {
		return symptomName;
	}
	public void setSymptomName(String symptomName) {
		this.symptomName = symptomName;
	}
}
