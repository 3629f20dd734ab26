/*
 * Response result with success, a flag, and start and end times as longs.
 */
package com.enterprise.wxl.consult.b.response;

public class StatusResult extends BaseResult {

  public boolean success;
  public boolean flag;
  public long startTime;
  public long endTime;
}
