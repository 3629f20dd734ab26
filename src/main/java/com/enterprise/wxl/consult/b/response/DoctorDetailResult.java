package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.DoctorInfoConsult;
import com.enterprise.wxl.consult.entity.DoctorInfoProduct;

import java.util.List;

/**
 * The doctor strings and both lists default to null; productDoctors and consultDoctors are kept as
 * separate lists.
 */
public class DoctorDetailResult extends BaseResult {
  public boolean success;
  public String name;
  public String title;
  public String hospital;
  public String department;
  public String avatar;
  public List<DoctorInfoProduct> productDoctors;
  public List<DoctorInfoConsult> consultDoctors;
}
