/*
 * Keeps the SDK's runtime data in static fields that any caller can read or write, with clear()
 * dropping only the per-user part.
 */
package com.lannorio.sdk.base.utils;

import com.lannorio.sdk.OASISPlatfromMenu;
import com.lannorio.sdk.OASISPlatformInterface;
import com.lannorio.sdk.base.entity.UserInfo;

/**
 * SDK 运行时数据
 */
public class SystemCache {
	/** OAS 服务器地址，取自 meta-data com.lannorio.sdk.ServerUrl */
	public static String serverUrl;
	public static String gameCode;
	public static String extName;
	/** 网络是否可用，由 BaseUtils.handleConnectionChange 更新 */
	public static boolean networkAvailable = true;
	public static OASISPlatformInterface gameLogoutCallback;
	public static UserInfo userInfo;
	/** 最近一次绑定失败的结果，成功时为 null */
	public static UserInfo lastUserInfo;
	public static boolean chargeMenuVisible;
	public static OASISPlatfromMenu menu;

	/**
	 * Resets the user, the last failed binding, the charge menu flag and the menu; server address,
	 * game code, extName, network flag and logout callback keep their values.
	 */
	public static void clear() {
		userInfo = null;
		lastUserInfo = null;
		chargeMenuVisible = false;
		menu = null;
	}
}
