/*
 * Login screen for the SDK. onCreate inflates the layout by resource name, fills in username and
 * password from the PREFS_LOGIN preferences when a username is stored, and wires buttons for
 * account login, guest login, registration, Facebook login and cancel. Account and guest logins
 * run on worker threads and post HANDLER_RESULT or HANDLER_EXCEPTION to MyHandler. An ok result,
 * or any sub-page returning RESULT_OK, becomes HANDLER_SUCECCES, which returns RESULT_OK to the
 * caller and finishes.
 */
package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lannorio.sdk.OASISPlatform;
import com.lannorio.sdk.base.Exception.OasisSdkException;
import com.lannorio.sdk.base.utils.BaseUtils;
import com.lannorio.sdk.base.utils.SystemCache;

import java.lang.ref.WeakReference;

/**
 * 登录页：OAS账号登录（可记住密码）、游客登录、注册、Facebook登录
 */
public class OasisSdkLoginActivity extends OasisSdkBaseActivity {
	/**
	 * Request codes for the register and Facebook sub-pages; onActivityResult treats them the
	 * same.
	 */
	private static final int REQUEST_REGISTER = 1;
	private static final int REQUEST_FACEBOOK = 2;
	private EditText usernameText;
	private EditText passwordText;
	private CheckBox rememberBox;
	private MyHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(BaseUtils.getResourceId(this, "layout", "oasisgames_sdk_login_login_view"));
		handler = new MyHandler(this);
		usernameText = (EditText) findViewById(BaseUtils.getResourceId(this, "id", "oasisgames_sdk_login_login_view_username"));
		passwordText = (EditText) findViewById(BaseUtils.getResourceId(this, "id", "oasisgames_sdk_login_login_view_password"));
		rememberBox = (CheckBox) findViewById(BaseUtils.getResourceId(this, "id", "oasisgames_sdk_login_login_view_remenberpw"));
		SharedPreferences prefs = getSharedPreferences(BaseUtils.PREFS_LOGIN, MODE_PRIVATE);
		// A stored username decides whether the form is filled in and remember is ticked;
		// BaseUtils.initParams writes the same keys.
		if (prefs.contains("username")) {
			usernameText.setText(prefs.getString("username", ""));
			passwordText.setText(prefs.getString("password", ""));
			rememberBox.setChecked(true);
		}
		findViewById(BaseUtils.getResourceId(this, "id", "oasisgames_sdk_login_login_view_submit")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loginWithOAS();
			}
		});
		findViewById(BaseUtils.getResourceId(this, "id", "oasisgames_sdk_login_style_selector_notreg")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loginAsGuest();
			}
		});
		findViewById(BaseUtils.getResourceId(this, "id", "oasisgames_sdk_login_style_selector_regist")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OASISPlatform.toRegisterPage(OasisSdkLoginActivity.this, REQUEST_REGISTER);
			}
		});
		findViewById(BaseUtils.getResourceId(this, "id", "oasisgames_sdk_login_style_selector_facebook")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OASISPlatform.toLoginByOtherAccountPage(OasisSdkLoginActivity.this, "FACEBOOK", REQUEST_FACEBOOK);
			}
		});
		findViewById(BaseUtils.getResourceId(this, "id", "oasisgames_sdk_login_login_view_cancle")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loginWithOAS() {
		// Both fields are trimmed, so input made only of spaces counts as empty and is rejected
		// before any network call.
		final String username = usernameText.getText().toString().trim();
		final String password = passwordText.getText().toString().trim();
		final boolean remember = rememberBox.isChecked();
		if (TextUtils.isEmpty(username)) {
			BaseUtils.showMessage(this, getResources().getString(BaseUtils.getResourceId(this, "string", "oasisgames_sdk_login_hint_username")));
			return;
		}
		if (TextUtils.isEmpty(password)) {
			BaseUtils.showMessage(this, getResources().getString(BaseUtils.getResourceId(this, "string", "oasisgames_sdk_login_hint_password")));
			return;
		}
		setWaitScreen(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OASISPlatform.loginWithOAS(username, password, remember);
					// Preferences change only after an ok login: with remember ticked the
					// credentials are saved, otherwise the whole file is cleared, so unticking
					// forgets a previously saved account.
					if ("ok".equals(SystemCache.userInfo.status)) {
						SharedPreferences.Editor editor = getSharedPreferences(BaseUtils.PREFS_LOGIN, MODE_PRIVATE).edit();
						if (remember) {
							editor.putString("username", username).putString("password", password);
						} else {
							editor.clear();
						}
						editor.commit();
					}
					// HANDLER_RESULT is sent whether or not the status was ok; MyHandler reads
					// SystemCache.userInfo to decide.
					handler.sendEmptyMessage(HANDLER_RESULT);
				} catch (OasisSdkException e) {
					handler.sendEmptyMessage(HANDLER_EXCEPTION);
				}
			}
		}).start();
	}

	private void loginAsGuest() {
		setWaitScreen(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OASISPlatform.loginWithUnRegis();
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
		// Any RESULT_OK from registration or Facebook login finishes this page as a success; other
		// results leave it open.
		if (resultCode == Activity.RESULT_OK) {
			handler.sendEmptyMessage(HANDLER_SUCECCES);
		}
	}

	@Override
	public void onBackPressed() {
		// The extra isClosePageByBackKey set to NO disables the back key; any other value, or
		// none, keeps the default behaviour.
		if (!"NO".equals(getIntent().getStringExtra("isClosePageByBackKey"))) {
			super.onBackPressed();
		}
	}

	static class MyHandler extends Handler {
		private WeakReference<OasisSdkLoginActivity> activityRef;

		public MyHandler(OasisSdkLoginActivity activity) {
			this.activityRef = new WeakReference<OasisSdkLoginActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			OasisSdkLoginActivity activity = this.activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case HANDLER_RESULT:
					activity.setWaitScreen(false);
					if ("ok".equals(SystemCache.userInfo.status)) {
						// Success is re-sent as HANDLER_SUCECCES instead of finishing here, the
						// same path that sub-page results take.
						activity.handler.sendEmptyMessage(HANDLER_SUCECCES);
					} else {
						// A status other than ok shows the server's err_msg and keeps the form
						// open for another try.
						BaseUtils.showMessage(activity, SystemCache.userInfo.err_msg);
					}
					break;
				case HANDLER_SUCECCES:
					activity.setResult(Activity.RESULT_OK, null);
					activity.finish();
					break;
				// A thrown OasisSdkException shows a generic error string and leaves the page
				// open.
				case HANDLER_EXCEPTION:
					activity.setWaitScreen(false);
					BaseUtils.showMessage(activity, activity.getResources().getString(BaseUtils.getResourceId(activity, "string", "oasisgames_sdk_error_exception")));
					break;
				}
			}
		}
	}
}
