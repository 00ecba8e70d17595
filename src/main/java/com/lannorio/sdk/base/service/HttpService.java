package com.lannorio.sdk.base.service;

import com.lannorio.sdk.base.Exception.OasisSdkException;
import com.lannorio.sdk.base.communication.ResponseEntity;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.entity.PayInfoList;
import com.lannorio.sdk.base.entity.UserInfo;
import com.lannorio.sdk.base.utils.SystemCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与 OAS 服务器通信（地址见 SystemCache.serverUrl）；请求以表单 POST 发送，结果为 JSON
 */
public class HttpService {
	/**
	 * Created on first use. It holds no fields; all requests go through the static members.
	 */
	private static HttpService instance;
	/** 请求总在工作线程上执行，UI 线程的调用（如注册页）等待其结果 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public static HttpService getInstance() {
		if (instance == null) {
			instance = new HttpService();
		}
		return instance;
	}

	/**
	 * 账号请求，结果存入 SystemCache.userInfo
	 * @param oasisType 1 游客, 2 第三方, 3 OAS账号
	 * @param type 1 注册, 2 登录, 0 第三方
	 */
	public String accountRequest(int oasisType, int type, String info_1, String info_2, String info_3, boolean isChecked) throws OasisSdkException {
		// LinkedHashMap keeps the put order, so fields are posted in this order after gamecode and
		// mac.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("oasisType", String.valueOf(oasisType));
		params.put("type", String.valueOf(type));
		params.put("info_1", info_1);
		params.put("info_2", info_2);
		params.put("info_3", info_3);
		// Sent as "true" or "false".
		params.put("remember", String.valueOf(isChecked));
		String result = post("/account", params);
		try {
			JSONObject json = new JSONObject(result);
			// Every well-formed answer replaces userInfo, a refusal included. The charge menu flag
			// changes only when the status is "ok".
			SystemCache.userInfo = toUserInfo(json);
			if ("ok".equals(SystemCache.userInfo.status)) {
				SystemCache.chargeMenuVisible = json.optBoolean("charge_menu");
			}
		} catch (JSONException e) {
			// Malformed JSON is wrapped, and the raw answer is kept in the message.
			throw new OasisSdkException("account answer is not valid: " + result, e);
		}
		return result;
	}

	/**
	 * 绑定请求：成功时更新 SystemCache.userInfo 并清空 lastUserInfo，失败时结果存入 lastUserInfo
	 * @param bindType 1 新OAS账号, 2 已有OAS账号, 3 第三方
	 */
	public String bindRequest(int bindType, String info_1, String info_2, String info_3, String info_4, String info_5) throws OasisSdkException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("bindType", String.valueOf(bindType));
		params.put("info_1", info_1);
		params.put("info_2", info_2);
		params.put("info_3", info_3);
		params.put("info_4", info_4);
		params.put("info_5", info_5);
		String result = post("/bind", params);
		try {
			// On "ok", only uid, token and type are copied into the current user; if there is
			// none, the bound result is dropped. Any other status keeps it in lastUserInfo.
			UserInfo bound = toUserInfo(new JSONObject(result));
			if ("ok".equals(bound.status)) {
				SystemCache.lastUserInfo = null;
				if (SystemCache.userInfo != null) {
					SystemCache.userInfo.uid = bound.uid;
					SystemCache.userInfo.token = bound.token;
					SystemCache.userInfo.type = bound.type;
				}
			} else {
				SystemCache.lastUserInfo = bound;
			}
		} catch (JSONException e) {
			throw new OasisSdkException("bind answer is not valid: " + result, e);
		}
		return result;
	}

	/**
	 * 当前用户可选的充值项
	 */
	public PayInfoList getPayInfoList(String ext) throws OasisSdkException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// With no user logged in, an empty uid is sent.
		params.put("uid", SystemCache.userInfo == null ? "" : SystemCache.userInfo.uid);
		params.put("ext", ext);
		String result = post("/paylist", params);
		try {
			JSONObject json = new JSONObject(result);
			PayInfoList payInfoList = new PayInfoList();
			payInfoList.setPay_way(json.optString("pay_way"));
			List<PayInfoDetail> list = new ArrayList<PayInfoDetail>();
			// "list" is required, and each item needs id, price_type, an int game_coins and
			// orderId; one bad item fails the whole list. A missing price becomes "".
			JSONArray items = json.getJSONArray("list");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				PayInfoDetail detail = new PayInfoDetail();
				detail.id = item.getString("id");
				detail.price_type = item.getString("price_type");
				detail.game_coins = item.getInt("game_coins");
				detail.price = item.optString("price");
				detail.orderId = item.getString("orderId");
				list.add(detail);
			}
			payInfoList.setList(list);
			return payInfoList;
		} catch (JSONException e) {
			throw new OasisSdkException("pay list is not valid: " + result, e);
		}
	}

	/**
	 * 提交 Mironix 短信支付结果，返回服务器的结果码
	 */
	public static int submitMironixPayment(String purchaseId, String productId, String orderId, String country, String currency,
			String msisdn, double amount, String smstype, String status) throws OasisSdkException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("way", "mironix");
		params.put("purchaseId", purchaseId);
		params.put("productID", productId);
		params.put("orderId", orderId);
		params.put("country", country);
		params.put("currency", currency);
		params.put("msisdn", msisdn);
		// String.valueOf gives the Java form of the double, for example 4.99 becomes "4.99" and 5
		// becomes "5.0".
		params.put("amount", String.valueOf(amount));
		params.put("smstype", smstype);
		params.put("status", status);
		return submitPayment(params);
	}

	/**
	 * 提交 Google Play 的购买凭据，返回服务器的结果码
	 */
	public static int submitGooglePayment(String orderId, String productId, String purchaseData, String signature, String ext) throws OasisSdkException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("way", "google");
		params.put("orderId", orderId);
		params.put("productID", productId);
		params.put("purchaseData", purchaseData);
		params.put("signature", signature);
		params.put("ext", ext);
		return submitPayment(params);
	}

	private static int submitPayment(Map<String, String> params) throws OasisSdkException {
		// uid is added after the way-specific fields, so it is posted last.
		params.put("uid", SystemCache.userInfo == null ? "" : SystemCache.userInfo.uid);
		String result = post("/pay", params);
		try {
			// The answer must carry an int "code"; otherwise the call throws.
			return new JSONObject(result).getInt("code");
		} catch (JSONException e) {
			throw new OasisSdkException("pay answer is not valid: " + result, e);
		}
	}

	/**
	 * Missing fields become "" or 0, so an answer without a status never counts as "ok".
	 */
	private static UserInfo toUserInfo(JSONObject json) {
		UserInfo userInfo = new UserInfo();
		userInfo.status = json.optString("status");
		userInfo.err_msg = json.optString("err_msg");
		userInfo.error = json.optString("error");
		userInfo.uid = json.optString("uid");
		userInfo.token = json.optString("token");
		userInfo.type = json.optInt("type");
		return userInfo;
	}

	private static String post(final String path, Map<String, String> params) throws OasisSdkException {
		// Without network the call fails at once and nothing is sent.
		if (!SystemCache.networkAvailable) {
			throw new OasisSdkException("network unavailable");
		}
		final HttpPost httpPost = new HttpPost(SystemCache.serverUrl + path);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// gamecode and mac always come first; extName is posted under the name mac.
		pairs.add(new BasicNameValuePair("gamecode", SystemCache.gameCode));
		pairs.add(new BasicNameValuePair("mac", SystemCache.extName));
		for (Map.Entry<String, String> param : params.entrySet()) {
			pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
		}
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			// get() blocks the caller, the UI thread included, until the worker returns or throws;
			// no timeout is set.
			return executor.submit(new Callable<ResponseEntity>() {
				@Override
				public ResponseEntity call() throws Exception {
					DefaultHttpClient client = new DefaultHttpClient();
					try {
						HttpResponse response = client.execute(httpPost);
						// Any status other than 200 is raised inside the task and reaches the
						// caller wrapped in the catch below.
						if (response.getStatusLine().getStatusCode() != 200) {
							throw new OasisSdkException(path + " answered " + response.getStatusLine());
						}
						ResponseEntity entity = new ResponseEntity();
						entity.setData(EntityUtils.toByteArray(response.getEntity()));
						return entity;
					} finally {
						// Each request uses a new client, and its connections are shut down on
						// success and on failure alike.
						client.getConnectionManager().shutdown();
					}
				}
			}).get().getData();
		} catch (Exception e) {
			// Encoding, interruption and task failures all become one OasisSdkException naming the
			// path.
			throw new OasisSdkException("request " + path + " failed", e);
		}
	}
}
