/*
 * Shows messages through one shared Toast, centered and short; later calls replace its text
 * instead of stacking new toasts.
 */
package com.enterprise.wxl.consult.util;

import android.view.Gravity;
import android.widget.Toast;

import com.easemob.util.EasyUtils;
import com.enterprise.wxl.consult.application.ConsultApplication;

public class ToastUtil {

  private static Toast toast;

  public static final void show(String msg) {
    show(msg, null);
  }

  public static final void show(String msg, String prepend) {
    ConsultApplication application = ConsultApplication.getInstance();
    // Messages are dropped silently while the app is not in the foreground.
    if (!EasyUtils.isAppRunningForeground(application)) {
      return;
    }

    if (toast == null) {
      toast = Toast.makeText(application, msg, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
    } else {
      toast.setText(msg);
    }
    toast.show();
  }
}
