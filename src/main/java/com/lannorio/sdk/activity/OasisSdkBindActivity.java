/*
 * Lets a logged-in user bind the current account to an OAS username and password or to Facebook.
 * Three tabs set currentStyle, which moves the styleTab0 indicator, picks the visible form and
 * decides whether onClick calls bindWithOldOAS (style 2) or bindWithNewOAS. Each bind runs on a
 * worker thread behind the base class wait dialog and posts HANDLER_RESULT or HANDLER_EXCEPTION to
 * MyHandler. MyHandler then reads SystemCache.lastUserInfo on the main thread to report failure or
 * finish with RESULT_OK. The Facebook route opens a session through FacebookUtils, relies on
 * onActivityResult forwarding, and joins the same handler flow.
 */
package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.lannorio.sdk.OASISPlatform;
import com.lannorio.sdk.activity.platform.FacebookUtils;
import com.lannorio.sdk.base.Exception.OasisSdkException;
import com.lannorio.sdk.base.utils.BaseUtils;
import com.lannorio.sdk.base.utils.SystemCache;

import java.lang.ref.WeakReference;

public class OasisSdkBindActivity extends OasisSdkBaseActivity {

	/**
	 * Filled by validateInput and read by the bind worker thread, so they are set before that
	 * thread starts.
	 */
	String username;
	String password;
	private String repassword;
	private TextView styleTab1;
	private TextView styleTab2;
	private TextView styleTab3;
	TextView styleTab0;
	LinearLayout styleLayout12;
	LinearLayout styleLayout3;
	LinearLayout repasswordLayout;
	TextView styleNotice;
	/**
	 * Selected tab, 1 to 3, starting at 1; it is the start point of the indicator slide, turns on
	 * the re-password check when 1, and sends onClick to the old-account bind when 2.
	 */
	int currentStyle = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(BaseUtils.getResourceId(this, "layout", "oasisgames_sdk_bind"));
		// Created here on the main thread, so the Handler uses the main looper and its
		// handleMessage may touch views; worker threads post to it.
		handler = new MyHandler(this);
		findViewById(BaseUtils.getResourceId(OasisSdkBindActivity.this, "id", "oasisgames_sdk_bind_close")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		styleTab1=(TextView) findViewById(BaseUtils.getResourceId(OasisSdkBindActivity.this, "id", "oasisgames_sdk_bind_style_1"));
		styleTab2=(TextView) findViewById(BaseUtils.getResourceId(OasisSdkBindActivity.this, "id", "oasisgames_sdk_bind_style_2"));
		styleTab3=(TextView) findViewById(BaseUtils.getResourceId(OasisSdkBindActivity.this, "id", "oasisgames_sdk_bind_style_3"));
		styleTab0=(TextView) findViewById(BaseUtils.getResourceId(OasisSdkBindActivity.this, "id", "oasisgames_sdk_bind_style_0"));
		styleLayout12=(LinearLayout) findViewById(BaseUtils.getResourceId(OasisSdkBindActivity.this, "id", "oasisgames_sdk_bind_style_0_12"));
		styleLayout3=(LinearLayout) findViewById(BaseUtils.getResourceId(OasisSdkBindActivity.this, "id", "oasisgames_sdk_bind_style_0_3"));
		repasswordLayout=(LinearLayout) findViewById(BaseUtils.getResourceId(OasisSdkBindActivity.this, "id", "oasisgames_sdk_bind_repassword_layout"));
		styleNotice=(TextView) findViewById(BaseUtils.getResourceId(OasisSdkBindActivity.this, "id", "oasisgames_sdk_bind_style1_notice"));
		// Tab 1 shows the shared form with its notice and re-password row; visibility is reset
		// even on a repeat click, while the label and slide change only when the tab actually
		// changes.
		styleTab1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				styleLayout12.setVisibility(View.VISIBLE);
				styleLayout3.setVisibility(View.GONE);
				styleNotice.setVisibility(View.VISIBLE);
				repasswordLayout.setVisibility(View.VISIBLE);
				int newStyle = 1;
				if (newStyle != currentStyle) {
					String label="";
					switch (newStyle) {
					case 1:
						label=getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_bind_style_1"));
						break;
					case 2:
						label=getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_bind_style_2"));
						break;
					case 3:
						label=getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_bind_style_3"));
						break;
					default:
						label=getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_bind_style_1"));
						break;
					}
					styleTab0.setText(label);
					AnimationSet set = new AnimationSet(true);
					// Slides the indicator along X by whole widths of itself: going from tab 1 to
					// tab 3 moves it from 0 to 2 widths, and fill-after keeps it at the end so the
					// next slide starts from currentStyle - 1.
					Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
							currentStyle - 1, Animation.RELATIVE_TO_SELF, newStyle - 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
					animation.setDuration(500);
					animation.setFillAfter(true);
					animation.setFillBefore(false);
					animation.setFillEnabled(false);
					set.addAnimation(animation);
					set.setFillAfter(true);
					styleTab0.startAnimation(set);
					
					currentStyle = newStyle;
				}
			}
		});
		styleTab2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				styleLayout12.setVisibility(View.VISIBLE);
				styleLayout3.setVisibility(View.GONE);
				// INVISIBLE rather than GONE keeps the space of the notice and re-password rows,
				// so the form does not shift when switching between tabs 1 and 2.
				styleNotice.setVisibility(View.INVISIBLE);
				repasswordLayout.setVisibility(View.INVISIBLE);
				int newStyle = 2;
				if (newStyle != currentStyle) {

					String label = "";
					switch (newStyle) {
					case 1:
						label=getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_bind_style_1"));
						break;
					case 2:
						label=getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_bind_style_2"));
						break;
					case 3:
						label=getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_bind_style_3"));
						break;
					default:
						label=getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_bind_style_1"));
						break;
					}
					styleTab0.setText(label);
					AnimationSet set = new AnimationSet(true);
					Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
							currentStyle - 1, Animation.RELATIVE_TO_SELF, newStyle - 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
					animation.setDuration(500);
					animation.setFillAfter(true);
					animation.setFillBefore(false);
					animation.setFillEnabled(false);
					set.addAnimation(animation);
					set.setFillAfter(true);
					styleTab0.startAnimation(set);
					currentStyle = 2;
				}
			}
		});
		styleTab3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tab 3 swaps to its own layout and leaves the notice and re-password rows as they
				// were.
				styleLayout12.setVisibility(View.GONE);
				styleLayout3.setVisibility(View.VISIBLE);
				int newStyle = 3;
				if (newStyle != currentStyle) {

					String label = "";
					switch (newStyle) {
					case 1:
						label=getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_bind_style_1"));
						break;
					case 2:
						label=getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_bind_style_2"));
						break;
					case 3:
						label=getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_bind_style_3"));
						break;
					default:
						label=getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_bind_style_1"));
						break;
					}
					styleTab0.setText(label);
					AnimationSet set = new AnimationSet(true);
					Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
							currentStyle - 1, Animation.RELATIVE_TO_SELF, newStyle - 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
					animation.setDuration(500);
					animation.setFillAfter(true);
					animation.setFillBefore(false);
					animation.setFillEnabled(false);
					set.addAnimation(animation);
					set.setFillAfter(true);
					styleTab0.startAnimation(set);
					currentStyle = 3;
				}
			}
		});
		findViewById(BaseUtils.getResourceId(OasisSdkBindActivity.this, "id", "oasisgames_sdk_bind_facebook")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClick_Facebook(v);
			}
		});
		// Starts with the wait dialog from the base onCreate hidden.
		setWaitScreen(false);
	}
	
	/**
	 * Returns true when the input is invalid.
	 */
	private boolean validateInput() {
		boolean validateFail = false;
		// Only a cached user whose type is exactly 1 may bind by password; no user shows the
		// not-logged-in message, and any other type shows the bind-error message.
		if (SystemCache.userInfo != null && SystemCache.userInfo.type >= 0) {
			if(SystemCache.userInfo.type == 1){
				username = ((EditText) findViewById(BaseUtils.getResourceId(OasisSdkBindActivity.this, "id", "oasisgames_sdk_bind_username"))).getText().toString().trim();
				password = ((EditText) findViewById(BaseUtils.getResourceId(OasisSdkBindActivity.this, "id", "oasisgames_sdk_bind_pw"))).getText().toString().trim();
				boolean pass = true;
				// Rules are checked in order and stop at the first failure, so only one message is
				// shown: empty username, invalid username, empty password, then length.
				if (TextUtils.isEmpty(username)) {
					BaseUtils.showMessage(OasisSdkBindActivity.this, getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_login_hint_username")));
					pass = false;
				} else if (!BaseUtils.isValidUsername(username)) {
					BaseUtils.showMessage(OasisSdkBindActivity.this, getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_login_username_notice_error")));
					pass = false;
				}else if (TextUtils.isEmpty(password)) {
					BaseUtils.showMessage(OasisSdkBindActivity.this, getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_login_hint_password")));
					pass = false;
				} else if (password.length()<6 || password.length()>20) {
					BaseUtils.showMessage(OasisSdkBindActivity.this, getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_login_password_notice_error")));
					pass = false;
				}else if(currentStyle==1){
					repassword = ((EditText) findViewById(BaseUtils.getResourceId(OasisSdkBindActivity.this, "id", "oasisgames_sdk_bind_repw"))).getText().toString().trim();
					if(!repassword.equals(password)){
						BaseUtils.showMessage(OasisSdkBindActivity.this, getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_login_password_notice_diffrent")));
						pass = false;
					}
				}
				if (!pass)
					validateFail = true;
			}else{
				validateFail = true;
				BaseUtils.showMessage(OasisSdkBindActivity.this, getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_bind_error_notice")));
			}
		}else{
			validateFail = true;
			BaseUtils.showMessage(OasisSdkBindActivity.this, getResources().getString(BaseUtils.getResourceId(OasisSdkBindActivity.this, "string", "oasisgames_sdk_googlepay_error_notlogin")));
		}
		return validateFail;
	}

    public void onClick(View view) {
    	// Tab 2 goes to onClick_Old, which validates on its own; tabs 1 and 3 validate here and
    	// bind to a new OAS account.
    	if(currentStyle == 2){
    		onClick_Old(view);
    	}
    	else if (!validateInput()) {
    		setWaitScreen(true);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// A call that returns only means the request completed; MyHandler decides
						// success from SystemCache.lastUserInfo. An OasisSdkException becomes
						// HANDLER_EXCEPTION.
						OASISPlatform.bindWithNewOAS(SystemCache.userInfo.token,username,password);
						handler.sendEmptyMessage(HANDLER_RESULT);
					} catch (OasisSdkException e) {
						handler.sendEmptyMessage(HANDLER_EXCEPTION);
					}
				}
			}).start();
    	}
    }
    
    public void onClick_Old(View view) {
    	if (!validateInput()) {
    		setWaitScreen(true);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						OASISPlatform.bindWithOldOAS(SystemCache.userInfo.token,username,password);
						handler.sendEmptyMessage(HANDLER_RESULT);
					} catch (OasisSdkException e) {
						handler.sendEmptyMessage(HANDLER_EXCEPTION);
					}
				}
			}).start();
    	}
    }
    
    

    public void onClick_Facebook(View view) {
    	// A fresh FacebookUtils per click replaces any earlier one, so onActivityResult forwards
    	// to the latest session attempt.
    	facebookUtils = new FacebookUtils(this);
    	facebookUtils.openSession(new FacebookCallback(this));
    }

    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Forwarding is needed for the Facebook login result to reach the session; before any
    	// Facebook click the field is null and nothing is forwarded.
    	if(facebookUtils!=null){
    		facebookUtils.handleActivityResult(requestCode, resultCode, data);
    	}
    }
    
    
    public MyHandler handler = null;

	/**
	 * Static with a weak reference so queued messages do not keep a closed activity alive;
	 * messages arriving after it is collected are dropped.
	 */
	static class MyHandler extends Handler {   
		private WeakReference<OasisSdkBindActivity> activityRef;
		public MyHandler(OasisSdkBindActivity activity) {
			activityRef = new WeakReference<OasisSdkBindActivity>(activity);
		}
		@Override  
	    public void handleMessage(Message message) {
			OasisSdkBindActivity activity = activityRef.get();
			if (activity != null) {
				switch (message.what) {
				case HANDLER_RESULT:
					activity.setWaitScreen(false);
					// A non-null lastUserInfo is treated as a failed bind and null as success; the
					// decision is posted as a second message rather than handled inline.
					if(SystemCache.lastUserInfo != null)
						activity.handler.sendEmptyMessage(HANDLER_FAIL);
					else 
						activity.handler.sendEmptyMessage(HANDLER_SUCECCES);
					break;
				case HANDLER_SUCECCES:
					// RESULT_OK with no data tells the calling activity the bind worked before
					// this screen closes.
					activity.setResult(Activity.RESULT_OK, null);
					BaseUtils.showMessage(activity, activity.getResources().getString(BaseUtils.getResourceId(activity, "string", "oasisgames_sdk_bind_success")));
					activity.finish();
					break;
				case HANDLER_FAIL:
					// Maps the error code to text by position: if error equals keys[2], values[2]
					// of the bind error array is shown. No match, or a values array too short,
					// shows nothing, and the activity stays open either way.
					if(SystemCache.lastUserInfo != null && !TextUtils.isEmpty(SystemCache.lastUserInfo.error)){
						String[] keys = activity.getResources().getStringArray(BaseUtils.getResourceId(activity, "array", "oasisgames_sdk_loginandbind_error_key"));
						if(keys!=null){
							int size = keys.length;
							for(int i=0;i<size;i++){
								if(SystemCache.lastUserInfo.error.equals(keys[i])){
									String[] values = activity.getResources().getStringArray(BaseUtils.getResourceId(activity, "array", "oasisgames_sdk_bind_error_value"));
									if(values!=null && values.length>i){
										BaseUtils.showMessage(activity, values[i]);
									}
									break;
								}
							}
						}
					}
					break;
				case HANDLER_EXCEPTION:
					activity.setWaitScreen(false);
					BaseUtils.showMessage(activity, activity.getResources().getString(BaseUtils.getResourceId(activity, "string", "oasisgames_sdk_error_exception")));
					break;
				case WAITDAILOG_CLOSE:
					activity.setWaitScreen(false);
					break;
				default:
					break;
				}
			}
	    }    
	}   
    
    /**
     * Same weak-reference pattern as MyHandler; acts only on an opened session with a non-empty
     * access token and ignores every other state change.
     */
    static class FacebookCallback implements com.facebook.Session.StatusCallback{
    	private WeakReference<OasisSdkBindActivity> activityRef;
		public FacebookCallback(OasisSdkBindActivity activity) {
			activityRef = new WeakReference<OasisSdkBindActivity>(activity);
		}

		@Override
		public void call(final Session session, SessionState state, Exception exception) {
    		if (session.isOpened() && !TextUtils.isEmpty(session.getAccessToken())) {
    			final OasisSdkBindActivity activity = activityRef.get();
    			final String facebookToken = session.getAccessToken();
    			activity.setWaitScreen(true);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Sends an empty token when OASISPlatform has no user, then reports
							// through the same HANDLER_RESULT or HANDLER_EXCEPTION path as the
							// password binds.
							OASISPlatform.bindWithOtherPlatform(OASISPlatform.getUserInfo()==null?"":OASISPlatform.getUserInfo().getToken(), "facebook",facebookToken);
							activity.handler.sendEmptyMessage(HANDLER_RESULT);
						} catch (OasisSdkException e) {
							Log.d("Bind", "Bind is fail。"+e.getMessage());
							activity.handler.sendEmptyMessage(HANDLER_EXCEPTION);
						}
					}
				}).start();
    		}
    	}
    }
    
    /**
     * Set by onClick_Facebook and kept so onActivityResult can reach it.
     */
    private FacebookUtils facebookUtils = null;

}
