package com.enterprise.wxl.consult.b.response;

/**
 * The arrays stay null until a successful reply is parsed.
 */
public class ConsultDetail extends BaseResult {

  public boolean success;
  public String[] productNames;
  public String[] consultTypes;
  public String logo;
  public String realName;
  public String company;
  public String degreeString;
  public String area;
  public String brief;
  public int id;
  public int type;
}
