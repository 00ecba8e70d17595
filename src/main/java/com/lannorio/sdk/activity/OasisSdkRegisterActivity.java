/*
 * Checks the username, password and repeated password from the registration form, then calls the
 * platform registration and turns its outcome into handler messages. MyHandler reads the outcome
 * from SystemCache.userInfo. An "ok" status returns RESULT_OK and closes the screen, and any other
 * status shows the error text stored with the user info. The message constants and setWaitScreen
 * are not declared here, so they come from OasisSdkBaseActivity.
 */
package com.lannorio.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lannorio.sdk.OASISPlatform;
import com.lannorio.sdk.base.Exception.OasisSdkException;
import com.lannorio.sdk.base.utils.BaseUtils;
import com.lannorio.sdk.base.utils.SystemCache;

import java.lang.ref.WeakReference;

public class OasisSdkRegisterActivity extends OasisSdkBaseActivity {
	private String username;
	private String password;
	private String rePassword;
	private MyHandler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(BaseUtils.getResourceId(this, "layout", "oasisgames_sdk_login_regist_view"));
		handler = new MyHandler(this);
	}
	/**
	 * Holds the activity weakly, so a message that arrives after the activity is collected is
	 * ignored.
	 */
	static class MyHandler extends Handler {
		private WeakReference<OasisSdkRegisterActivity> activityRef;
		public MyHandler(OasisSdkRegisterActivity activity){
			this.activityRef = new WeakReference<OasisSdkRegisterActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg){
			OasisSdkRegisterActivity activity = this.activityRef.get();
			if(activity != null){
				switch(msg.what){
				// SystemCache.userInfo must be non-null here. The status is compared from the
				// literal side, so a null status counts as failure and posts HANDLER_FAIL.
				case HANDLER_RESULT:
					activity.setWaitScreen(false);
					if("ok".equals(SystemCache.userInfo.status)){
						activity.handler.sendEmptyMessage(HANDLER_SUCECCES);
					}else{
						activity.handler.sendEmptyMessage(HANDLER_FAIL);
					}
						
					break;
				case HANDLER_SUCECCES:
					activity.setResult(Activity.RESULT_OK, null);
					activity.finish();
					break;
				case HANDLER_FAIL:
					// The screen stays open, so the user can edit the fields and submit again.
					BaseUtils.showMessage(activity, SystemCache.userInfo.err_msg);
					break;
				case HANDLER_EXCEPTION:
					activity.setWaitScreen(false);
					BaseUtils.showMessage(activity, "注册发生异常");
					break;
				case WAITDAILOG_CLOSE:
					activity.setWaitScreen(false);
					break;
				}
			}
		}
	}
	/**
	 * The checks run in order and only the first failing one shows a message. For example, a
	 * username that passes with password "abc" stops at the 6 to 20 length check before the
	 * repeated password is looked at. Every value is trimmed first, so outer spaces do not count
	 * toward the length.
	 */
	public void onClick(View v){
		username = ((EditText)findViewById(BaseUtils.getResourceId(this, "id", "oasisgames_sdk_login_register_view_username"))).getText().toString().trim();
		password = ((EditText)findViewById(BaseUtils.getResourceId(this, "id", "oasisgames_sdk_login_register_view_password"))).getText().toString().trim();
		rePassword = ((EditText)findViewById(BaseUtils.getResourceId(this, "id", "oasisgames_sdk_login_register_view_repassword"))).getText().toString().trim();
		boolean validate = true ;
		if(TextUtils.isEmpty(username)){
			validate = false;
			BaseUtils.showMessage(this, getResources().getString(BaseUtils.getResourceId(this, "string", "oasisgames_sdk_login_username_notice_null")));
		}else if(!BaseUtils.isValidUsername(username)){
			validate = false;
			BaseUtils.showMessage(this, getResources().getString(BaseUtils.getResourceId(this, "string", "oasisgames_sdk_login_username_notice_error")));
		}else if(TextUtils.isEmpty(password)){
			validate = false;
			BaseUtils.showMessage(this, getResources().getString(BaseUtils.getResourceId(this, "string", "oasisgames_sdk_login_password_notice_null")));
		}else if(password.length() < 6|| password.length() > 20){
			validate = false;
			BaseUtils.showMessage(this, getResources().getString(BaseUtils.getResourceId(this, "string", "oasisgames_sdk_login_password_notice_error")));
		}else if(TextUtils.isEmpty(rePassword)){
			validate = false;
			BaseUtils.showMessage(this, getResources().getString(BaseUtils.getResourceId(this, "string", "oasisgames_sdk_login_repassword_notice_null")));
		}else if(rePassword.length() < 6|| rePassword.length() > 20){
			validate = false;
			BaseUtils.showMessage(this, getResources().getString(BaseUtils.getResourceId(this, "string", "oasisgames_sdk_login_repassword_notice_error")));
		}else if(!rePassword.equals(password)){
			validate = false;
			BaseUtils.showMessage(this, getResources().getString(BaseUtils.getResourceId(this, "string", "oasisgames_sdk_login_password_notice_diffrent")));
		}
		if(validate){
			setWaitScreen(true);
			try {
				// The registration runs on the calling thread, so HANDLER_RESULT is queued only
				// after it returns and the handler sees the finished state. An OasisSdkException
				// instead posts HANDLER_EXCEPTION, which hides the wait screen and shows a fixed
				// notice.
				OASISPlatform.registWithOAS(username, password);
				handler.sendEmptyMessage(HANDLER_RESULT);
			} catch (OasisSdkException e) {
				handler.sendEmptyMessage(HANDLER_EXCEPTION);
			}
		}
	}
}
