package com.mironix.android.rt.impl.tasks;

/**
 * Interface for the Callback of the {@link InitPaymentAsyncTask}.
 * 
 *
 */
public interface IOnInitPaymentExecuted {

	/**
	 * Callback method.
	 * 
	 * @param success
	 *            if payment processing worked well.
	 * @param errorCode
	 *            errorCode, if some error occured.
	 */
	void initExecuted(boolean success, long errorCode);
}
