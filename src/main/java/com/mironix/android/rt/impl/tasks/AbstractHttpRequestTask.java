package com.mironix.android.rt.impl.tasks;

import android.os.AsyncTask;

import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.config.WSUrl;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Abstract AsyncTask to execute HTTP requests.
 *
 */
public abstract class AbstractHttpRequestTask extends AsyncTask<HttpUriRequest, Void, Void> {


	/**
	 * Parameter for the Http Request.
	 */
	protected HttpUriRequest params;

	/**
	 * Answer from Executing the Http Request.
	 */
	protected HttpResponse response;

	/**
	 * String, response from the asynchronous Http Request is in here.
	 */
	protected String responseString;

	/**
	 * Endless Retry.
	 */
	protected boolean endlessRetry = false;

	/**
	 * Number of retries.
	 */
	protected int retryCount;

	/**
	 * Total Timeout of this AsyncTask.
	 */
	protected final Long timeout;

	/**
	 * Task can be canceled.
	 */
	protected boolean canceled;

	/**
	 * Constructor.
	 * 
	 * @param pEndlessRetry
	 *            Endless Retry.
	 * @param pRetryCount
	 *            Number of retries.
	 * @param pTimeout
	 *            Total Timeout of this AsyncTask.
	 */
	public AbstractHttpRequestTask(boolean pEndlessRetry, Integer pRetryCount, Long pTimeout) {
		this.endlessRetry = pEndlessRetry;
		this.timeout = pTimeout;
		// A null retry count starts the count at 1, the value a first attempt carries into the
		// subclasses' retry limit.
		if (pRetryCount == null)
			this.retryCount = 1;
		else
			this.retryCount = pRetryCount;
	}

	@Override
	protected Void doInBackground(final HttpUriRequest... pHttpUriRequests) {
		// Only the first request is used, and the retry tasks reuse it as params; calling with no
		// request throws ArrayIndexOutOfBoundsException.
		this.params = pHttpUriRequests[0];
		final DefaultHttpClient httpClient = new DefaultHttpClient(WSUrl.getHttpParamsWSDefault(this.timeout));
		// Construct a new Thread to execute Http Task.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The worker thread fills response and responseString, and onPostExecute reads
					// them after doInBackground returns.
					response = httpClient.execute(pHttpUriRequests[0]);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						final ResponseHandler<String> responseHandler = new BasicResponseHandler();
						responseString = responseHandler.handleResponse(response);
						LogUtil.logD(getClass(), "HttpRequest response: " + responseString);
					} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
						// do nothing and return empty string
						responseString = "";
					} else {
						// all other HTTP status codes leave no response
						responseString = null;
					}
				} catch (IOException ioe) {
					LogUtil.logD(this, "Execution of HTTPRequest failed: " + ioe);
					responseString = null;
				}
			}
		});
		t.start();

		// The timeout is unboxed here, so a null timeout throws NullPointerException. The loop
		// polls once a second, so with 5000 ms it wakes about six times before giving up, and a
		// cancel is noticed within about a second.
		long end = System.currentTimeMillis() + this.timeout.longValue();
		while (t.isAlive() && System.currentTimeMillis() <= end && !canceled) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupted wait discards any response the worker may still set.
				responseString = null;
				break;
			}
		}
		// Shutting down the connection manager closes its connections even while the worker thread
		// is still inside execute.
		httpClient.getConnectionManager().shutdown();
		return null;
	}
}
