/*
 * Scales dip sizes by screen density; dipToPx rounds half up, so 10 dip at density 1.5 gives 15.
 */
package com.lannorio.sdk.base.utils;

/**
 * 尺寸换算
 */
public class DisplayUtil {

	/** 菜单文字大小：12sp */
	public static float getTextSize(float density) {
		return 12f * density;
	}

	public static int dipToPx(float dip, float density) {
		return (int) (dip * density + 0.5f);
	}
}
