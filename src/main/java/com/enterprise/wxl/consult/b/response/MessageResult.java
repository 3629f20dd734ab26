/*
 * Response result with a success flag and a second message string, message2.
 */
package com.enterprise.wxl.consult.b.response;

public class MessageResult extends BaseResult {

  public boolean success;
  public String message2;
}
