/*
 * Helpers for payment plugins: list installed apps as AppInfo, look an app up by its visible
 * label, and download then install a plugin APK on a background thread. checkApkExist records the
 * matched versionCode in the shared static apkversion, which keeps its old value when nothing
 * matches.
 */
package com.dorvito.armedwarriors;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorvito.armedwarriors.http.HttpCon;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付插件工具：已安装应用的查询、插件的下载与安装
 */
public class g2usPayUtil {
	/** 最近一次 checkApkExist 找到的插件版本号 */
	public static int apkversion = 0;

	public static List<AppInfo> getAllApps(Context context) {
		PackageManager pm = context.getPackageManager();
		List<AppInfo> apps = new ArrayList<AppInfo>();
		for (PackageInfo info : pm.getInstalledPackages(0)) {
			apps.add(new AppInfo(String.valueOf(info.applicationInfo.loadLabel(pm)), info.packageName));
		}
		return apps;
	}

	/**
	 * 按应用名查找已安装的插件，找到时记下其版本号
	 */
	public static boolean checkApkExist(Context context, String appLabel) {
		PackageManager pm = context.getPackageManager();
		for (PackageInfo info : pm.getInstalledPackages(0)) {
			// Matching uses the exact loaded label, not the package name; the first package whose
			// label equals appLabel wins, and a null appLabel throws.
			if (appLabel.equals(String.valueOf(info.applicationInfo.loadLabel(pm)))) {
				apkversion = info.versionCode;
				return true;
			}
		}
		return false;
	}

	/**
	 * 后台下载插件到 savePath，完成后请求安装
	 */
	public static void downloadApk(final String savePath, final String url, Context context) {
		new Thread(new Runnable() {
			public void run() {
				HttpCon http = new HttpCon(url);
				http.run();
				// Only a successful HttpCon state leads to the write and install; any other state
				// only prints the URL, and the caller gets no result either way.
				if (http.getHttpSte() == HttpCon.STATE_SUCESS) {
					Bridge.writeToFile(savePath, http.getResult());
					Bridge.installAPK(savePath);
				} else {
					System.out.println("download fail: " + url);
				}
			}
		}).start();
	}
}
