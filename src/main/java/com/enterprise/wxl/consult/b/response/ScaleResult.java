package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.ScaleEntity;

import java.util.List;

/**
 * hasCertify, sex and secrecy default to 0 and scales to null until assigned.
 */
public class ScaleResult extends BaseResult {

  public boolean success;
  public String errorMsg;
  public String birthDate;

  public int hasCertify;
  public int sex;
  public int secrecy;

  public List<ScaleEntity> scales;
}
