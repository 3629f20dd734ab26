package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.BookEntity;

import java.util.List;

/**
 * books stays null and totalCount and serverTime stay 0 until assigned; serverTime is a long.
 */
public class BookListResult extends BaseResult {

  public boolean success;
  public int totalCount;
  public long serverTime;
  public List<BookEntity> books;
}
