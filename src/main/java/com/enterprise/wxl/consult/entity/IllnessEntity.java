/*
 * Plain bean pairing an int id with its display name, with no checks in the setters.
 */
package com.enterprise.wxl.consult.entity;

/**
 * 功能：擅长领域模型 (config typeList)
 */
public class IllnessEntity {
	private int id;
	private String name;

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
}
