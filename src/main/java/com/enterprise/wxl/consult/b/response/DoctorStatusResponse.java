/*
 * Public-field holder with no logic; consultId, type and workStatus are ints, and the contact and
 * profile fields are text.
 */
package com.enterprise.wxl.consult.b.response;

/**
 * Login reply. status is the account state (1 = active), hasFix 1 when a schedule is set.
 */
public class DoctorStatusResponse extends BaseResult {

  public boolean success;
  public int consultId;
  public String huanxin;
  public int workStatus;
  public int status;
  public int type;
  public String mobile;
  public String logo;
  public String realName;
  public int isTryout;
  public int hasFix;
  public String address;
}
