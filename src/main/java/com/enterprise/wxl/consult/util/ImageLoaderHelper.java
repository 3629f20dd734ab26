/*
 * Wraps Universal Image Loader's global instance behind a lazily created singleton. The first
 * getInstance configures the loader once: a quarter of memory for the memory cache, RGB_565
 * bitmaps, in-sample scaling, and a disk cache in external wxlconsult/pic when storage is
 * available. That folder is the one CleanCacheTask empties and PromptDialog measures. Display
 * calls reuse one DisplayImageOptions until the placeholder resource changes.
 */
package com.enterprise.wxl.consult.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class ImageLoaderHelper {

	private DisplayImageOptions.Builder optionsBuilder;
	private DisplayImageOptions displayOptions;
	private ImageLoaderConfiguration.Builder configBuilder;
	private ImageLoader imageLoaderInstance;
	private static ImageLoaderHelper instance;

	private ImageLoaderHelper(Context context) {
		initConfig(context);
	}

	/**
	 * Only the first caller's context is used; later ones are ignored.
	 */
	public static ImageLoaderHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoaderHelper(context);
		}
		return instance;
	}

	/**
	 * Starts at 0, which Android never assigns as a resource id, so the first display call always
	 * builds displayOptions.
	 */
	private int cachedResId;

	private void initConfig(Context context) {
		configBuilder = new ImageLoaderConfiguration.Builder(context);
		optionsBuilder = new DisplayImageOptions.Builder();

		configBuilder.threadPriority(Thread.NORM_PRIORITY - 2);
		configBuilder.memoryCacheSizePercentage(25);// 内存
		optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);// 显示质量

		optionsBuilder.cacheInMemory(true);
		// Without external storage, no disk cache is set and cacheOnDisk stays off.
		File imdir = FileStorage.getPicDir();
		if (imdir != null) {
			configBuilder.diskCache(new UnlimitedDiskCache(imdir));
			configBuilder.diskCacheSize(10 * 1024 * 1024);
			optionsBuilder.cacheOnDisk(true);
		}

		imageLoaderInstance = ImageLoader.getInstance();
		imageLoaderInstance.init(configBuilder.build());
	}

	public void display(String uri, int resId, ImageLoadingListener listener) {
		// One resource serves for loading, empty URI and failure. Alternating between two
		// resources rebuilds the options on every call.
		if (cachedResId != resId) {
			cachedResId = resId;
			optionsBuilder.showImageOnLoading(cachedResId);
			optionsBuilder.showImageForEmptyUri(cachedResId);
			optionsBuilder.showImageOnFail(cachedResId); // resource or
			// drawable
			displayOptions = optionsBuilder.build();
		}

		// Decodes to about 160 by 160 and hands the bitmap to the listener instead of a view.
		ImageSize size = new ImageSize(160, 160);
		imageLoaderInstance.loadImage(uri, size, displayOptions, listener);
	}

	public void display(String uri, ImageView imageView, int resId) {
		if (cachedResId != resId) {
			cachedResId = resId;
			optionsBuilder.showImageOnLoading(cachedResId);
			optionsBuilder.showImageForEmptyUri(cachedResId);
			optionsBuilder.showImageOnFail(cachedResId); // resource or
			// drawable
			displayOptions = optionsBuilder.build();
		}
		imageLoaderInstance.displayImage(uri, imageView, displayOptions);
	}

	public void display(String uri, ImageView imageView, int resId,
			ImageLoadingListener listener) {
		if (cachedResId != resId) {
			cachedResId = resId;
			optionsBuilder.showImageOnLoading(cachedResId);
			optionsBuilder.showImageForEmptyUri(cachedResId);
			optionsBuilder.showImageOnFail(cachedResId); // resource or
			// drawable
			displayOptions = optionsBuilder.build();
		}
		imageLoaderInstance.displayImage(uri, imageView, displayOptions, listener);
	}
}
