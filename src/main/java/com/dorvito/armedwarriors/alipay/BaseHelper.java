/*
 * Thin wrappers that show Android dialogs for the Alipay flow: a progress dialog returned to the
 * caller so it can dismiss it later, and a one-button alert.
 */
package com.dorvito.armedwarriors.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 支付宝支付的界面工具
 */
public class BaseHelper {

	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}

	public static void showDialog(Activity context, String title, String message, int iconId) {
		// The OK button has a null listener, so pressing it only closes the dialog.
		new AlertDialog.Builder(context).setIcon(iconId).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
