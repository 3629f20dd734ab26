package com.enterprise.wxl.consult.b.response;

/**
 * type defaults to 0, and downloadUrl and errorMsg default to null until assigned.
 */
public class PaymentResult extends BaseResult {

  public boolean success;
  public int type;
  public String downloadUrl;

  public String errorMsg;
}
