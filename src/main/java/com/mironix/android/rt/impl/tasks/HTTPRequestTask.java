package com.mironix.android.rt.impl.tasks;

import android.content.Context;

import com.mironix.android.rt.impl.LogUtil;

/**
 * AsyncTask to execute HTTPRequests.
 * 
 *
 */
public class HTTPRequestTask extends AbstractHttpRequestTask {

	/**
	 * The filename, the Action from the Controller has to be executed.
	 */
	private String fileName;

	/**
	 * Actual Activity the AsyncTask is executed on.
	 */
	private Context context;

	/**
	 * Listener, the Result is reported to.
	 */
	private IOnRequestExecuted listener;

	/**
	 * inAppPurchaseId of the Request.
	 */
	private String inappPurchaseId;

	/**
	 * Constructor.
	 * 
	 * @param pContext
	 *            Activity, this AsyncTask is executed on.
	 * @param pListener
	 *            Listener, the response is delivered.
	 * @param pFileName
	 *            the filename, the action has to be executed.
	 * @param pEndlessRetry
	 *            endless retry.
	 * @param pRetryCount
	 *            count of the Retries.
	 * @param pTimeout
	 *            timeout of the AsyncTask.
	 * @param pInappPurchaseId
	 *            inappPurchaseId of the Request.
	 */
	public HTTPRequestTask(Context pContext, IOnRequestExecuted pListener, String pFileName, boolean pEndlessRetry,
			Integer pRetryCount, Long pTimeout, String pInappPurchaseId) {
		super(pEndlessRetry, pRetryCount, pTimeout);
		this.context = pContext;
		this.listener = pListener;
		this.fileName = pFileName;
		this.inappPurchaseId = pInappPurchaseId;
	}

	@Override
	protected void onPostExecute(Void pResult) {
		try {
			if (listener != null) {
				// With the count starting at 1, this allows follow-up tasks at counts 2 and 3, so
				// at most three attempts in total.
				if (endlessRetry && retryCount <= 2 && responseString == null && !this.isCancelled()) {
					// The purchase id and the same request are carried into the retry, so the
					// listener receives the same id on every attempt.
					HTTPRequestTask requestTask = new HTTPRequestTask(context, listener, fileName, endlessRetry, retryCount + 1, timeout, inappPurchaseId);
					// Unlike the controller task, the follow-up is not recorded in any list.
					requestTask.execute(params);

				} else if (responseString == null && isCancelled()) {
					// A cancelled task with no response reports an empty string instead of null.
					listener.requestExecuted("", inappPurchaseId);
				} else {
					// responseString is null after a non-200/304 status, an IOException or a
					// timeout, and "" after a 304.
					listener.requestExecuted(responseString, inappPurchaseId);
				}
			}

			responseString = null;
			response = null;
		} catch (Exception e) {
			LogUtil.logD(HTTPRequestTask.class, "Could not finish HTTP Post request.", e);
		}

	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// This flag ends the polling loop in doInBackground early.
		this.canceled = true;
	}

}
