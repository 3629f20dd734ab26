/*
 * Argument guards that throw IllegalArgumentException naming the argument, and return it unchanged
 * for inline use.
 */
package com.enterprise.wxl.consult.util;

import android.text.TextUtils;

public class Preconditions {

  /**
   * 判断字符串不能为空
   */
  public static <T extends CharSequence> T checkNotEmpty(T reference, String name) {
    // Checked first so a null reports "may not be null" instead of the empty message.
    if (reference == null) {
      throw new IllegalArgumentException(name + " may not be null");
    }
    if (TextUtils.isEmpty(reference)) {
      throw new IllegalArgumentException(name + " may not be empty");
    }
    return reference;
  }

  /**
   * 判断变量不能为空
   */
  public static <T> T checkNotNull(T reference, String name) {
    if (reference == null) {
      throw new IllegalArgumentException(name + " may not be null");
    }
    return reference;
  }
}
