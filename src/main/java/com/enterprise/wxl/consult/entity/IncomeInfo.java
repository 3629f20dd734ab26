/*
 * Holds income totals as int amounts in hundredths and returns most of them as two-decimal
 * strings. The setters store the raw int unchanged, while the matching income getters divide by
 * 100 and format, so a value read back differs from what was set: setIncome(12345) makes
 * getIncome() return "123.45". consultDuration, freeQuestions and tryoutQuestions are counts and
 * come back as plain ints.
 */
package com.enterprise.wxl.consult.entity;

import java.text.DecimalFormat;

/**
 * 收入
 */
public class IncomeInfo {

	private int clinicConsultIncome;
	private int clinicDownIncome;
	private int clinicIncome;
	private int clinicPhoneIncome;
	private int clinicWeekIncome;
	private int consultDuration;
	private int consultingIncome;
	private int freeQuestions;
	private int income;
	private int lineDownIncome;
	private int oneweekIncome;
	private int telephoneIncome;
	private int thisMonthlyIncome;
	private int tryoutQuestions;
    /**
     * Each object has one DecimalFormat, shared by every income getter. The 0.00 pattern always
     * gives at least one integer digit and exactly two decimals: 0 gives "0.00", 5 gives "0.05"
     * and -250 gives "-2.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    public String getClinicConsultIncome() {
        // Dividing by 100.0f rather than 100 keeps the fraction: integer division would turn 199
        // into 1 instead of 1.99.
        return df.format(clinicConsultIncome/100.0f);
	}
	public String getClinicDownIncome() {
        return df.format(clinicDownIncome/100.0f);
	}
	public String getClinicIncome() {
        return df.format(clinicIncome/100.0f);
		}
	public String getClinicPhoneIncome() {
        return df.format(clinicPhoneIncome/100.0f);
		}
	public String getClinicWeekIncome() {
        return df.format(clinicWeekIncome/100.0f);
		}
	/**
	 * Returned as the stored int, with none of the scaling the income getters around it apply.
	 */
	public int getConsultDuration() {
		return consultDuration;
	}
	public String getConsultingIncome() {
        return df.format(consultingIncome/100.0f);
	}
	public int getFreeQuestions() {
		return freeQuestions;
	}
	public String getIncome() {
        return df.format(income/100.0f);
	}
	public String getLineDownIncome() {
        return df.format(lineDownIncome/100.0f);
	}
	public String getOneweekIncome() {
        return df.format(oneweekIncome/100.0f);
	}
	public String getTelephoneIncome() {
        return df.format(telephoneIncome/100.0f);
	}
	public String getThisMonthlyIncome() {
        return df.format(thisMonthlyIncome/100.0f);
	}
	public int getTryoutQuestions() {
		return tryoutQuestions;
	}
	/**
	 * Takes the amount in hundredths, so passing an already divided value such as 123 would read
	 * back as "1.23".
	 */
	public void setClinicConsultIncome(int clinicConsultIncome) {
		this.clinicConsultIncome = clinicConsultIncome;
	}
	public void setClinicDownIncome(int clinicDownIncome) {
		this.clinicDownIncome = clinicDownIncome;
	}
	public void setClinicIncome(int clinicIncome) {
		this.clinicIncome = clinicIncome;
	}
	public void setClinicPhoneIncome(int clinicPhoneIncome) {
		this.clinicPhoneIncome = clinicPhoneIncome;
	}
	public void setClinicWeekIncome(int clinicWeekIncome) {
		this.clinicWeekIncome = clinicWeekIncome;
	}
	public void setConsultDuration(int consultDuration) {
		this.consultDuration = consultDuration;
	}
	public void setConsultingIncome(int consultingIncome) {
		this.consultingIncome = consultingIncome;
	}
	public void setFreeQuestions(int freeQuestions) {
		this.freeQuestions = freeQuestions;
	}
	public void setIncome(int income) {
		this.income = income;
	}
	public void setLineDownIncome(int lineDownIncome) {
		this.lineDownIncome = lineDownIncome;
	}
	public void setOneweekIncome(int oneweekIncome) {
		this.oneweekIncome = oneweekIncome;
	}
	public void setTelephoneIncome(int telephoneIncome) {
		this.telephoneIncome = telephoneIncome;
	}
	public void setThisMonthlyIncome(int thisMonthlyIncome) {
		this.thisMonthlyIncome = thisMonthlyIncome;
	}
	public void setTryoutQuestions(int tryoutQuestions) {
		this.tryoutQuestions = tryoutQuestions;
	}

}
