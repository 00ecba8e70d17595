/*
 * Static helpers shared by the SDK: setting up SystemCache (network state, server URL, extName,
 * migrated credentials), registering the network receiver, logout, toasts, resource lookup by
 * name, dialog builders, username validation, and tracking hooks that only log.
 */
package com.lannorio.sdk.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lannorio.sdk.base.communication.ConnectionChangeReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * SDK 工具方法
 */
public class BaseUtils {
	private static final String TAG = "OASISSDK";
	/** 记住的账号密码 */
	public static final String PREFS_LOGIN = "oasisgames_sdk_login";
	/**
	 * Four to fifty letters, digits or _ . @ -, matched against the whole string: "ab_1" passes,
	 * while "abc" and "a b c d" fail.
	 */
	private static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9_.@-]{4,50}");

	/**
	 * 初始化运行时参数：当前网络状态与 meta-data com.lannorio.sdk.ServerUrl
	 */
	public static void initRuntime(Context ctx) {
		handleConnectionChange(ctx);
		try {
			// Metadata comes from the application element of the manifest; when it is absent,
			// serverUrl keeps its previous value.
			Bundle data = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (data != null) {
				SystemCache.serverUrl = data.getString("com.lannorio.sdk.ServerUrl");
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "init server url is fail");
		}
	}

	/**
	 * 旧版本的账号 {账号:密码} 作为记住的账号带到登录页；extName 随请求上报
	 */
	public static void initParams(Context ctx, HashMap<String, String> paramMap, String extName) {
		SystemCache.extName = extName;
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_LOGIN, Context.MODE_PRIVATE);
		// Only one entry of paramMap is migrated, the first in HashMap iteration order, which is
		// unspecified when there are several, and only when no username is saved yet, so an
		// existing remembered login is never overwritten.
		if (paramMap != null && !paramMap.isEmpty() && !prefs.contains("username")) {
			Map.Entry<String, String> oldUser = paramMap.entrySet().iterator().next();
			prefs.edit().putString("username", oldUser.getKey()).putString("password", oldUser.getValue()).commit();
		}
	}

	public static void registerNetworkReceiver(ConnectionChangeReceiver receiver, Context ctx) {
		ctx.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Unregistering a receiver that was never registered throws IllegalArgumentException; catching
	 * it lets this be called when registration did not happen.
	 */
	public static void unregisterNetworkReceiver(ConnectionChangeReceiver receiver, Context ctx) {
		if (receiver != null) {
			try {
				ctx.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				Log.d(TAG, "network receiver is not registered");
			}
		}
	}

	public static void handleConnectionChange(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A null active network counts as offline, so the flag is false without a connected
		// network.
		SystemCache.networkAvailable = info != null && info.isConnected();
		Log.d(TAG, "network available: " + SystemCache.networkAvailable);
	}

	/**
	 * 注销：清空用户信息并通知游戏
	 */
	public static void logout(Context ctx) {
		SystemCache.userInfo = null;
		SystemCache.lastUserInfo = null;
		if (SystemCache.gameLogoutCallback != null) {
			SystemCache.gameLogoutCallback.excuteGameClientLogout();
		}
	}

	public static void showMessage(Context ctx, String message) {
		Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
	}

	public static int getResourceId(Context ctx, String type, String name) {
		// getIdentifier returns 0 when no resource of that type and name exists in the app
		// package; callers pass the value straight to findViewById, setContentView or getString.
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}

	public static float getDensity(Activity activity) {
		return activity.getResources().getDisplayMetrics().density;
	}

	public static AlertDialog createWaitDialog(Activity activity) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setView(new ProgressBar(activity)).create();
		dialog.setCancelable(false);
		return dialog;
	}

	public static AlertDialog createLoadingDialog(Activity activity) {
		// Same progress view as the wait dialog, but the back key can dismiss it while touches
		// outside still cannot.
		AlertDialog dialog = createWaitDialog(activity);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public static boolean isValidUsername(String username) {
		return username != null && USERNAME.matcher(username).matches();
	}

	public static void trackOnResume() {
		Log.d(TAG, "track onResume");
	}

	public static void trackOnPause() {
		Log.d(TAG, "track onPause");
	}

	public static void trackEvent() {
		Log.d(TAG, "track event");
	}

	public static void trackRevenue() {
		Log.d(TAG, "track revenue");
	}

	public static void trackDeepLink() {
		Log.d(TAG, "track deep link");
	}
}
