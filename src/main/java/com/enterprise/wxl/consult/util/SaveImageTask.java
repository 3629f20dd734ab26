/*
 * Saves a bitmap as a PNG in FileStorage's picture directory off the main thread, then inserts it
 * into the system image store and passes it to the media scanner. doInBackground runs saveImage
 * and returns the absolute path or null; onPostExecute turns that into a success toast with the
 * path or a failure toast.
 */
package com.enterprise.wxl.consult.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.application.ConsultApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImageTask extends AsyncTask<Void, Void, String> {

  private Bitmap bitmap;
  private String fileName;

  private Context context;

  public SaveImageTask(Bitmap bitmap, String fileName) {
    this.bitmap = bitmap;
    this.fileName = fileName;
    // The application context is used, so the task holds no activity.
    context = ConsultApplication.getInstance();
  }

  protected String saveImage(Void... params) {
    String path = null;

    File file = new File(FileStorage.getSavePicDir().getAbsolutePath(), fileName);
    // An older file with the same name is deleted so the new image replaces it.
    if (file.exists()) {
      file.delete();
    }

    try (FileOutputStream os = new FileOutputStream(file)) {
      // PNG is lossless, so the quality value 90 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
      os.flush();
    } catch (FileNotFoundException e) {
      // A failed write returns null, which selects the failure toast.
      return path;
    } catch (IOException e) {
      return path;
    }

    try {
      // 其次把文件插入到系统图库
      MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }

    // 最后通知图库更新
    MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null,
        new ScanCompletedListener(this));

    path = file.getAbsolutePath();
    return path;
  }

  protected void showResult(String result) {
    if (!TextUtils.isEmpty(result)) {
      ToastUtil.show(String.format(context.getString(R.string.saved_and_scanned), result));
    } else {
      ToastUtil.show(context.getString(R.string.failed_to_save_image));
    }
  }

  @Override
  protected String doInBackground(Void... params) {
    return saveImage(params);
  }

  @Override
  protected void onPostExecute(String path) {
    showResult(path);
  }
}
