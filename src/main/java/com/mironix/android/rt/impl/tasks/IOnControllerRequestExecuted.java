package com.mironix.android.rt.impl.tasks;

import android.content.Context;

import com.mironix.android.api.MironixActivity;

import java.util.List;

/**
 * Interface for the Callback of the HTTPControllerRequestTask.
 *
 */
public interface IOnControllerRequestExecuted {

	/**
	 * After the HTTPControllerRequestTask is executed, the requestExecuted method is called.
	 * 
	 * @param pContext
	 *            the context, where HTTP Execution started.
	 * @param responseString
	 *            String, the response over HTTP Request
	 * @param fileName
	 *            the fileaname, which is executed over HTTP request.
	 */
	<T extends Context> void requestExecuted(T pContext, String responseString, String fileName);

	/**
	 * Returns the List of all AsyncTasks of the Activity.
	 * 
	 * @return List with all HTTPTasks, executed on the Context.
	 */
	<T extends MironixActivity> List<HTTPControllerRequestTask> getTaskList();
}
