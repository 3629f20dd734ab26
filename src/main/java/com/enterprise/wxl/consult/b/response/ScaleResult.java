package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.ScaleEntity;

import java.util.List;

/**
 * total, level and count default to 0 and scales to null until assigned.
 */
public class ScaleResult extends BaseResult {

  public boolean success;
  public String title;
  public String content;

  public int total;
  public int level;
  public int count;

  public List<ScaleEntity> scales;
}
