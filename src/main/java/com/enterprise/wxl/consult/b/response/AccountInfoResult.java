package com.enterprise.wxl.consult.b.response;

/**
 * monthlyIncome is already formatted with two decimals; the other amounts stay raw.
 */
public class AccountInfoResult extends BaseResult {

  public boolean success;
  public String monthlyIncome;
  public int consultingIncome;
  public int lineDownIncome;
  public int telephoneIncome;
  public int questionConsultIncome;
  public int imageTextRefund;
  public int telephoneRefund;
  public int lineDownRefund;
  public int questionRefund;
}
