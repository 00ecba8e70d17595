package com.mironix.android.rt.impl.tasks;

/**
 * Interface for the Callback of the HTTPRequestTask.
 *
 */
public interface IOnRequestExecuted {

	/**
	 * After the HTTPRequestTask is executed, the requestExecuted method is called.
	 * 
	 * @param responseString
	 *            String, the response over HTTP Request
	 * @param inappPurchaseId
	 *            InAppPurchaseId of the HTTP Request.
	 */
	void requestExecuted(String responseString, String inappPurchaseId);

}
