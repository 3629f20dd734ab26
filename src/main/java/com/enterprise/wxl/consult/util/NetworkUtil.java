/*
 * Reports whether an active network exists and is available; no active network yields false.
 */
package com.enterprise.wxl.consult.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtil {

  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    return connectivity.getActiveNetworkInfo() != null ? connectivity.getActiveNetworkInfo().isAvailable() : false;
  }
}
