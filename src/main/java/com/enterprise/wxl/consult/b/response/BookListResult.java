package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.BookEntity;

import java.util.List;

/**
 * books stays null and pageCount and total stay 0 until assigned; total is a long.
 */
public class BookListResult extends BaseResult {

  public boolean success;
  public int pageCount;
  public long total;
  public List<BookEntity> books;
}
