/*
 * Unpacks resource files from the APK assets into a directory under sdPath. The constructor reads
 * the asset list "file.prop" into prop through Bridge.loadProperties. Each entry maps a
 * backslash-separated relative path to a chunk count, and initRes passes each entry to
 * saveResBigfile, which rebuilds the file by appending numbered asset chunks. The asset manager
 * and sdPath are static, so the static save methods use whatever the most recent constructor set,
 * and a constructor must run before them.
 */
package com.dorvito.armedwarriors.alipay;

import android.content.res.AssetManager;

import com.dorvito.armedwarriors.Bridge;
import com.dorvito.armedwarriors.Gzip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ResApkManager {
	/**
	 * Shared by all instances and overwritten by each constructor.
	 */
	private static AssetManager assetManager;
	private static String sdPath;
	private String fileListName = "file.prop";
	private HashMap<String, String> prop = new HashMap<String, String>();

	public ResApkManager(AssetManager assetManager, String sdPath) {
		this.assetManager = assetManager;
		this.sdPath = sdPath;
		Bridge.loadProperties(readFormApk(fileListName), prop);
	}

	public void initRes() throws IOException {
		String[] temp;
		int size = 0;
		java.util.Iterator<Map.Entry<String, String>> it = prop.entrySet()
				.iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			String key = entry.getKey();
			if (key.endsWith("game.prop")) {
				continue;
			}
			System.out.println("save = " + key);
			// Splits on a single backslash, and the last part must contain a dot. Example: key
			// "a.png" with value 2 gives an empty path and calls saveResBigfile("", "a", ".png",
			// 2, 3), which reads the assets a0.png and a1.png.
			temp = key.split("\\\\");
			size = Integer.parseInt(entry.getValue());
			String path = "";
			for (int i = 0; i < temp.length - 1; i++) {
				path += (i > 0 ? File.separator : "") + temp[i];
			}
			String[] fileName = temp[temp.length - 1].split("\\.");
			if (path.length() == 0) {
				saveResBigfile(path, fileName[0], "." + fileName[1], size, 3);
			} else {
				saveResBigfile(path + File.separator, fileName[0], "."
						+ fileName[1], size, 3);
			}
		}

	}

	/**
	 * Sizes the array from available() and returns null if opening or reading throws.
	 */
	private byte[] readFormApk(String path) {
		try {
			InputStream is = assetManager.open(path);
			if (is != null) {
				byte[] buffer = new byte[is.available()];
				System.out.println(buffer.length);
				for (int loc = 0; buffer.length - loc != 0; loc += is.read(
						buffer, loc, buffer.length - loc))
					;
				is.close();
				return buffer;
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	public static void saveResBigfile(String path, String name, String type,
			int size, int errorTime) throws IOException {
		// Creates or truncates the target first, so the chunks appended below do not follow stale
		// content.
		saveDataToPath(null, name + type, sdPath + path + File.separator,
				false, false);
		for (int i = 0; i < size; i++) {
			try {
				String pa = path + name + i + type;
				InputStream is = assetManager.open(pa);
				if (is != null) {
					saveDataToPath(is, name + type, sdPath + path
							+ File.separator, true, false);
				}
			} catch (Exception e) {
				// A missing chunk is skipped, which leaves a gap in the rebuilt file.
				e.printStackTrace();
			}
		}
		File file = new File(sdPath + path + File.separator + (name + type).toLowerCase());
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			int available = fis.available();
			fis.close();
			// An empty result is rebuilt up to errorTime more times, and initRes passes 3.
			if (available == 0) {
				if (errorTime > 0) {
					saveResBigfile(path, name, type, size, errorTime - 1);
				} else {
					System.out.println("error at file:" + file.getAbsolutePath());
				}
			}
		}
	}

	public static void saveDataToPath(InputStream is, String name, String path,
			boolean isAppend, boolean unzip) throws IOException {
		// Target names are lowercased, which is why saveResBigfile lowercases its existence check.
		File file = new File(path + name.toLowerCase());
		Bridge.createPath(file);
		if (is != null) {
			byte[] buffer = new byte[is.available()];
			System.out.println(buffer.length);
			for (int loc = 0; buffer.length - loc != 0; loc += is.read(buffer,
					loc, buffer.length - loc))
				;
			is.close();
			FileOutputStream fos = new FileOutputStream(file, isAppend);
			if (unzip && !name.endsWith("apk")) {
				buffer = Gzip.fromGzipData(buffer);
			}
			fos.write(buffer);
			if(buffer.length==0) {
				System.out.println("################error :" + name);
			}
			fos.close();
		} else {

			// With no stream this only creates the file, and it truncates the file unless isAppend
			// is set.
			FileOutputStream fos = new FileOutputStream(file, isAppend);
			fos.close();
		}

	}

}
