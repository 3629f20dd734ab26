/*
 * Base for response results: a code preset to -10000 and a message.
 */
package com.enterprise.wxl.consult.b.response;

public abstract class BaseResult {
  public int code = -10000;
  public String message;
}
