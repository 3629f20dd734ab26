/*
 * Response result holding a success flag, a note and integer ids.
 */
package com.enterprise.wxl.consult.b.response;

import java.util.List;

public class IdListResult extends BaseResult {

  public boolean success;
  public String note;
  public List<Integer> ids;
}
