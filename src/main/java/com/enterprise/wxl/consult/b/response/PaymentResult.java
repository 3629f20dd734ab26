package com.enterprise.wxl.consult.b.response;

/**
 * type defaults to 0, and name and url default to null until assigned.
 */
public class PaymentResult extends BaseResult {

  public boolean success;
  public int type;
  public String name;

  public String url;
}
