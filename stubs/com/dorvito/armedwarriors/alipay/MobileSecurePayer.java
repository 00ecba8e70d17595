/*
 * Stand-in for Alipay's secure-pay client (it talks to Alipay's secure-pay app, a billing service
 * these machines don't have): it can hand no order on, so pay() answers false and no payment starts.
 */
package com.dorvito.armedwarriors.alipay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {

	public boolean pay(String strOrderInfo, Handler callback, int myWhat, Activity activity) {
		return false;
	}
}
