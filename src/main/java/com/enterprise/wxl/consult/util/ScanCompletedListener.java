/*
 * Scan callback that holds its SaveImageTask; onScanCompleted does nothing, so scan completion
 * triggers no action.
 */
package com.enterprise.wxl.consult.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

  final SaveImageTask task;

  ScanCompletedListener(SaveImageTask task) {
    this.task = task;
  }

  @Override
  public void onScanCompleted(String path, Uri uri) {
  }
}
