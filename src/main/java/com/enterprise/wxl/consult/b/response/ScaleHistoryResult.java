package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.ScaleHistoryEntity;

import java.util.List;

/**
 * histories defaults to null; errorMsg and total are set independently of it.
 */
public class ScaleHistoryResult extends BaseResult {

  public boolean success;
  public int total;
  public String errorMsg;
  public List<ScaleHistoryEntity> histories;
}
