/*
 * Signs the player in through Facebook. On creation it opens a Facebook session, and once the
 * session is open with a non-empty token it passes that token to
 * OASISPlatform.loginWithOtherPlatform on a worker thread. The worker reports to MyHandler, which
 * hides the wait screen, sets RESULT_OK only when SystemCache.userInfo.status is "ok", and
 * otherwise shows an error and sets RESULT_CANCELED before finishing. A session that closes before
 * opening finishes the activity as canceled.
 */
package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.Session;
import com.facebook.SessionState;
import com.lannorio.sdk.OASISPlatform;
import com.lannorio.sdk.activity.platform.FacebookUtils;
import com.lannorio.sdk.base.Exception.OasisSdkException;
import com.lannorio.sdk.base.utils.BaseUtils;
import com.lannorio.sdk.base.utils.SystemCache;

import java.lang.ref.WeakReference;

/**
 * Facebook 登录：打开 Facebook 会话，再以其 token 登录 OAS
 */
public class FacebookLoginActivity extends OasisSdkBaseActivity {
	private FacebookUtils facebookUtils;
	private MyHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyHandler(this);
		facebookUtils = new FacebookUtils(this);
		facebookUtils.openSession(new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				// The callback runs on session state changes: an open session with a token starts
				// login, a closed one cancels, and other states are ignored.
				if (session.isOpened() && !TextUtils.isEmpty(session.getAccessToken())) {
					loginWithFacebook(session.getAccessToken());
				} else if (state.isClosed()) {
					setResult(Activity.RESULT_CANCELED);
					finish();
				}
			}
		});
	}

	private void loginWithFacebook(final String facebookToken) {
		setWaitScreen(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OASISPlatform.loginWithOtherPlatform("facebook", facebookToken);
					handler.sendEmptyMessage(HANDLER_RESULT);
				} catch (OasisSdkException e) {
					handler.sendEmptyMessage(HANDLER_EXCEPTION);
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the Facebook login activity result so the session can complete and run the
		// status callback.
		facebookUtils.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Static and holding only a weak reference, so a pending message does not keep a finished
	 * activity alive; messages arriving after it is collected are dropped.
	 */
	static class MyHandler extends Handler {
		private WeakReference<FacebookLoginActivity> activityRef;

		public MyHandler(FacebookLoginActivity activity) {
			this.activityRef = new WeakReference<FacebookLoginActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			FacebookLoginActivity activity = this.activityRef.get();
			if (activity != null) {
				activity.setWaitScreen(false);
				if (msg.what == HANDLER_RESULT && "ok".equals(SystemCache.userInfo.status)) {
					activity.setResult(Activity.RESULT_OK);
				} else {
					// A thrown exception shows the generic error string; a server reply that is
					// not ok shows its err_msg.
					BaseUtils.showMessage(activity, msg.what == HANDLER_RESULT ? SystemCache.userInfo.err_msg
							: activity.getResources().getString(BaseUtils.getResourceId(activity, "string", "oasisgames_sdk_error_exception")));
					activity.setResult(Activity.RESULT_CANCELED);
				}
				activity.finish();
			}
		}
	}
}
