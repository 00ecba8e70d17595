/*
 * Read-only pair of an installed package's display label and package name, built by
 * g2usPayUtil.getAllApps.
 */
package com.dorvito.armedwarriors;

/**
 * 已安装的应用
 */
public class AppInfo {
	private String appLabel;
	private String pkgName;

	public AppInfo(String appLabel, String pkgName) {
		this.appLabel = appLabel;
		this.pkgName = pkgName;
	}

	public String getAppLabel() {
		return appLabel;
	}

	public String getPkgName() {
		return pkgName;
	}
}
