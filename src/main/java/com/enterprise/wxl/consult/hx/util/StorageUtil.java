/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.enterprise.wxl.consult.hx.util;

import android.os.Environment;

public class StorageUtil {
	
	/**
	 * 返回外存是否可用
	 */
	public static boolean isExternalStorageMounted() {
	    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
