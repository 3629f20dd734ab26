/*
 * Response result adding only a token string to code and message.
 */
package com.enterprise.wxl.consult.b.response;

public class TokenResult extends BaseResult {

  public String token;
}
