package com.enterprise.wxl.consult.b.response;

/**
 * title, description and url default to null, so each may be missing.
 */
public class UserInfoResult extends BaseResult {

  public boolean success;
  public String title;
  public String description;
  public String url;
}
