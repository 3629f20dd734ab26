/*
 * Response result for one doctor: a success flag, display strings such as title, logo, real name,
 * company and brief, plus product and consult entity lists.
 */
package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.DoctorInfoConsult;
import com.enterprise.wxl.consult.entity.DoctorInfoProduct;

import java.util.List;

public class DoctorDetailResult extends BaseResult {
  public boolean success;
  public String title;
  public String logo;
  public String realName;
  public String company;
  public String brief;
  public List<DoctorInfoProduct> productDoctors;
  public List<DoctorInfoConsult> consultDoctors;
}
