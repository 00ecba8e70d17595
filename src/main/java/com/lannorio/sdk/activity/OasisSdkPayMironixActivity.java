/*
 * Runs one carrier-billing purchase through the payment library and reports a successful charge to
 * the game server. onCreate builds the purchase from the "payInfo" intent extra and the cached
 * user, then posts message 200 so that MyHandler starts the payment 300 ms later on the main
 * thread. The library answers through paymentResult or paymentInprogress. A success is sent to the
 * server by submitPayment on a worker thread, which turns the response code into handler messages.
 * All UI work, including the retry dialog, runs in MyHandler, and the loading dialog's dismiss
 * listener makes closing that dialog finish the activity.
 */
package com.lannorio.sdk.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mironix.android.api.IMironixInprogress;
import com.mironix.android.api.IMironixPurchase;
import com.mironix.android.api.IMironixResult;
import com.mironix.android.api.MironixActivity;
import com.mironix.android.api.PaymentMode;
import com.mironix.android.api.impl.LogLevel;
import com.mironix.android.api.impl.MironixPurchaseFactory;
import com.mironix.android.api.impl.MironixStatus;
import com.mironix.android.api.impl.PurchaseParamByButtonId;
import com.lannorio.sdk.base.Exception.OasisSdkException;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.service.HttpService;
import com.lannorio.sdk.base.utils.BaseUtils;
import com.lannorio.sdk.base.utils.SystemCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class OasisSdkPayMironixActivity extends MironixActivity {
    /**
     * Set in onCreate only when both payInfo and the cached user exist; message 200 reads it to
     * start the payment.
     */
    IMironixPurchase purchase;
    private PayInfoDetail payInfo;
    /**
     * Stays on screen through the whole payment; because of the dismiss listener set in onCreate,
     * dismissing it also finishes the activity.
     */
    private AlertDialog loadingDialog;
    MyHandler handler;
    /**
     * Holds only a weak reference, so a delayed message does not keep a destroyed activity alive,
     * and messages that arrive after it is collected are dropped. Codes: 1 success, 2 failure, 3
     * retry with a HashMap in obj, 100 pending notice, 200 start payment.
     */
    public static class MyHandler extends Handler {
	    
	    private WeakReference<OasisSdkPayMironixActivity> activityRef;
	    
	    public MyHandler(OasisSdkPayMironixActivity activity){
			this.activityRef = new WeakReference<OasisSdkPayMironixActivity>(activity);
	   }
	    
	    @Override
		public void handleMessage(Message msg){
	    	OasisSdkPayMironixActivity activity = this.activityRef.get();
			if(activity != null){
				switch(msg.what){
					//支付成功
					case 1:
						 BaseUtils.showMessage(activity,activity.getResources().getString(BaseUtils.getResourceId(activity, "string", "oasisgames_sdk_pay_error_success")));
						 activity.loadingDialog.dismiss();
						 activity.finish();
						 break;
					//支付失败
					case 2:
						 BaseUtils.showMessage(activity,activity.getResources().getString(BaseUtils.getResourceId(activity, "string", "oasisgames_sdk_pay_error_fail")));
						 activity.loadingDialog.dismiss();
						 activity.finish();
					break;
					//要求重试的现象
					case 3:
						// obj is the postMap built in submitPayment, where the amount was stored
						// as text by string concatenation, so Double.valueOf parses it back: 0.99
						// becomes "0.99" and then 0.99 again.
						HashMap<String, String> hash1 = (HashMap<String, String>) msg.obj;
						activity.showRetryDialog(hash1.get("purchaseId"), hash1.get("productID"),
								hash1.get("orderId"), hash1.get("country"), hash1.get("currency"), hash1.get("msisdn"),Double.valueOf(hash1.get("amount")), hash1.get("smstype"), hash1.get("status"));
						break;
					// Only shows a notice and leaves the loading dialog and the activity open,
					// waiting for a later result callback.
					case 100:
						BaseUtils.showMessage(activity,activity.getResources().getString(BaseUtils.getResourceId(activity, "string", "oasisgames_sdk_pay_error_success2")));
						break;
					case 200:
						// Runs after onCreate has returned, once the 300 ms delay posted there has
						// passed.
						activity.startPayment(activity.purchase);
				}
			}
		}
	}
    
	@Override
	public void onCreate(Bundle savedInstance){
		super.onCreate(savedInstance);
		setContentView(BaseUtils.getResourceId(this, "layout", "oasisgames_sdk_pay_mironix"));		
		this.handler = new MyHandler(this);
		loadingDialog = BaseUtils.createLoadingDialog(this);
		// Because of this listener, every dismissal of the loading dialog, including the ones in
		// MyHandler and dismissAndFinish, also closes the screen.
		loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				OasisSdkPayMironixActivity.this.finish();
			}
		});
		loadingDialog.show();
		
		// getExtras() must not be null. A missing "payInfo" extra, or no logged-in user in
		// SystemCache, closes the screen without starting a payment.
		payInfo = (PayInfoDetail) getIntent().getExtras().get("payInfo");
		if(payInfo == null || SystemCache.userInfo == null){
			loadingDialog.dismiss();
			finish();
		}else {
			IMironixPurchase purchase = MironixPurchaseFactory.createForButtonId();
		
			purchase.putParam(PurchaseParamByButtonId.APPSECRET, "YOUR_MIRONIX_APP_SECRET");		
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// The SIM's country ISO code as reported by the telephony service.
			String country = telephonyManager.getSimCountryIso();
			purchase.putParam(PurchaseParamByButtonId.COUNTRY, country);
			// 支付编码
			purchase.putParam(PurchaseParamByButtonId.BUTTON_ID, payInfo.price_type);
			// 产品描述
			purchase.putParam(PurchaseParamByButtonId.PRODUCT_NAME, new StringBuilder(payInfo.game_coins+"").append("      ").toString());
			purchase.putParam(PurchaseParamByButtonId.SERVICE_NAME, "OASIS GAMES");
			// The order id goes out as MYID, and paymentResult reads it back through getMyId to
			// send it to the server as orderId.
			purchase.putParam(PurchaseParamByButtonId.MYID, payInfo.orderId);
			purchase.putParam(PurchaseParamByButtonId.EXTERNAL_UID, SystemCache.userInfo.uid);
			purchase.putParam(PurchaseParamByButtonId.REPORTING_ID, "");

			purchase.putParam(PurchaseParamByButtonId.PAYMENT_MODE, PaymentMode.BOTH.name());

			this.purchase = purchase;
			LogLevel.setLevel(Log.DEBUG);
			// Message 200 makes MyHandler call startPayment with the purchase stored above.
			handler.sendEmptyMessageDelayed(200, 300);
		}
	}
	/**
	 * 处理支付结果：成功时提交到服务器，失败或其他状态时提示用户。
	 */
	@Override
	public void paymentResult(IMironixResult mironixResult) {
		// A missing billing type becomes "" and a missing amount becomes 0, so submitPayment
		// always gets non-null values for these two fields.
		MironixStatus status = mironixResult.getStatus();
		String purchaseId = mironixResult.getInappPurchaseId();
		String smsType = mironixResult.getBilling() == null ? "" : mironixResult.getBilling().name();
		String currency = mironixResult.getCurrency();
		double amount = mironixResult.getAmount() == null ? 0 : mironixResult
				.getAmount().doubleValue();
		String country = mironixResult.getCountry();
		if (MironixStatus.SUCCESS.equals(status)) {
			// ------------ success ------------ //
			Log.d("PAYMOPAY", "success 。mironixResult=" + mironixResult);
			// payInfo.id is sent as the productId argument, and the order id comes back from the
			// result rather than from payInfo.
			submitPayment(purchaseId,payInfo.id, mironixResult.getMyId(),country, 
					currency, mironixResult.getMsisdn(), amount, smsType,status.name());
		} else if (MironixStatus.ERROR.equals(status)) {
			// ------------ error ------------ //
			Log.d("PAYMOPAY", "error。mironixResult=" + mironixResult);
			// Message 2 shows the failure text, dismisses the loading dialog and finishes.
			handler.sendEmptyMessage(2);
		} else {
			// ------------ other ------------ //
			Log.d("PAYMOPAY", "other。mironixResult=" + mironixResult);
			handler.sendEmptyMessage(100);
		}
	}
		@Override
		public void paymentInprogress(IMironixInprogress inprogessResult) {
			// 提示用户支付结果等待
			handler.sendEmptyMessage(100);
		}
	
	/**
	 * Sends the result to the server on a new thread, so it runs off the main thread and never
	 * touches views; all outcomes go back through the handler. postMap keeps the same values so
	 * that a retry can send them again unchanged.
	 */
	final void submitPayment(final String purchaseId, final String productId,
			 final String orderId, final String country,
			 final String currency, final String msisdn,
			 final double amount,  final String smstype,  final String status){
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String,String> postMap = new HashMap<String, String>();
				postMap.put("purchaseId", purchaseId);
				postMap.put("productID", productId);
				postMap.put("orderId", orderId);
				postMap.put("country", country);
				postMap.put("currency", currency);
				postMap.put("msisdn", msisdn);
				postMap.put("amount", amount +"");
				postMap.put("smstype", smstype);
				postMap.put("status", status);
				try {
					int code = HttpService.submitMironixPayment(purchaseId, productId,orderId, country,
							currency, msisdn, amount, smstype,status);
					// 1000000 and 1000002 lead to message 1, and 1000001, 1000004 and 1000100 lead
					// to message 2. Any code not listed sends no message, so the loading dialog
					// stays up.
					switch (code) {
					case 1000000:
					case 1000002:
						Log.d("PAYMOPAY","Code="+code+";"+" orderId="+orderId+", purchaseId="+purchaseId);
						handler.sendEmptyMessage(1);
						break;
					case 1000001:
					case 1000004:
					case 1000100:
						handler.sendEmptyMessage(2);
						break;
					case 1000005:
						// 需要重试。
						Message msg = new Message();
						msg.what = 3;
						msg.obj = postMap;
						handler.sendMessage(msg);
						break;
					case 1000006:
						handler.sendEmptyMessage(100);

						break;
					}
				} catch (OasisSdkException e) {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = postMap;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	/**
	 * The dialog cannot be cancelled or closed by touching outside it, so the user must choose.
	 * Retry sends the same values again and may bring the dialog back as often as the server asks.
	 * Close ends the flow.
	 */
	final void showRetryDialog(final String purchaseId, final String productId,
			final String orderId, final String country,
			final String currency, final String msisdn,
			final double amount,  final String smstype,  final String status){
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// setContentView is called after show() because an AlertDialog installs its own layout
		// when it is first shown, which would replace a layout set earlier.
		dialog.show();
		dialog.setContentView(BaseUtils.getResourceId(this, "layout","oasisgames_sdk_common_dialog"));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		Button btn1 = (Button) dialog.findViewById(BaseUtils.getResourceId(this, "id","oasisgames_sdk_common_dialog_sure"));
		String conrm_content = this.getResources().getString(BaseUtils.getResourceId(this, "string","oasisgames_sdk_pay_google_notice_alert_retry"));
		btn1.setText(conrm_content);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				submitPayment(purchaseId, productId, orderId, country, currency, msisdn, amount, smstype, status);
			}
		});
		Button btn2 = (Button) dialog.findViewById(BaseUtils.getResourceId(this, "id","oasisgames_sdk_common_dialog_cancle"));
		String no_content = this.getResources().getString(BaseUtils.getResourceId(this, "string","oasisgames_sdk_pay_google_notice_alert_close"));
		btn2.setText(no_content);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dismissAndFinish();
			}
		});
		TextView content = (TextView) dialog.findViewById(BaseUtils.getResourceId(this, "id","oasisgames_sdk_common_dialog_content"));
		String content_str = this.getResources().getString(BaseUtils.getResourceId(this, "string","oasisgames_sdk_pay_google_notice_alert_content"));
		content.setText(content_str);
	}
	
	/**
	 * The dismiss listener already finishes the activity, so the finish call that follows has the
	 * same effect again.
	 */
	final void dismissAndFinish(){
		loadingDialog.dismiss();
		finish();
	}
}
