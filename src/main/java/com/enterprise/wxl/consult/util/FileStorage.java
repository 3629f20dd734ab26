/*
 * Locates the external picture folders and keeps small text files. Text is read from the app's
 * private storage and falls back to a bundled asset of the same name. writeFileText writes to
 * private storage, so a written copy takes precedence over the asset.
 */
package com.enterprise.wxl.consult.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileStorage {
	private Context context;

	public FileStorage(Context context) {
		this.context = context;
	}

	/**
	 * Returns null when external storage is not mounted; ImageLoaderHelper then runs without a
	 * disk cache.
	 */
	public static File getPicDir() {
		File pathDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			pathDir = new File(Environment.getExternalStorageDirectory(),
					"wxlconsult/pic");
			if (!pathDir.exists()) {
				pathDir.mkdirs();
			}
		}
		return pathDir;
	}

	public static File getSavePicDir() {
		File pathDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			pathDir = new File(Environment.getExternalStorageDirectory(),
					"wxlconsult/savepic");
			if (!pathDir.exists()) {
				pathDir.mkdirs();
			}
		}
		return pathDir;
	}

	private String readAssetText(String fileName) {
		String fileText = null;
		try (InputStreamReader inputReader = new InputStreamReader(context
					.getResources().getAssets().open(fileName))) {
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			StringBuffer stringBuffer = new StringBuffer();
			// readLine drops line terminators, so a file holding "a\nb" yields "ab". Any failure,
			// including a missing asset, leaves the result null.
			while ((line = bufReader.readLine()) != null)
				stringBuffer.append(line);
			fileText = stringBuffer.toString();
		} catch (Exception e) {
		}
		return fileText;
	}

	public String readFileText(String fileName) {
		String fileText = null;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.openFileInput(fileName)))) {
			StringBuffer stringBuffer = new StringBuffer();
			String line = "";
			while ((line = reader.readLine()) != null)
				stringBuffer.append(line);
			fileText = stringBuffer.toString();
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException, including a missing private file, falls back to the asset; if that
			// also fails, the result is null.
			fileText = readAssetText(fileName);
		}

		return fileText;
	}

	public void writeFileText(String fileName, String content) {
		File file = new File(context.getFilesDir(), fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// MODE_PRIVATE replaces existing content rather than appending; errors are only printed.
		try (FileOutputStream fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE)) {
			// getBytes uses the platform default charset, the same one the InputStreamReader in
			// readFileText decodes with.
			fos.write(content.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
