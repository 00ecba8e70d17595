/*
 * Reports whether the Alipay secure-pay package is installed by asking PackageManager for its
 * info.
 */
package com.dorvito.armedwarriors.alipay;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检测支付宝安全支付服务（其应用）是否已安装
 */
public class MobileSecurePayHelper {
	static final String SECURE_PAY_PACKAGE = "com.alipay.android.app";

	private Context mContext;

	public MobileSecurePayHelper(Context context) {
		this.mContext = context;
	}

	public boolean detectMobile_sp() {
		try {
			// Flags 0 fetch the bare PackageInfo; only whether NameNotFoundException is thrown
			// matters.
			mContext.getPackageManager().getPackageInfo(SECURE_PAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
