/*
 * Posts a feed story to Facebook: it uses the active session when it is open and otherwise opens
 * one, then shows a feed dialog filled from the Intent extras. Each outcome goes through
 * finishWith, which shows a toast from a string resource name, sets the result and finishes.
 */
package com.lannorio.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.lannorio.sdk.activity.platform.FacebookUtils;
import com.lannorio.sdk.base.utils.BaseUtils;

/**
 * 分享：把 link、picture、name、caption、description 通过 Facebook 发布
 */
public class OasisSdkShareActivity extends OasisSdkBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			publish(session);
		} else {
			new FacebookUtils(this).openSession(new Session.StatusCallback() {
				@Override
				public void call(Session session, SessionState state, Exception exception) {
					// A closed state ends the activity as a share failure; other states wait for
					// the next callback.
					if (session.isOpened()) {
						publish(session);
					} else if (state.isClosed()) {
						finishWith(Activity.RESULT_CANCELED, "oasisgames_sdk_share_fail");
					}
				}
			});
		}
	}

	private void publish(Session session) {
		Bundle params = new Bundle();
		for (String key : new String[] {"name", "caption", "description", "link", "picture"}) {
			params.putString(key, getIntent().getStringExtra(key));
		}
		new WebDialog.FeedDialogBuilder(this, session, params).setOnCompleteListener(new WebDialog.OnCompleteListener() {
			@Override
			public void onComplete(Bundle values, FacebookException error) {
				// A post_id means the story was posted; no error without a post_id, or a cancel
				// exception, counts as cancelled; any other error is a failure.
				if (error == null && values.getString("post_id") != null) {
					finishWith(Activity.RESULT_OK, "oasisgames_sdk_share_success");
				} else if (error == null || error instanceof FacebookOperationCanceledException) {
					finishWith(Activity.RESULT_CANCELED, "oasisgames_sdk_share_cancled");
				} else {
					finishWith(Activity.RESULT_CANCELED, "oasisgames_sdk_share_fail");
				}
			}
		}).build().show();
	}

	void finishWith(int resultCode, String message) {
		BaseUtils.showMessage(this, getResources().getString(BaseUtils.getResourceId(this, "string", message)));
		setResult(resultCode);
		finish();
	}
}
