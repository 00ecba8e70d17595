/*
 * Static entry point that a game calls into. init reads the game code from the manifest meta-data,
 * prepares runtime state and registers a connectivity receiver; destory clears the shared cache
 * and unregisters that same receiver, so init must run before destory. The page methods check a
 * key or login precondition and then launch an SDK activity with startActivityForResult. The
 * direct account and bind methods forward numeric codes to the HttpService singleton and return
 * its string result. Shared state lives in SystemCache: the logout callback, the game code, the
 * logged-in user and the floating menu.
 */
package com.lannorio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.lannorio.sdk.activity.FacebookLoginActivity;
import com.lannorio.sdk.activity.GooglePlayBillingActivity;
import com.lannorio.sdk.activity.OasisSdkBindActivity;
import com.lannorio.sdk.activity.OasisSdkLoginActivity;
import com.lannorio.sdk.activity.OasisSdkPayActivity;
import com.lannorio.sdk.activity.OasisSdkRegisterActivity;
import com.lannorio.sdk.activity.OasisSdkShareActivity;
import com.lannorio.sdk.base.Exception.OasisSdkException;
import com.lannorio.sdk.base.communication.ConnectionChangeReceiver;
import com.lannorio.sdk.base.entity.UserInfo;
import com.lannorio.sdk.base.service.HttpService;
import com.lannorio.sdk.base.utils.BaseUtils;
import com.lannorio.sdk.base.utils.SystemCache;

import java.util.HashMap;
import java.util.Map;

public class OASISPlatform {

	private static String logTag = OASISPlatform.class.getName(); 
	/**
	 * Set by init and read by destory; it is the only link between the registered receiver and its
	 * later removal, and it is overwritten if init runs again.
	 */
	private static ConnectionChangeReceiver connectionReceiver;
	/**
	 * 设置游戏客户端执行Logout方法
	 */
	public static void setGameClientLogout(OASISPlatformInterface platObj){
		//设置OASIS渠道调用的游戏回调
		SystemCache.gameLogoutCallback = platObj;
	}
	
	/**
	 * 初始化操作
	 * @param ctx
	 * @param paramMap
	 * @param extName
	 */
	public static void init(Context ctx, HashMap<String, String> paramMap, String extName)
	{	
		//获取gamecode
		ApplicationInfo appInfo;
		try {
			// GET_META_DATA is needed or ApplicationInfo.metaData is left null; a missing package
			// name only logs an error, and init carries on without a game code.
			appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = appInfo.metaData;
			// The game code is stored only when the meta-data bundle exists and holds the key;
			// otherwise SystemCache.gameCode keeps whatever value it had.
			if (data != null && data.containsKey("com.lannorio.sdk.GameCode")) {
				SystemCache.gameCode = data.getString("com.lannorio.sdk.GameCode");
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(logTag,"init gamecode is fail");
		}
		//初始化SDK运行时相关参数
		BaseUtils.initRuntime(ctx);
		
		//注册网络状态监听器
		connectionReceiver = new ConnectionChangeReceiver();
		BaseUtils.registerNetworkReceiver(connectionReceiver, ctx);
		//传递初始化参数
		BaseUtils.initParams(ctx, paramMap, extName);
	}
	/**
	 * 退出操作
	 */
	public static void logout(Context context){
		BaseUtils.logout(context);
	}
	
    /**
     * 获取用户信息
     * */
    public static UserInfo getUserInfo() {
        // Returns the SystemCache field itself rather than a copy, so later changes from
        // setUserInfo show through any reference a caller holds; toGoogleBillPayPage and the menu
        // treat null as no logged-in user.
        return SystemCache.userInfo;
    }
    
    /**
     * 设置用户信息
     * @param serverID
     * @param serverName
     * @param username
     * @param roleID
     */
    public static void setUserInfo(String serverID, String serverName, String username, String roleID) {
    	// Without a cached user the four values are dropped silently; they are written into the
    	// existing object, not a new one.
    	if(SystemCache.userInfo != null){
    		SystemCache.userInfo.serverID = serverID;
    		SystemCache.userInfo.serverName = serverName;
    		SystemCache.userInfo.username = username;
    		SystemCache.userInfo.roleID = roleID;
    	}
    }
	/**
	 * 销毁当前资源
	 */
	public static void destory(Context context) {
		// connectionReceiver is a field of this class, so it still holds the instance from init
		// after the cache is cleared; if init never ran it is null here.
		SystemCache.clear();
		
		//注销网络状态监听器
		BaseUtils.unregisterNetworkReceiver(connectionReceiver, context);

		Log.d(logTag, "游戏退出，清空数据");
	}
	
	/**
	 * 显示插件悬浮按钮
	 * @param activity
	 * @param parent 按钮悬浮父视图
	 */
	public static void showMenu(Activity activity, RelativeLayout parent){
		if(parent == null){
			Log.e("OASISPlatfromMenu","The parent is null!");
			return;
		}
		// Only one attached menu is allowed: if the cached menu still has a parent the call
		// returns, while a cached menu that was detached is replaced by a new one.
		if(SystemCache.menu != null && SystemCache.menu.getParent() != null){
			Log.e("OASISPlatfromMenu","Do not add new menu. The parent is exist!");
			return;
		}
		
		// The constructor also writes itself into SystemCache.menu, so this assignment and that
		// one store the same object.
		SystemCache.menu = new OASISPlatfromMenu(activity);

		parent.addView(SystemCache.menu);
	}
	
	/**
	 * 判断参数是否配置
	 * @param keyType 1:支付密钥、其它:公钥(OASIS)
	 * @return
	 */
	private static boolean isKeyConfigured(int keyType){
		// Picks the pay key for keyType 1 and the public key for any other value, and reports it
		// configured unless the chosen string is empty.
		String key = "";
		if(1 == keyType){
			key = "YOUR_PAY_KEY";
		}
		else{
			key = "YOUR_PUBLIC_KEY";
		}
		if("".equals(key)){
			return false;
		}
		return true;
	}
	////////////////////////账号API－BEGIN//////////////////////////////////
	/**
	 * 跳转注册页
	 */
	public static void toRegisterPage(Activity activity,int requestCode) {
		// Every page method that needs the public key shows the oasisgames_sdk_publickey_not_init
		// string resource and returns without launching anything when this check fails.
		if(!isKeyConfigured(0)){
			BaseUtils.showMessage(activity,activity.getResources().getString(BaseUtils.getResourceId(activity, "string", "oasisgames_sdk_publickey_not_init")));
			return;
		}
		startActivityWithExtras(activity,requestCode,OasisSdkRegisterActivity.class, null);
	}
	
	/**
     * 注册新的OASIS账号（跳转注册页后，可以手动调用此方法）
	 * @param username
	 * @param password
	 * @throws OasisSdkException
	 */
    public static String registWithOAS(String username, String password) throws OasisSdkException
    {
        // Account calls pass (oasisType, type) codes to callOasApi: register uses (3, 1),
        // loginWithOAS (3, 2), loginWithUnRegis (1, 2) and loginWithOtherPlatform (2, 0). info_1
        // to info_3 and isChecked carry the method's arguments in that order.
        return callOasApi(3, 1, "", username, password, false);
    }
    
    //###########################################################################################
    
    /**
     * 跳转到登录页（单点）<br/>
     * 有按后退键时自动关闭登录界面
     */
    public static void toLoginPage(Activity activity,int requestCode) {
    	toLoginPage(activity, requestCode, true);
    }

    /**
     * 跳转到登录页（单点）
     * <p>参数:isClosePageByBackKey, 登录页是否可通过后退键关闭
     */
    public static void toLoginPage(Activity activity,int requestCode, boolean isClosePageByBackKey) {
    	if(!isKeyConfigured(0)){
			BaseUtils.showMessage(activity,activity.getResources().getString(BaseUtils.getResourceId(activity, "string", "oasisgames_sdk_publickey_not_init")));
			return;
		}
    	HashMap<String, String> paramMap = new HashMap<String, String>();
    	// The back-key choice travels as the string extra "YES" or "NO" under
    	// isClosePageByBackKey, since startActivityWithExtras only carries String values.
    	paramMap.put("isClosePageByBackKey", isClosePageByBackKey ? "YES" : "NO");
    	
    	startActivityWithExtras(activity,requestCode,OasisSdkLoginActivity.class, paramMap);
    }

    //###########################################################################################

    /**
     * 用OASIS账号登录  （跳转到登录页后，可以手动调用此方法）
     * @param username
     * @param password
     * @param isRemember
     * @throws OasisSdkException 
     */
    public static String loginWithOAS(String username, String password, boolean isRemember) throws OasisSdkException
    {
    	return callOasApi(3, 2, "", username, password, isRemember);
    }
    
    /**
     * 用未注册账号登录
     * @throws OasisSdkException 
     */
    public static String loginWithUnRegis() throws OasisSdkException
    {
    	return callOasApi(1, 2, "", "", "", false);
    }
    
    //###########################################################################################

    /**
     * 跳转到第三方登录页
     * @param platformName
     */
	public static void toLoginByOtherAccountPage(
			Activity activity,
			String platformName, 
			int requestCode) 
	{
		if(!isKeyConfigured(0)){
			BaseUtils.showMessage(activity,activity.getResources().getString(BaseUtils.getResourceId(activity, "string", "oasisgames_sdk_publickey_not_init")));
			return;
		}
		
		// Only the exact, case-sensitive name FACEBOOK launches a page; any other name returns
		// without feedback, and a null platformName throws NullPointerException.
		if(platformName.equals("FACEBOOK")){
			startActivityWithExtras(activity,requestCode,FacebookLoginActivity.class, null);
		}
	}
    
    /**
     * 用其他平台账号登录  （调用toLoginByOtherAccountPage后，可以手动调用此方法）
     * @param platformName
     * @param token : 第三方授权登录返回的token
     * @return
     * @throws OasisSdkException 
     */
    public static String loginWithOtherPlatform(String platformName, String token) throws OasisSdkException
    {
    	// Here the platform name and token go into info_1 and info_2, unlike the OAS logins, where
    	// info_1 is empty and username and password fill info_2 and info_3.
    	return callOasApi(2, 0, platformName, token, "", false);
    }

	private static String callOasApi(int oasisType, int type, String info_1,
			String info_2, String info_3, boolean isChecked) 
			throws OasisSdkException {
		return HttpService.getInstance().accountRequest(oasisType, type, info_1, info_2, info_3, isChecked);
	}
    ////////////////////////账号API－END//////////////////////////////////
	
	
	////////////////////////账号绑定API－BEGIN//////////////////////////////////
	
	/**
	 * 跳转到帐号绑定页
	 */
	public static void toBindPage(Activity activity,int requestCode)
	{
		if(!isKeyConfigured(0)){
			BaseUtils.showMessage(activity,activity.getResources().getString(BaseUtils.getResourceId(activity, "string", "oasisgames_sdk_publickey_not_init")));
			return;
		}
		
		startActivityWithExtras(activity, requestCode, OasisSdkBindActivity.class, null);
	}

	/**
	 * 将账号绑定到新的OASIS账号
	 * 
	 * @param token
	 * @param username
	 * @param password
	 * @throws OasisSdkException
	 */
    public static String bindWithNewOAS(String token, String username, String password) throws OasisSdkException
    {
    	// Bind calls share one argument layout. bindType 1 (new OAS account) and 2 (existing one)
    	// put token, username and password in info_1 to info_3. Type 3 leaves info_2 and info_3
    	// empty and uses info_4 and info_5 for the platform name and token.
    	return callBindApi(1, token, username, password, "", "");
    }
	
    /**
     * 将账号绑定到已有的OASIS账号
     * 
     * @param token
     * @param username
     * @param password
     * @throws OasisSdkException
     */
    public static String bindWithOldOAS(String token, String username, String password) throws OasisSdkException
    {
    	return callBindApi(2, token, username, password, "", "");
    }
    
    /**
     * 将其它平台账号绑定到指定OASIS账号
     * @param token
     * @param platformName
     * @param platformToken
     * @throws OasisSdkException
     */
    public static String bindWithOtherPlatform(String token, String platformName, String platformToken) throws OasisSdkException
    {
    	return callBindApi(3, token, "", "", platformName, platformToken);
    }
    
    private static String callBindApi(int bindType, String info_1, String info_2, String info_3, String info_4, String info_5) 
			throws OasisSdkException 
	{
		// Like callOasApi, it does no checking of its own and lets OasisSdkException reach the
		// caller.
		return HttpService.getInstance().bindRequest(bindType, info_1, info_2, info_3, info_4, info_5);
	}
    
    ////////////////////////账号绑定API－END//////////////////////////////////

   
    //////////////////////第三方平台支付API－BEGIN//////////////////////////////////
	
    /**
     * 跳转到Google支付页。
     * @param activity :必填
     * @param requestCode :必填
     * @param inAppProductID :必填
     * @param externalData :非必填
     */
    public static void toGoogleBillPayPage(Activity activity, int requestCode, String inAppProductID, String externalData){
    	
    	// Billing checks the pay key first, then requires a cached user with a non-empty uid, and
    	// shows a different string resource for each failure.
    	if(!isKeyConfigured(1)){
			BaseUtils.showMessage(activity,activity.getResources().getString(BaseUtils.getResourceId(activity, "string", "oasisgames_sdk_paykey_not_init")));
			return;
		}
    	if(getUserInfo() == null || TextUtils.isEmpty(getUserInfo().uid)){
    		BaseUtils.showMessage(activity,activity.getResources().getString(BaseUtils.getResourceId(activity, "string", "oasisgames_sdk_googlepay_error_notlogin")));
			return;
    	}
    	
    	HashMap<String, String> paramMap = new HashMap<String, String>();
    	paramMap.put("inAppProductID", inAppProductID);
    	paramMap.put("ext", externalData);
    	
    	startActivityWithExtras(activity, requestCode, GooglePlayBillingActivity.class, paramMap);
    }
    
    //////////////////////第三方平台支付API－END//////////////////////////////////

	
    //////////////////////分享API－BEGIN//////////////////////////////////
	/**
	 * 跳转到分享页
	 * @param activity :必填
	 * @param requestCode :必填
	 * @param link :超链接
	 * @param picture :分享图片的超链接
	 * @param name :分享站点的名字
	 * @param caption :概述描述
	 * @param description :分享内容的描述
	 */
	public static void toSharePage(
			Activity activity, 
			int requestCode, 
			String link, 
			String picture, 
			String name, 
			String caption, 
			String description)
	{
	    // Builds its Intent directly instead of going through startActivityWithExtras, and makes
	    // no key check. All five extras are always set, so the receiving activity sees null for
	    // each one not given, as in the menu's share call.
	    Intent i = new Intent();
	    i.setClass(activity, OasisSdkShareActivity.class);
	    
    	//分享操作时，把所有参数传递进来
    	i.putExtra("link", link);
    	i.putExtra("picture", picture);
    	i.putExtra("name", name);
    	i.putExtra("caption", caption);
    	i.putExtra("description", description);
	    activity.startActivityForResult(i, requestCode);
	}
    //////////////////////分享API－END//////////////////////////////////
    
    
    //////////////////////统计API－BEGIN//////////////////////////////////
	
    
    /**
     * 页面恢复时调用
     */
	public static void trackOnResume(Activity activity) {
		BaseUtils.trackOnResume();
	}

	/**
     * 页面暂停时调用
	 * @param activity :Activity
	 */
	public static void trackOnPause(Activity activity) {
    	BaseUtils.trackOnPause();
    }
    
    /**
     * 记录应用通用事件
     * @param activity :Activity
     * @param eventName : 事件名称
     * @param paramsMap : 事件map对
     */
	public static void trackEvent(Activity activity, String eventName,
			Map<String, String> paramsMap) {
		BaseUtils.trackEvent();
	}

	/**
	 * 记录充值金额
	 * @param activity :Activity
	 * @param revenue : 充值金额
	 * @param currencyCode : 充值币种
	 * @param eventParams : 事件map对
	 */
	public static void trackRevenue(Activity activity, double revenue, String currencyCode, Map<String, String> eventParams) {
		BaseUtils.trackRevenue();
	}

	/**
	 * 记录DeepLink
	 * @param activity
	 * @param data
	 */
	public static void trackDeepLink(Activity activity, Uri data) {
		BaseUtils.trackDeepLink();
	}

    //////////////////////统计API－END//////////////////////////////////
	
	////////////////////////RechargeAPI-BEGIN//////////////////////////////////
	/**
	 * 跳转支付页
	 * @param activity：必填
	 * @param requestCode：必填
	 * @param ext
	 */
	public static void toRechargePage(Activity activity, int requestCode, String ext){
		// Unlike the other page methods, no key or login check is made before launching the pay
		// page; ext is the only extra.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ext", ext);
		startActivityWithExtras(activity,requestCode,OasisSdkPayActivity.class, map);
	}
	////////////////////////RechargeAPI-END//////////////////////////////////
	
	////////////////////////扩展API－BEGIN//////////////////////////////////
	/**
	 * 启动activity传递paramMap作为参数，示例如：
	 * i.putExtra("link", link);
	 * @param activity
	 * @param requestCode
	 * @param classPath
	 */
	private static void startActivityWithExtras(Activity activity, int requestCode, Class<?> classPath, HashMap<String, String> paramMap)
	{
	    // Copies each map entry into a String extra on an explicit Intent for classPath; a null
	    // map launches with no extras. Because startActivityForResult is used, the result comes
	    // back to the calling activity's onActivityResult with requestCode, for example 1, 2 or 3
	    // for the menu's bind, share and recharge items.
	    Intent i = new Intent();
	    i.setClass(activity, classPath);
	    
	    if (paramMap != null)
	    {
	    	for (String key : paramMap.keySet()) {
				i.putExtra(key, paramMap.get(key));
			}
	    }
	    activity.startActivityForResult(i, requestCode);
	}


	
	//////////////////////扩展API－END//////////////////////////////////
	
}
