/*
 * Decodes an image file off the UI thread at a bounded size and shows it in a PhotoView, with a
 * ProgressBar as placeholder. onPreExecute runs first on the UI thread, then doInBackground
 * decodes the image within maxWidth and maxHeight. onPostExecute hands the result to showBitmap,
 * which swaps the views and caches a successful decode under the image path. If decoding returns
 * null, showBitmap shows a bundled default image instead.
 */
package com.enterprise.wxl.consult.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.util.ImageUtils;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.hx.util.ImageCache;

import uk.co.senab.photoview.PhotoView;

/**
 * @Description 异步解码缩放后的图片并显示到PhotoView
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

    private String imagePath;

    private Context context;

    private PhotoView photoView;

    private ProgressBar progressBar;

    private int maxWidth;

    private int maxHeight;

    public ImageLoadTask(Context context, String imagePath, PhotoView photoView
            ,ProgressBar progressBar,int maxWidth,int maxHeight) {
        super();
        this.context = context;
        this.imagePath = imagePath;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return ImageUtils.decodeScaleImage(imagePath,maxWidth,maxHeight);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    /**
     * Protected so a subclass can change how the result is shown; the default drawable used after
     * a failed decode is never put in the cache.
     */
    protected void showBitmap(Bitmap bitmap){
        super.onPostExecute(bitmap);

        progressBar.setVisibility(View.INVISIBLE);
        photoView.setVisibility(View.VISIBLE);

        if(null != bitmap){
            ImageCache.getInstance().putBitmap(imagePath,bitmap);
        }else {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.default_image);
        }
        photoView.setImageBitmap(bitmap);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // A non-zero rotation reading shows the progress bar until decoding ends; for an unrotated
        // image the photo view stays visible meanwhile.
        int angle = ImageUtils.readPictureDegree(imagePath);
        if (angle != 0) {
            progressBar.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            photoView.setVisibility(View.VISIBLE);
        }


    }
}
