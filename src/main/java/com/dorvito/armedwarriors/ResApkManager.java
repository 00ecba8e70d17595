/*
 * Unpacks game resources that ship as numbered asset chunks into a directory on device storage.
 * The constructor reads the file.prop asset into a map of file paths and chunk counts. It also
 * stores the asset manager and target root in static fields, which the static saveResBigfile and
 * saveDataToPath rely on, so an instance must be built before either is called. initRes then walks
 * the map, rebuilds each file by appending its chunks in order, and reports progress to
 * BaseActivity after each file.
 */
package com.dorvito.armedwarriors;

import android.content.res.AssetManager;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ResApkManager {

	/**
	 * Static, so the most recently constructed instance decides which assets the static save
	 * methods read.
	 */
	private static AssetManager assetManager;
	private static String sdPath;
	private String fileListName = "file.prop";
	// 各个文件的路径与分块数量
	private HashMap<String, String> properties = new HashMap<String, String>();

	public ResApkManager(AssetManager apkManager, String respath) {
		assetManager = apkManager;
		sdPath = respath;
		Bridge.loadProperties(this.readFormApk(fileListName), properties);
	}

	/**
	 * 需要释放的文件数量
	 */
	public int getfileCount() {

		// Subtracts one for the game.prop entry, which initRes skips; the count is only right when
		// that entry is in the list.
		return properties.size() - 1;
	}

	public void initRes() throws IOException {
		int count = this.properties.size() - 1;
		int current_count = 0;
		for (Map.Entry<String, String> entry : properties.entrySet()) {
			String path = entry.getKey();
			if (path.endsWith("game.prop")) {// game.prop 不释放
				continue;
			}
			System.out.println("save = " + path);
			// Keys use backslashes between folders; e.g. data\maps\m1.bin with value 3 gives
			// directory data/maps, name m1 and extension .bin, and the chunks read are
			// data/maps/m10.bin, m11.bin and m12.bin.
			String temppaths[] = path.split("\\\\");
			String filenames = "";
			// 文件分块数量
			int size = Integer.parseInt(entry.getValue());
			String capacitypath = "";
			for (int i = 0; i < temppaths.length - 1; i++) {
				capacitypath += (i > 0 ? File.separator : "") + temppaths[i];
			}

			String filestypes[] = temppaths[temppaths.length - 1]
					.split("\\.");
			// Only the text before the first dot is the name and the text up to the second dot is
			// the extension, so a.b.c becomes a and .b; a name with no dot throws.
			filenames = filestypes[0];
			// 文件拓展名
			String filestype = "." + filestypes[1];
			// Files at the root get no prefix; otherwise the directory gets a trailing separator
			// so saveResBigfile can put the chunk name right after it.
			if (capacitypath.length() == 0) {
				saveResBigfile(capacitypath, filenames, filestype, size,
						initcounttime);
			} else {
				saveResBigfile(capacitypath + File.separator, filenames,
						filestype, size, initcounttime);
			}
			current_count++;
			// Percentage of files done, e.g. 1 of 4 gives 25.
			BaseActivity.progress = (int) ((float) current_count / (float) count * 100f);
			// 更新进度条信息
			Message msg = new Message();
			msg.obj = current_count;
			msg.what = BaseActivity.progress;// 此为进度条的百分比
			BaseActivity.handlerDefaylt.sendMessage(msg);

		}
	}

	/**
	 * 读取Apk中的数据
	 * 
	 * @param path
	 */
	private byte[] readFormApk(String path) {

		try {
			InputStream is = assetManager.open(path);
			if (is != null) {
				// The whole asset goes into one buffer sized by available(), looping because a
				// single read may return fewer bytes; null is returned if opening or reading
				// throws.
				byte datas[] = new byte[is.available()];
				System.out.println(datas.length);
				int size = 0;
				while (datas.length - size != 0) {
					size += is.read(datas, size, (datas.length - size));
				}
				is.close();
				return datas;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Retries allowed when a joined file comes out empty, so each file gets up to four attempts.
	 */
	private int initcounttime = 3;

	/**
	 * 
	 * @param capacity
	 *            文件分出块的数量
	 */
	public static void saveResBigfile(String path, String filename,
			String ex, int capacity, int counttime) throws IOException {
		// Opening with no stream and append off empties or creates the target, so a rerun does not
		// append onto old data.
		saveDataToPath(null, filename + ex, sdPath + path + File.separator,
				false, false);
		for (int i = 0; i < capacity; i++) {
			try {
				String fullname = path + filename + i + ex;
				// A missing chunk is logged and skipped, leaving the file with only the chunks
				// that were found.
				InputStream is = assetManager.open(fullname);
				if (is != null) {
					saveDataToPath(is, filename + ex, sdPath + path
							+ File.separator, true, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Lowercased to match the name saveDataToPath actually writes.
		File fulltempfile = new File(sdPath + path + File.separator + (filename
				+ ex).toLowerCase());
		// 合并后的文件为空时重试
		if (fulltempfile.exists()) {
			FileInputStream isTemp = new FileInputStream(fulltempfile);
			int available = isTemp.available();
			isTemp.close();
			if (available == 0) {
				if (counttime > 0) {
					saveResBigfile(path, filename, ex, capacity, counttime - 1);
					return;
				} else {
					System.out.println("error at file:"
							+ fulltempfile.getAbsolutePath());
				}
			}
		}
	}

	// 数据写入路径
	public static void saveDataToPath(InputStream is, String filename,
			String path, boolean isAppender, boolean isUnZip)
			throws IOException {
		// Only the file name is lowercased; the directory part is kept as given.
		File file = new File(path + filename.toLowerCase());
		Bridge.createPath(file);
		if (is != null) {
			byte datas[] = new byte[is.available()];
			System.out.println(datas.length);
			int size = 0;
			while (datas.length - size != 0) {
				size += is.read(datas, size, (datas.length - size));
			}
			is.close();
			// With isAppender true, each call adds to the end of the file, which is how chunks are
			// joined.
			FileOutputStream fos = new FileOutputStream(file, isAppender);
			// Gzip data is unpacked unless the name ends in apk; saveResBigfile passes false, so
			// chunks are written as stored.
			if (isUnZip && !filename.endsWith("apk")) {
				datas = Gzip.fromGzipData(datas);
			}
			fos.write(datas);
			if (datas.length == 0) {
				System.out.println("################error :" + filename);
			}
			fos.close();

		} else {
			// Without a stream, append off truncates the file to zero bytes, and append on only
			// creates it if absent.
			FileOutputStream fos = new FileOutputStream(file, isAppender);
			fos.close();
		}

	}

}
