/*
 * Consultant profile reply in public fields; only productNames and tags are arrays.
 */
package com.enterprise.wxl.consult.b.response;

/**
 * The arrays stay null until a successful reply is parsed.
 */
public class ConsultDetail extends BaseResult {

  public boolean success;
  public String[] productNames;
  public String[] tags;
  public String avatar;
  public String name;
  public String hospital;
  public String title;
  public String adept;
  public String intro;
  public int id;
  public int type;
}
