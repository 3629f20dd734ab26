/*
 * Response result wrapping a success flag and one order information entity.
 */
package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.OrderInfoEntity;

public class OrderInfoResult extends BaseResult {

  public boolean success;
  public OrderInfoEntity orderInfo;
}
