package com.enterprise.wxl.consult.b.response;

/**
 * name, avatar and phone default to null, so each may be missing.
 */
public class UserInfoResult extends BaseResult {

  public boolean success;
  public String name;
  public String avatar;
  public String phone;
}
