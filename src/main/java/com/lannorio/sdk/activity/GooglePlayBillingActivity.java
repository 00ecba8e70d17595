/*
 * Buys one in-app product through Google Play's billing service. onCreate reads inAppProductID and
 * ext from the Intent, shows the wait screen and binds the billing service; once connected, buy
 * runs on a worker thread, saves the order with GoogleIApDBManager, submits it to the server and,
 * when the server accepts, consumes the purchase and deletes the order. Every outcome ends in
 * MyHandler, which shows a success or failure message, sets the result and finishes.
 */
package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.android.vending.billing.IInAppBillingService;
import com.dorvito.armedheroes.google.GoogleIApDBManager;
import com.dorvito.armedheroes.google.googleiapOrderListEntity;
import com.lannorio.sdk.base.service.HttpService;
import com.lannorio.sdk.base.utils.BaseUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Google Play 支付：向 Google Play 的结算服务购买商品，订单存入 Google 订单库，
 * 提交服务器确认后消耗并删除订单
 */
public class GooglePlayBillingActivity extends OasisSdkBaseActivity {
	private String inAppProductID;
	private String ext;
	private IInAppBillingService billingService;
	private boolean bound;
	private MyHandler handler;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			billingService = IInAppBillingService.Stub.asInterface(service);
			new Thread(new Runnable() {
				@Override
				public void run() {
					buy();
				}
			}).start();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			billingService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyHandler(this);
		inAppProductID = getIntent().getStringExtra("inAppProductID");
		ext = getIntent().getStringExtra("ext");
		setWaitScreen(true);
		Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// bindService returns false when the Play Store billing service cannot be bound; bound is
		// checked again in onDestroy so unbindService runs only after a successful bind.
		bound = bindService(billing, connection, BIND_AUTO_CREATE);
		if (!bound) {
			handler.sendEmptyMessage(HANDLER_FAIL);
		}
	}

	private void buy() {
		try {
			// API version 3, item type inapp, and ext passed as the developer payload; a nonzero
			// RESPONSE_CODE fails the purchase.
			Bundle purchase = billingService.getBuyIntent(3, getPackageName(), inAppProductID, "inapp", ext);
			if (purchase.getInt("RESPONSE_CODE") != 0) {
				handler.sendEmptyMessage(HANDLER_FAIL);
				return;
			}
			String purchaseData = purchase.getString("INAPP_PURCHASE_DATA");
			String signature = purchase.getString("INAPP_DATA_SIGNATURE");
			JSONObject data = new JSONObject(purchaseData);
			String orderId = data.getString("orderId");
			googleiapOrderListEntity order = new googleiapOrderListEntity();
			order.setorgin(purchaseData);
			order.setsin(signature);
			order.setiaptime(String.valueOf(data.optLong("purchaseTime")));
			order.setorder(orderId);
			order.setType(inAppProductID);
			GoogleIApDBManager orders = new GoogleIApDBManager(this);
			try {
				orders.add(order);
				int code = HttpService.submitGooglePayment(orderId, inAppProductID, purchaseData, signature, ext);
				// Only these two server codes lead to consuming the purchase by its purchaseToken
				// and deleting the order; any other code leaves the purchase unconsumed.
				if (code == 1000000 || code == 1000002) {
					billingService.consumePurchase(3, getPackageName(), data.getString("purchaseToken"));
					orders.delete(orderId);
					handler.sendEmptyMessage(HANDLER_SUCECCES);
				} else {
					handler.sendEmptyMessage(HANDLER_FAIL);
				}
			} finally {
				// the order stays in the store when the server could not take it
				orders.closeDB();
			}
		} catch (Exception e) {
			// Any failure ends as HANDLER_FAIL, including a missing orderId in the JSON or a
			// billingService set to null by a disconnect.
			handler.sendEmptyMessage(HANDLER_FAIL);
		}
	}

	@Override
	protected void onDestroy() {
		if (bound) {
			unbindService(connection);
		}
		super.onDestroy();
	}

	/**
	 * The weak reference lets a finished activity be collected; late messages are then ignored.
	 */
	static class MyHandler extends Handler {
		private WeakReference<GooglePlayBillingActivity> activityRef;

		public MyHandler(GooglePlayBillingActivity activity) {
			this.activityRef = new WeakReference<GooglePlayBillingActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			GooglePlayBillingActivity activity = this.activityRef.get();
			if (activity != null) {
				activity.setWaitScreen(false);
				boolean success = msg.what == HANDLER_SUCECCES;
				BaseUtils.showMessage(activity, activity.getResources().getString(BaseUtils.getResourceId(activity, "string",
						success ? "oasisgames_sdk_pay_error_success" : "oasisgames_sdk_pay_error_fail")));
				activity.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
				activity.finish();
			}
		}
	}
}
