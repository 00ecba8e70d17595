package com.lannorio.sdk.base.communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.lannorio.sdk.base.utils.BaseUtils;

/**
 * 网络状态监听器，由 BaseUtils.registerNetworkReceiver 注册
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// new Handler() takes this thread's looper, so the change is handled on that thread after
		// onReceive has returned.
		new Handler().post(new ConnectionChangeTask(context));
	}

	private static class ConnectionChangeTask implements Runnable {
		private final Context context;

		ConnectionChangeTask(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			BaseUtils.handleConnectionChange(this.context);
		}
	}
}
