/*
 * Share targets; WeChatShare.share maps each to a channel and flag.
 */
package com.enterprise.wxl.consult.util;

public enum ShareType {

  wxhy,
  wxpyq,
  qqhy,
  qqzone
}
