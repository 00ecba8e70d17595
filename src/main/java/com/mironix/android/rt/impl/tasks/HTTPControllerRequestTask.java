package com.mironix.android.rt.impl.tasks;

import com.mironix.android.api.MironixActivity;
import com.mironix.android.rt.impl.LogUtil;

/**
 * AsyncTask to execute HTTPRequests to the Controller.
 * 
 *
 */
public class HTTPControllerRequestTask extends AbstractHttpRequestTask {

	/**
	 * The filename, the Action from the Controller has to be executed.
	 */
	private String fileName;

	/**
	 * Actual Activity the AsyncTask is executed on.
	 */
	private MironixActivity context;

	/**
	 * Listener, the Result is reported to.
	 */
	private IOnControllerRequestExecuted listener;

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
	 */
	public HTTPControllerRequestTask(MironixActivity pContext, IOnControllerRequestExecuted pListener, String pFileName, boolean pEndlessRetry,
			Integer pRetryCount, Long pTimeout) {
		super(pEndlessRetry, pRetryCount, pTimeout);
		this.context = pContext;
		this.listener = pListener;
		this.fileName = pFileName;
	}

	@Override
	protected void onPostExecute(Void pResult) {
		try {
			if (listener != null) {
				// With the count starting at 1, this allows follow-up tasks at counts 2 and 3, so
				// at most three attempts in total whatever endlessRetry says.
				if (endlessRetry && retryCount <= 2 && responseString == null && !this.isCancelled()) {
					HTTPControllerRequestTask requestTask = new HTTPControllerRequestTask(context, listener, fileName, endlessRetry, retryCount + 1, timeout);
					// The follow-up task is added to the listener's task list before it starts, so
					// that list includes every attempt.
					listener.getTaskList().add(requestTask);
					requestTask.execute(params);
				} else if (responseString == null && isCancelled()) {
					listener.requestExecuted(context, "", fileName);
				} else {
					// responseString is null after a non-200/304 status, an IOException or a
					// timeout, and "" after a 304.
					listener.requestExecuted(context, responseString, fileName);
				}
			}

			// The fields are cleared after delivery so this task holds no response after reporting
			// it.
			responseString = null;
			response = null;
		} catch (Exception e) {
			LogUtil.logD(HTTPControllerRequestTask.class, "Could not finish HTTP Post request.", e);
		}

	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// This flag ends the polling loop in doInBackground early.
		this.canceled = true;
	}

}
