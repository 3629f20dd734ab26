/*
 * Response result carrying a success flag and a list of product entities.
 */
package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.ProductEntity;

import java.util.List;

public class ProductListResult extends BaseResult {

  public boolean success;
  public List<ProductEntity> products;
}
