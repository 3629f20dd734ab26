/*
 * Account summary reply in public fields with no logic; monthlyIncome is the only text amount, and
 * the other incomes and four counts are ints.
 */
package com.enterprise.wxl.consult.b.response;

/**
 * monthlyIncome holds the month's income, already formatted with two decimals; the other amounts stay raw.
 */
public class AccountInfoResult extends BaseResult {

  public boolean success;
  public String monthlyIncome;
  public int consultingIncome;
  public int lineDownIncome;
  public int telephoneIncome;
  public int questionConsultIncome;
  public int firstCount;
  public int secondCount;
  public int thirdCount;
  public int fourthCount;
}
