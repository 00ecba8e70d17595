/*
 * Recharge screen: onCreate fetches the pay item list for the ext extra on a worker thread and
 * hands it to MyHandler, which fills a grid, or on failure shows an error and finishes. Tapping an
 * item opens OasisSdkPayMironixActivity with the chosen PayInfoDetail as the payInfo extra and
 * closes this page.
 */
package com.lannorio.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.lannorio.sdk.base.Exception.OasisSdkException;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.entity.PayInfoList;
import com.lannorio.sdk.base.service.HttpService;
import com.lannorio.sdk.base.utils.BaseUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值页：显示服务器下发的充值项，选中后通过 Mironix 短信支付
 */
public class OasisSdkPayActivity extends OasisSdkBaseActivity {
	private GridView gridView;
	private MyHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(BaseUtils.getResourceId(this, "layout", "oasisgames_sdk_pay"));
		handler = new MyHandler(this);
		gridView = (GridView) findViewById(BaseUtils.getResourceId(this, "id", "oasisgames_sdk_pay_gridview"));
		findViewById(BaseUtils.getResourceId(this, "id", "oasisgames_sdk_pay_close")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		final String ext = getIntent().getStringExtra("ext");
		setWaitScreen(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// obtainMessage carries the fetched PayInfoList to the UI thread as msg.obj;
					// the HANDLER_RESULT code tells the handler to cast it.
					handler.obtainMessage(HANDLER_RESULT, HttpService.getInstance().getPayInfoList(ext)).sendToTarget();
				} catch (OasisSdkException e) {
					handler.sendEmptyMessage(HANDLER_EXCEPTION);
				}
			}
		}).start();
	}

	/**
	 * Each label is game_coins, two spaces, then price, so 100 and "0.99" give "100  0.99"; a grid
	 * position indexes straight into items, so the two lists must stay in the same order.
	 */
	void showPayItems(final List<PayInfoDetail> items) {
		List<String> labels = new ArrayList<String>();
		for (PayInfoDetail item : items) {
			labels.add(item.game_coins + "  " + item.price);
		}
		gridView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OasisSdkPayActivity.this, OasisSdkPayMironixActivity.class);
				intent.putExtra("payInfo", items.get(position));
				startActivity(intent);
				// Finishing after startActivity keeps the item grid from staying under the payment
				// page.
				finish();
			}
		});
	}

	static class MyHandler extends Handler {
		private WeakReference<OasisSdkPayActivity> activityRef;

		public MyHandler(OasisSdkPayActivity activity) {
			this.activityRef = new WeakReference<OasisSdkPayActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			OasisSdkPayActivity activity = this.activityRef.get();
			if (activity != null) {
				activity.setWaitScreen(false);
				// Any message other than HANDLER_RESULT counts as failure.
				if (msg.what == HANDLER_RESULT) {
					activity.showPayItems(((PayInfoList) msg.obj).getList());
				} else {
					BaseUtils.showMessage(activity, activity.getResources().getString(BaseUtils.getResourceId(activity, "string", "oasisgames_sdk_pay_error_getinfos_fail")));
					activity.finish();
				}
			}
		}
	}
}
