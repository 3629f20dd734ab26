package com.enterprise.wxl.consult.b.response;

/**
 * fansCount and starLevel default to 0 until assigned; no list is carried here.
 */
public class CountResult extends BaseResult {

  public boolean success;
  public int fansCount;
  public int starLevel;
}
