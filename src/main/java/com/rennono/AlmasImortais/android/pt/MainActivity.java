/*
 * Hosts the game's native renderer in an Android activity and bridges it to the Facebook SDK,
 * Chartboost, Adjust and OASISPlatform. onCreate builds the layout and opens or reuses a Facebook
 * session. Only when a connection is detected does it hand a BRMessageHandler and the layout to
 * initBase and read the log switch; otherwise it shows an alert whose button exits the process.
 * Lifecycle callbacks forward to Chartboost and Adjust. Login results from OASISPlatform and
 * Facebook come back through onActivityResult and reach the native side through
 * DemoRenderer.nativeRunScript.
 */
package com.rennono.AlmasImortais.android.pt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.chartboost.sdk.Chartboost;
import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Settings;
import com.facebook.model.GraphObject;
import com.facebook.widget.WebDialog;
import com.dorvito.armedwarriors.AlarmMangerEGLS;
import com.dorvito.armedwarriors.AppInfo;
import com.dorvito.armedwarriors.BaseActivity;
import com.dorvito.armedwarriors.Bridge;
import com.dorvito.armedwarriors.DemoGLSurfaceView;
import com.dorvito.armedwarriors.DemoRenderer;
import com.dorvito.armedwarriors.g2usPayUtil;
import com.lannorio.sdk.OASISPlatform;
import com.lannorio.sdk.OASISPlatformInterface;

import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity
{

	/**
	 * Set in onCreate, and read by checkwg, googlePay and the Facebook request callback, so it is
	 * null until onCreate has run.
	 */
	public static MainActivity main;
	public RelativeLayout layout;
	/**
	 * Written by the sendRequests callback with the Facebook id; the uid declared inside
	 * onActivityResult is a separate local that shadows it.
	 */
	private static String uid = "";
	/**
	 * Request codes for the OASISPlatform pages; onActivityResult only acts on REQUESTCODE_LOGIN.
	 */
	private static final int REQUESTCODE_LOGIN = 1;
	private static final int REQUESTCODE_PAY = 2;

	private Chartboost chartboost;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		System.out.print("look me");
		setContentView(R.layout.main);
		layout = (RelativeLayout) findViewById(R.id.game_main);

		// 新建facebook功能对象
		session = createSession();
		// 日志打开
		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);

		// 初始化
		RES_PATH_NAME = "herogame";
        // Created before the connection check, but only used when a connection is found and
        // initBase runs.
        BRMessageHandler mh = new BRMessageHandler();
		main = this;
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext()); // Creating
																					// ConnectionDetector
																					// class
																					// instance
		boolean isInternetPresent = cd.isConnectingToInternet();
		// Without a connection, initBase, initlog and the alarm removal are skipped, but the
		// Chartboost setup and the logout callback below still run.
		if (!isInternetPresent)
		{
			showAlertDialog(MainActivity.this, "无网络连接", "您没有网络连接，请连接后重试", false);
		}
		else
		{
			// layout is passed here, so setContentView and the findViewById lookup have to come
			// first.
			initBase(mh, MainActivity.class, layout);
			initlog();
			AlarmMangerEGLS.delAlarmTime(this);
		}

		chartboost = Chartboost.sharedChartboost();
		String appIdChartboost = "YOUR_CHARTBOOST_APP_ID";
		String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		// Chartboost gets onCreate before startSession and showInterstitial; onStart, onStop,
		// onBackPressed and onDestroy all forward to this same instance.
		chartboost.onCreate(this, appIdChartboost, appSignature, null);
		chartboost.startSession();
		chartboost.showInterstitial(); // Cache & present an interstisial

		// The SDK calls this on game-client logout, which runs the native script
		// s_msg_backToTittle in the scene context.
		OASISPlatform.setGameClientLogout(new OASISPlatformInterface()
		{
			@Override
			public void excuteGameClientLogout()
			{
				DemoRenderer.nativeRunScript("s_msg_backToTittle", "scene");
			}
		});
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		chartboost.onStart(this);
	}



	@Override
	protected void onResume()
	{
		super.onResume();
        try {
        	// Both SDK calls share one try block, so an exception is printed instead of ending
        	// onResume; if activateApp throws, Adjust.onResume is skipped.
        	AppEventsLogger.activateApp(this, appId);
        	Adjust.onResume(this);
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
		
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		try {
        	Adjust.onPause();
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
	}



	@Override
	protected void onStop()
	{
		// Chartboost is stopped before the superclass call, which is the reverse of the order in
		// onStart.
		chartboost.onStop(this);
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		// When chartboost.onBackPressed returns true, the superclass back handling is skipped.
		if (chartboost.onBackPressed())
		{
			// 插屏视图打开，无需执行任何操作。
		}
		else
		{
			super.onBackPressed();
		}
	}

	
	

	@Override
	public void onDestroy()
	{
		OASISPlatform.destory(this);
		chartboost.onDestroy(this);
		super.onDestroy();

	}

	@Override
	public void restartPackage()
	{

	}

	/**
	 * Reads user.prop and sets the native "log" string to "true" only when LogPrint is exactly
	 * "1". A missing key, or any other value such as "0" or "true", gives "false".
	 */
	private void initlog()
	{
		// RES_PATH_NAME has to be set first, as onCreate does before it calls initlog.
		String sdpath = Bridge.getResPath(RES_PATH_NAME) + "user.prop";
		HashMap<String, String> prop = new HashMap<String, String>();
		Bridge.loadProperties(sdpath, prop);
		String logprint = prop.get("LogPrint");
		if (logprint != null)
		{
			if (logprint.equals("1"))
			{
				DemoGLSurfaceView.setNativeString("log", "true");
			}
			else
			{
				DemoGLSurfaceView.setNativeString("log", "false");
			}
		}
		else
		{
			DemoGLSurfaceView.setNativeString("log", "false");
		}
	}

	/**
	 * The OK button calls System.exit(0), so it ends the whole process and not just the activity.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// Pressing OK quits the app
		alertDialog.setButton("OK", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				System.exit(0);
			}
		});
		alertDialog.show();
	}

	@Override
	public void setAlarmTime(Context context)
	{

	}

	@Override
	public void notifyopen()
	{

	}

	@Override
	public void notifyclose()
	{

	}

	@Override
	public void SinaWeiboLogin(String con, String cont)
	{
		
	}

	@Override
	public void startSDKPayFlow(String order)
	{
		
	}

	@Override
	public void TencentWeiboLogin(String text, String data)
	{
		
	}

	@Override
	public void samsungChinaBanklink(String proder, String proname, String prodes,
			String prouserid, String prourl)
	{
		
	}

	@Override
	public void huaweipay(String prourl, String proname, String prodes, String proder)
	{
		
	}

	@Override
	public void cmmpay(String order, String pay)
	{
		
	}

	@Override
	public void AnzhiPayhtc(String prodes, String proder, String data)
	{
		
	}

	@Override
	public void Anzhipay(String prodes, String proder, String data)
	{
		
	}

	/**
	 * Splits wglist on '/' and compares every installed package name from g2usPayUtil.getAllApps
	 * against each entry, joining the matches with '/'. For "a/b" with a and b installed, "a/b" is
	 * sent to game_getUsedWaiguaName. A repeated entry such as "a/a" gives "a/a", and with no
	 * match nothing is sent. The method returns false in every case.
	 */
	@Override
	public boolean checkwg(String wglist)
	{

		String strArray[] = wglist.split("\\/");

		List<AppInfo> mlistAppInfo;

		mlistAppInfo = g2usPayUtil.getAllApps(main);
		int ilen = mlistAppInfo.size();
		int ilenarry = strArray.length;
		String packagename = "";
		String arrwaglist = "";
		int iCountWg = 0;
		for (int i = 0; i < ilen; i++)
		{
			AppInfo atemp = mlistAppInfo.get(i);
			packagename = atemp.getPkgName();
			for (int j = 0; j < ilenarry; j++)
			{

				if (packagename.equals(strArray[j]))
				{
					// The first match gets no leading separator, so the joined list never starts
					// with '/'.
					if (iCountWg == 0)
					{
						arrwaglist = arrwaglist + packagename;
					}
					else
					{
						arrwaglist = arrwaglist + '/' + packagename;
					}
					iCountWg++;
				}
			}
		}
		if (iCountWg != 0)
		{
			DemoRenderer.nativeRunScript("game_getUsedWaiguaName", arrwaglist);
		}
		return false;
	}


	@Override
	public void googleIap(String proder, String prodes)
	{
		
	}

	@Override
	public void depay(String proder, String proname, String prourl)
	{
		
	}

	@Override
	public void delogin()
	{
		
	}

	@Override
	public String getPackageNameEGLS()
	{
		return null;
	}

	@Override
	public String getandroidid()
	{
		return null;
	}

	/**
	 * User info is set before the Google billing page opens. Its result returns under
	 * REQUESTCODE_PAY, a case the switch in onActivityResult does not handle.
	 */
	public void oasPay(String proname, String subgame, String serverName, String userName,
			String roleId, String orderId)
	{
		OASISPlatform.setUserInfo(subgame, serverName, userName, roleId);
		OASISPlatform.toGoogleBillPayPage(this, REQUESTCODE_PAY, proname, orderId);
	}
	
	/**
	 * The user info must be in place before the SDK menu is attached to layout.
	 */
	public void userInfo(String subgame, String serverName, String userName, String userId)
	{
		OASISPlatform.setUserInfo(subgame, serverName, userName, userId);
		OASISPlatform.showMenu(this, layout);
	}

	/**
	 * The result of the login page comes back to onActivityResult as REQUESTCODE_LOGIN.
	 */
	public void OASLogin()
	{
		OASISPlatform.toLoginPage(this, REQUESTCODE_LOGIN);
	}

	@Override
	public String KunLunPay(String proder, String proname, String prourl)
	{
		return null;
	}
	
	
	static final String appId = "YOUR_FACEBOOK_APP_ID";

	public void fbLogin()
	{

	}

	// fb默认加载部分=========================================================================
	static final String PENDING_REQUEST_BUNDLE_KEY = "com.rennono.AlmasImortais.android.pt:PendingRequest";
	/**
	 * Created in onCreate by createSession and replaced by fbChangeAccount. pendingRequest tells
	 * onActivityResult whether to fetch the profile after a login.
	 */
	Session session;
	boolean pendingRequest;

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// The current field value is the default, so a bundle without the key leaves
		// pendingRequest unchanged.
		pendingRequest = savedInstanceState.getBoolean(PENDING_REQUEST_BUNDLE_KEY, pendingRequest);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean(PENDING_REQUEST_BUNDLE_KEY, pendingRequest);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// sendRequests runs only when the session accepted this result, a request is pending and
		// the session is open. The OASISPlatform switch below runs in every case.
		if (session.onActivityResult(this, requestCode, resultCode, data) && pendingRequest && session.getState().isOpened())
		{
			sendRequests();
		}
		switch (requestCode)
		{
		case REQUESTCODE_LOGIN:
			if (resultCode == RESULT_OK)
			{
				String uid = OASISPlatform.getUserInfo().getUid();
				String token = OASISPlatform.getUserInfo().getToken();
				// For uid 42 and token t, the script receives "oasUid|42 t".
				uid = "oasUid|" + uid;
				DemoRenderer.nativeRunScript("login_accountEnter_ahbr", uid + " " + token);
			}
			break;
		}
	}

	/**
	 * Queries the Graph "me" node, and when an id comes back, passes the access token to
	 * login_accountEnterFacebook. pendingRequest is cleared before the call, and
	 * executeBatchAndWait blocks the calling thread until the request finishes.
	 */
	private void sendRequests()
	{

		String requestId = "me";

		Request request = new Request(session, requestId, null, null, new Request.Callback()
		{
			@Override
			public void onCompleted(Response response)
			{
				GraphObject graphObject = response.getGraphObject();
				FacebookRequestError error = response.getError();
				if (graphObject != null)
				{
					if (graphObject.getProperty("id") != null)
					{
						uid = (String) graphObject.getProperty("id");

						System.out.println("@@@@@@@@weuid = " + uid);

						String accessToken = session.getAccessToken();
						System.out.println("##########accessToken = " + accessToken);

						String name = (String) graphObject.getProperty("username");

						// Only the access token follows the prefix, so token abc gives "gpbr@abc".
						DemoRenderer.nativeRunScript("login_accountEnterFacebook", "gpbr" + '@' + accessToken);
					}
					else
					{
						Toast.makeText(MainActivity.main, "No Such Id", Toast.LENGTH_SHORT);
					}
				}
				else if (error != null)
				{
					Toast.makeText(MainActivity.main, "Facebook Login Failure!", Toast.LENGTH_SHORT);
				}
			}
		});
		pendingRequest = false;
		Request.executeBatchAndWait(request);
	}

	/**
	 * Reuses the active Facebook session unless it is missing or closed; in that case it builds
	 * one for appId and makes it the active session.
	 */
	private Session createSession()
	{
		Session activeSession = Session.getActiveSession();
		if (activeSession == null || activeSession.getState().isClosed())
		{
			Session session = new Session.Builder(this).setApplicationId(appId).build();
			Session.setActiveSession(session);
			activeSession = session;
		}
		return activeSession;
	}

	/**
	 * Builds a feed dialog on the active session from the five fields. A returned post_id is shown
	 * on success. The cancel message appears both when no post_id comes back and when the error is
	 * a FacebookOperationCanceledException.
	 */
	public void fbShare(String name, String caption, String description, String link, String pic)
	{
		Bundle params = new Bundle();
		params.putString("name", name);
		params.putString("caption", caption);
		params.putString("description", description);
		params.putString("link", link);
		params.putString("picture", pic);

		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(), params)).setOnCompleteListener(new WebDialog.OnCompleteListener()
		{

			@Override
			public void onComplete(Bundle values, FacebookException error)
			{
				if (error == null)
				{
					// When the story is posted, echo the success
					// and the post Id.
					final String postId = values.getString("post_id");
					if (postId != null)
					{
						Toast.makeText(MainActivity.this, "Posted story, id: " + postId, Toast.LENGTH_SHORT).show();
					}
					else
					{
						// User clicked the Cancel button
						Toast.makeText(MainActivity.this.getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					if (error instanceof FacebookOperationCanceledException)
					{
						// User clicked the "x" button
						Toast.makeText(MainActivity.this.getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Generic, ex: network error
						Toast.makeText(MainActivity.this.getApplicationContext(), "Error posting story", Toast.LENGTH_SHORT).show();
					}
				}
			}

		}).build();
		feedDialog.show();
	}

	/**
	 * Closes an open session and clears its token, then builds a fresh session and stores it both
	 * as the active session and in the session field. Later onActivityResult calls then use the
	 * new session before fbLogin is called.
	 */
	public void fbChangeAccount()
	{
		Session activeSession = Session.getActiveSession();
		if (activeSession != null && !activeSession.getState().isClosed())
		{
			activeSession.closeAndClearTokenInformation();
		}
		Session session = new Session.Builder(this).setApplicationId(appId).build();
		Session.setActiveSession(session);
		activeSession = session;
		this.session = activeSession;
		fbLogin();
	}

	// facebook end======================================================

	public void googlePay(String proname, String prodec)
	{
		// The product name goes in as "sku" and the second argument as "orderid", and the intent
		// is started through the static main.
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putString("sku", proname);
		b.putString("orderid", prodec);
		intent.putExtras(b);
		main.startActivity(intent);
	}

	public void AdXCount(String name)
	{
		
	}

	/**
	 * A map holding the single account/password pair is passed to init only when both are non-null
	 * and not both the text "null". For "u" and "null" the pair is kept; for "null" and "null",
	 * init gets null.
	 */
	public void initInfo(String account, String password, String macAdd)
	{
		System.out.println("start here~~~~~~~~~~~~~~");
		HashMap<String, String> oldUsers = null;
		if (account != null && password != null)
		{
			if (!account.equals("null") || !password.equals("null"))
			{
				oldUsers = new HashMap<String, String>();
				oldUsers.put(account, password);
			}
		}
		OASISPlatform.init(this, oldUsers, macAdd);

	}

	public void OASLogout()
	{
		OASISPlatform.logout(this);
	}
}
