package com.enterprise.wxl.consult.b.response;

/**
 * pageNo and pageSize default to 0 until assigned; no list is carried here.
 */
public class CountResult extends BaseResult {

  public boolean success;
  public int pageNo;
  public int pageSize;
}
