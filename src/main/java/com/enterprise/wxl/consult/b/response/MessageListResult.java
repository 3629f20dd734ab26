/*
 * Response result with a success flag, a total count and a list of message entities.
 */
package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.MyMessageEntity;

import java.util.List;

public class MessageListResult extends BaseResult {

  public boolean success;
  public int total;
  public List<MyMessageEntity> messages;
}
