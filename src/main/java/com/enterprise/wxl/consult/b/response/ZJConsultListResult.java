/*
 * Response result with a success flag, a total count and a list of ZJConsultEntity consults.
 */
package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.ZJConsultEntity;

import java.util.List;

public class ZJConsultListResult extends BaseResult {

  public boolean success;
  public int total;
  public List<ZJConsultEntity> consults;
}
