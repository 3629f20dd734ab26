package com.enterprise.wxl.consult.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.a.a.a.b_2;
import com.a.a.b.a.e;
import com.a.a.b.a.f;
import com.a.a.b.d_2;
import com.a.a.b.f.a_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.a.a.b.j;

import java.io.File;

public class ImageLoaderHelper {

	private f_2 optionsBuilder;
	private d_2 displayOptions;
	private j imageLoader;
	private g_2 imageLoaderInstance;
	private static ImageLoaderHelper instance;

	private ImageLoaderHelper(Context context) {
		initConfig(context);
	}

	public static ImageLoaderHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoaderHelper(context);
		}
		return instance;
	}

	private int cachedSize;

	private void initConfig(Context context) {
		imageLoader = new j(context);
		optionsBuilder = new f_2();

		imageLoader.a(Thread.NORM_PRIORITY - 2);
		imageLoader.b(25);// 内存
		optionsBuilder.a(Bitmap.Config.RGB_565);
		optionsBuilder.a(e.IN_SAMPLE_INT);// 显示质量

		optionsBuilder.a(true);
		File imdir = FileStorage.getPicDir();
		if (imdir != null) {
			imageLoader.a(new b_2(imdir));
			imageLoader.c(10 * 1024 * 1024);
			optionsBuilder.b(true);
		}

		imageLoaderInstance = g_2.a();
		imageLoaderInstance.a(imageLoader.a());
	}

	public void display(String uri, int resId, a_2 listener) {
		if (cachedSize != resId) {
			cachedSize = resId;
			optionsBuilder.a(cachedSize);
			optionsBuilder.b(cachedSize);
			optionsBuilder.c(cachedSize); // resource or
			// drawable
			displayOptions = optionsBuilder.a();
		}

		f size = new f(160, 160);
		imageLoaderInstance.a(uri, size, displayOptions, listener);
	}

	public void display(String uri, ImageView imageView, int resId) {
		if (cachedSize != resId) {
			cachedSize = resId;
			optionsBuilder.a(cachedSize);
			optionsBuilder.b(cachedSize);
			optionsBuilder.c(cachedSize); // resource or
			// drawable
			displayOptions = optionsBuilder.a();
		}
		imageLoaderInstance.a(uri, imageView, displayOptions);
	}

	public void display(String uri, ImageView imageView, int resId,
			a_2 listener) {
		if (cachedSize != resId) {
			cachedSize = resId;
			optionsBuilder.a(cachedSize);
			optionsBuilder.b(cachedSize);
			optionsBuilder.c(cachedSize); // resource or
			// drawable
			displayOptions = optionsBuilder.a();
		}
		imageLoaderInstance.a(uri, imageView, displayOptions, listener);
	}
}
