package com.mironix.android.rt.impl.tasks;

import android.os.AsyncTask;

import com.mironix.android.api.MironixActivity;
import com.mironix.android.rt.impl.logic.MironixInprogressFactory;
import com.mironix.android.rt.impl.model.MironixSession;

/**
 * AsyncTask that creates the in-progress logic for the session and hands it to the activity.
 * 
 *
 * @param <T>
 *            Activity, the AsyncTask runs on.
 */
public class MironixInprogressAsyncTask<T extends MironixActivity> extends AsyncTask<Void, Void, Void> {

	/**
	 * The actual context.
	 */
	private T activity;

	/**
	 * The actual Session, which is processed at this moment.
	 */
	private MironixSession session;

	/**
	 * Constructor.
	 * 
	 * @param pActivity
	 *            The actual context.
	 * @param pSession
	 *            The actual Session, which is processed at this moment.
	 */
	public MironixInprogressAsyncTask(T pActivity, MironixSession pSession) {
		// The task keeps a reference to the activity until it has finished.
		this.activity = pActivity;
		this.session = pSession;

	}

	@Override
	protected Void doInBackground(Void... pVoids) {

		// This runs on the background thread, so paymentInprogress and the factory are called off
		// the UI thread and must not touch views directly.
		activity.paymentInprogress(MironixInprogressFactory.createMironixInprogress(session, activity));

		return null;
	}

}
