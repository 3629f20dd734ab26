/*
 * Response result with a success flag, a total count and a list of ZJDoctorEntity doctors.
 */
package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.ZJDoctorEntity;

import java.util.List;

public class ZJDoctorListResult extends BaseResult {

  public boolean success;
  public int total;
  public List<ZJDoctorEntity> doctors;
}
