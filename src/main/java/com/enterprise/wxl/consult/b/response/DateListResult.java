/*
 * Response result carrying a success flag and a list of date entities.
 */
package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.DateEntity;

import java.util.List;

public class DateListResult extends BaseResult {

  public boolean success;
  public List<DateEntity> dates;
}
