/*
 * Groups the whole achievement result: one MyzsConsultEntity profile plus lists of
 * DoctorInfoConsult and DoctorInfoProduct rows. The getters return the stored references
 * themselves, and each field stays null until its setter runs.
 */
package com.enterprise.wxl.consult.entity;

import java.util.List;

/**
 * 成就-整个
 */
public class MyzsInfoEntity {
	
	private List<DoctorInfoConsult> consultList;
	private List<DoctorInfoProduct> productList;
	private MyzsConsultEntity consult;
	
	public List<DoctorInfoConsult> getConsultList() {
		return consultList;
	}
	public List<DoctorInfoProduct> getProductList() {
		return productList;
	}
	public void setConsultList(List<DoctorInfoConsult> consultList) {
		this.consultList = consultList;
	}
	public void setProductList(List<DoctorInfoProduct> productList) {
		this.productList = productList;
	}
	public MyzsConsultEntity getConsult() {
		return consult;
	}
	public void setConsult(MyzsConsultEntity consult) {
		this.consult = consult;
	}

}
