/*
 * Full-screen zoomable image viewer. onCreate tries image sources in order. First it uses a local
 * file from the "uri" extra if the file exists, taken from ImageCache or decoded by ImageLoadTask.
 * Failing that, it downloads "remotepath" through the chat SDK into the image directory, and
 * otherwise it shows the "default_image" resource. The setLayout, initState, initViews and
 * bindData methods are left empty and all setup is done in onCreate. The back key returns
 * RESULT_OK only when imageChanged is set.
 */
package com.enterprise.wxl.consult.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.PathUtil;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.hx.util.ImageCache;
import com.enterprise.wxl.consult.util.ImageLoadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class ShowBigImage extends BaseActivity {

    PhotoView photoView;
    ProgressDialog progressDialog;
    Bitmap bitmap;
    String localPath;
    boolean imageChanged;
    private ProgressBar progressBar;
    /**
     * Falls back to the default image, but onCreate replaces it with the "default_image" extra
     * when that extra is present.
     */
    int defaultImageRes = R.mipmap.default_image;

    @Override
    public void setLayout() {
    }

    @Override
    public void initState(Bundle bundle) {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void bindData() {
    }

    @Override
    public void onClickEvent(View view) {
        if (view.getId() == R.id.big_image_back) {
            finish();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set here, before super.onCreate, rather than in the empty setLayout.
        setContentView(R.layout.activity_show_big_image);
        super.onCreate(bundle);
        photoView = (PhotoView) findViewById(R.id.chat_image);
        progressBar = (ProgressBar) findViewById(R.id.loading);
        defaultImageRes = getIntent().getIntExtra("default_image",
                R.mipmap.default_image);
        Uri uri = getIntent().getParcelableExtra("uri");
        String remotePath = getIntent().getExtras().getString("remotepath");
        String secret = getIntent().getExtras().getString("secret");
        // 本地存在，直接显示本地的图片
        if (uri != null && new File(uri.getPath()).exists()) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            bitmap = ImageCache.getInstance().getBitmap(uri.getPath());
            // On a cache miss the file is decoded off the main thread by ImageLoadTask, which
            // receives the photo view and progress bar.
            if (bitmap == null) {
                ImageLoadTask loadTask = new ImageLoadTask(this, uri.getPath(),
                        photoView, progressBar, 640, 960);
                // From API 11 on, AsyncTask.execute runs tasks one after another, so the thread
                // pool lets this load run alongside other tasks. Older versions lack
                // executeOnExecutor and use execute.
                if (Build.VERSION.SDK_INT > 10) {
                    loadTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    loadTask.execute();
                }
            } else
                photoView.setImageBitmap(bitmap);
        } else if (remotePath != null) { // 去服务器下载图片
            Map<String, String> maps = new HashMap<String, String>();
            // The "share-secret" header is sent only when a non-empty secret came with the intent.
            if (!TextUtils.isEmpty(secret)) {
                maps.put("share-secret", secret);
            }
            downloadImage(remotePath, maps);
        } else {
            photoView.setImageResource(defaultImageRes);
        }
        photoView.setOnClickListener(new ShowBigImageCloseListener(this));
    }

    private void downloadImage(String remotePath, Map<String, String> maps) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("下载图片: 0%");
        progressDialog.show();
        // The local file keeps only the last path segment of the remote path. For example,
        // "chat/abc.jpg" becomes imagePath + "/abc.jpg", while a path with no slash is used whole.
        if (remotePath.contains("/")) {
            localPath = PathUtil.getInstance().getImagePath().getAbsolutePath()
                    + "/"
                    + remotePath.substring(remotePath.lastIndexOf("/") + 1);
        } else {
            localPath = PathUtil.getInstance().getImagePath().getAbsolutePath()
                    + "/" + remotePath;
        }
        new HttpFileManager(this,
                EMChatConfig.getInstance().getStorageUrl());
        EMChatManager.getInstance().downloadFile(remotePath, localPath, maps,
                new ShowBigImageDownloadCallback(this));
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK only when imageChanged was set; otherwise no result is set
        // before finishing.
        if (imageChanged)
            setResult(RESULT_OK);
        finish();
    }

}
