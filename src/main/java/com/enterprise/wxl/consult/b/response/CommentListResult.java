/*
 * Response result carrying a success flag, a total count and comment entities.
 */
package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.CommentEntity;

import java.util.List;

public class CommentListResult extends BaseResult {

  public boolean success;
  public int total;
  public List<CommentEntity> comments;
}
