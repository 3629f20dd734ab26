package com.enterprise.wxl.consult.b.response;

/**
 * name holds the month's income, already formatted with two decimals; the other amounts stay raw.
 */
public class AccountInfoResult extends BaseResult {

  public boolean success;
  public String name;
  public int focusCount;
  public int questionCount;
  public int collectCount;
  public int orderCount;
  public int firstCount;
  public int secondCount;
  public int thirdCount;
  public int fourthCount;
}
