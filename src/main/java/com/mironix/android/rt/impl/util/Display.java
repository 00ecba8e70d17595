package com.mironix.android.rt.impl.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The screen's metrics, and the classpath folder of the images that fit its density.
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
		int dpi = getDisplayMetrics(pContext).densityDpi;
		if (dpi >= DisplayMetrics.DENSITY_XXHIGH) {
			return "res/drawable-xxhdpi/";
		} else if (dpi == DisplayMetrics.DENSITY_XHIGH) {
			return "res/drawable-xhdpi/";
		} else if (dpi == DisplayMetrics.DENSITY_HIGH) {
			return "res/drawable-hdpi/";
		} else if (dpi == DisplayMetrics.DENSITY_LOW) {
			return "res/drawable-ldpi/";
		}
		return "res/drawable-mdpi/";
	}
}
