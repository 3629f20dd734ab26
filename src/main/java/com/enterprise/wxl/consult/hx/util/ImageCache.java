/*
 * Keeps decoded Bitmaps in memory keyed by URL, shared through one lazily created, synchronized
 * instance.
 */
package com.enterprise.wxl.consult.hx.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 图片缓存，使用了Google提供的LRU机制
 * 
 */
public class ImageCache {

	private static ImageCache instance = null;

	/**
	 * get the only cache instance
	 */
	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	private LruCache<String, Bitmap> cache = null;

	private ImageCache() {
		// One eighth of the VM heap limit; a 256 MB limit gives 33554432 as the size handed to
		// BitmapLruCache.
		final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8L);
		cache = new BitmapLruCache(this, cacheSize);
	}

	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	public Bitmap putBitmap(String url, Bitmap bitmap) {
		return cache.put(url, bitmap);
	}
}
