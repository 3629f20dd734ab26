/*
 * Response result with success, a boolean flag and one long time value.
 */
package com.enterprise.wxl.consult.b.response;

public class TimeResult extends BaseResult {

  public boolean success;
  public boolean flag;
  public long time;
}
