package com.mironix.android.rt.impl.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The screen's metrics, and the classpath folder of the SDK's images (one set, mdpi, ships for every density).
 */
public class Display {

	private Display() {
	}

	public static DisplayMetrics getDisplayMetrics(Context pContext) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics;
	}

	public static String getResourceFolder(Context pContext) {
		return "res/drawable-mdpi/";
	}
}
