package com.lannorio.sdk.base.communication;

import android.content.Context;

import com.lannorio.sdk.base.utils.BaseUtils;

class ConnectionChangeReceiver$1 implements Runnable {
	private final Context context;

	ConnectionChangeReceiver$1(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		BaseUtils.handleConnectionChange(this.context);
	}
}
