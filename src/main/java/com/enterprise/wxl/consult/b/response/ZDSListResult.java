/*
 * Response result holding a success flag, a total and a list of ZDSListEntity items.
 */
package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.ZDSListEntity;

import java.util.List;

public class ZDSListResult extends BaseResult {

  public boolean success;
  public int total;
  public List<ZDSListEntity> items;
}
