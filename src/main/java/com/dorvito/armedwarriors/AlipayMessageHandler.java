package com.dorvito.armedwarriors;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dorvito.armedwarriors.alipay.BaseHelper;
import com.dorvito.armedwarriors.alipay.MobileSecurePayHelper;
import com.dorvito.armedwarriors.alipay.MobileSecurePayer;
import com.dorvito.armedwarriors.alipay.ResultChecker;
import com.rennono.AlmasImortais.android.pt.MainActivity;
import com.rennono.AlmasImortais.android.pt.R;

/**
 * Maps numeric message ids from native code to UI, SDK and payment calls. Arguments start at
 * val[1]; val[0] is never read here. Each case indexes val directly, so a shorter array throws
 * ArrayIndexOutOfBoundsException.
 */
public class AlipayMessageHandler extends NativeMessageHandler {
	static final int MESSAGE_NOTIFY_OPRN = 55; // 打开通知
	static final int MESSAGE_NOTIFY_CLOSE = 56; // 关闭通知

	static final int MESSAGE_DE_LOGIn = 130;// 欧版登录
	static final int MESSAGE_DE_PAY = 131; // 欧版支付
	static final int MESSAGE_KUNLUN_PAY = 226; // 昆仑万维
	static final int MESSAGE_ALIPAY_PAY_ALL = 220; // 支付宝预付
	static final int MESSAGE_MO_PAY = 221;// 移动短信
	static final int MESSAGE_ALIPAY_PAY = 789;// 支付宝支付
	static final int MESSAGE_CMMC_PAY = 520; // 浙江移动
	static final int MESSAGE_ANZHIPAY = 333;
	static final int MESSAGE_ANZHIPAY_HTC = 334;
	static final int MESSAGE_GOOGLE_PAY = 547; // google支付
	static final int MESSAGE_GLU_PAY = 580; // Gluflin支付
	static final int MESSAGE_HUAWEI_PAY = 600; // 华为支付
	static final int MESSAGE_GOOGLE_UNFINISHORDER = 548;// 检查没完成的 google 订单.

	static final int MESSAGE_XIAOMI_VIL_PAY = 701; // 小米空中圣域充值
	static final int MESSAGE_XIAOMI_CARD_PAY = 702; // 小米支付

	static final int MESSAGE_SAN_SANG_ALIPAY = 404; // 三星中国支付宝支付
	static final int MESSAGE_SAN_SANG_YIBO = 403; // 三星中国移伯支付
	static final int MESSAGE_SAN_SANG_yinLian = 405; // 三星中国银联支付

	static final int MESSAGE_FB_LOGIN = 310; // FaceBook登录
	static final int MESSAGE_FB_CHANGEACCOUNT = 311; // FaceBook 切换账号

	static final int MESSAGE_FB_FEED = 666;
	static final int MESSAGE_WG_CHECK = 999;// 外购校验
	static final int MESSAGE_WG_EXIT = 930; // 关闭游戏
	static final int MESSAGE_ADX_COUNT = 567;// AdX转化
	static final int MESSAGE_OAS_PAY = 5272;// OAS支付
	static final int MESSAGE_OAS_LOGIN = 5271;// OAS登录
	static final int MESSAGE_OAS_LOGOUT = 272;// OAS登出
	static final int MESSAGE_OAS_ACCINFO = 5270;// OAS AccountInfo
	static final int MESSAGE_OAS_USERINFO = 5273;// OAS UserInfo


	static final int MESSAGE_XINANG_WEIBOTEXT = 876;// 新浪微博发送手机文字
	static final int MESSAGE_XINANG_WEIBOPIC = 877;// 新浪微博发送手机图文消息
	static final int MESSAGE_TENCENT_WEIBO = 976;//腾讯微博发送消息
	
	/**
	 * Shared by all cases. Posted runnables read these statics when they run, not when they are
	 * posted, so a later message that overwrites a field first changes what an earlier one sends.
	 */
	public static Integer protype;
	public static int profee;
	public static String proder; // 验证标记
	public static String prodes; // SDK 描述+支付类型:包月 或者 道具;
	public static String proname; // 商品名字+价格
	public static String pronoti; // 支付宝回调地址
	public static String prourl; // 商品网址
	public static String prouserid; // 用户user_id
	public static String procard;
	public static String pruity;
	public static String prode;

	public static String propass;
	private static ProgressDialog mProgress = null;
	private static BaseActivity main;

	 //oas gameinfo
	public static String account, password, macAdd;
	public static String subgame,serverName,userName,roleId,orderId;
	
	@Override
	public void handleMessage(int id, String[] val, BaseActivity main) {
		// Id 99 restarts; every other id also goes to the base handler. The switch below still
		// runs for all ids.
		if(id == 99) main.restartPackage();
		else super.handleMessage(id, val, main);
		
		// Kept static because the alipay threads and mHandler's error dialog read this activity
		// later, outside this call.
		AlipayMessageHandler.main = main;
		switch (id) {
		case MESSAGE_NOTIFY_OPRN: {
			BaseActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseActivity.main.notifyopen();
				}
			});
			break;
		}
		case MESSAGE_NOTIFY_CLOSE: {
			BaseActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseActivity.main.notifyclose();
				}
			});
			break;
		}
		case MESSAGE_DE_LOGIn: {
			BaseActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseActivity.main.delogin();
				}
			});
			break;
		}
		case MESSAGE_DE_PAY: {
			proder = val[1]; // 验证码
			proname = val[2]; // 名字+价格
			prourl = val[3];
			BaseActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseActivity.main.depay(proder, proname, prourl);
				}
			});
			break;
		}
		case MESSAGE_KUNLUN_PAY: {
			proder = val[1]; // 验证码
			proname = val[2]; // 名字+价格
			prourl = val[3];
			BaseActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseActivity.main.KunLunPay(proder, proname, prourl);
				}
			});
			break;
		}

		case MESSAGE_ALIPAY_PAY_ALL: {
			proder = val[1]; // 验证码
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// prepare() gives this worker thread a Looper, so Handlers and Toasts
						// created during alipay() work here. loop() blocks until that Looper is
						// quit, so the thread stays alive afterwards.
						Looper.prepare();
						alipay(proder, AlipayMessageHandler.main);
						Looper.loop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			break;
		}
		case MESSAGE_ALIPAY_PAY: {

			proder = val[1]; // 验证码
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Looper.prepare();
						alipay(proder, AlipayMessageHandler.main);
						Looper.loop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			break;
		}

		case MESSAGE_MO_PAY: {
			// Joins val[1..] with "@". For example, {id,"a","b","c"} gives "a@b@c". With no
			// arguments the result is "".
			int size = val.length;
			proder = "";
			for (int iLoc = 1; iLoc < size; iLoc++) {

				proder += val[iLoc];
				if (iLoc != size - 1) {
					proder += "@";
				}
			}
			BaseActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseActivity.main.startSDKPayFlow(proder);
				}
			});
			break;
		}
		case MESSAGE_CMMC_PAY: {
			proder = val[1]; // 验证码
			proname = val[2]; // 名字+价格
			BaseActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseActivity.main.cmmpay(proder, proname);
				}
			});
			break;
		}
		case MESSAGE_XINANG_WEIBOTEXT: {
				// Only stores the joined text. WEIBOPIC and TENCENT_WEIBO send proder, so this
				// message has to arrive before them.
				int size = val.length;
				proder = "";
				for (int iLoc = 1; iLoc < size; iLoc++) {

					proder += val[iLoc];
					if (iLoc != size - 1) {
						proder += "@";
					}
				}
			break;
		}
		case MESSAGE_XINANG_WEIBOPIC: {
			prodes = val[1];
			BaseActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseActivity.main.SinaWeiboLogin(proder, prodes);
				}
			});
			break;
		}

		case MESSAGE_TENCENT_WEIBO: {
			prodes = val[1];
			BaseActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseActivity.main.TencentWeiboLogin(proder, prodes);
				}
			});
			break;
		}

		// 没有 break, 继续执行 MESSAGE_ANZHIPAY
		case MESSAGE_ANZHIPAY_HTC: {
			// Arrays of any other length are ignored. With length 3, execution falls through and
			// also posts Anzhipay.
			if (val.length == 3) {
				prodes = val[1];
				proder = val[2];
				BaseActivity.main.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BaseActivity.main.AnzhiPayhtc(prodes, proder, "");
					}
				});
			}
		}
		case MESSAGE_ANZHIPAY: {
			if (val.length == 3) {
				prodes = val[1];
				proder = val[2];
				BaseActivity.main.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BaseActivity.main.Anzhipay(prodes, proder, "");
					}
				});
			}
			break;
		}

		case MESSAGE_GOOGLE_PAY: {
			proder = val[1]; // 验证码
			proname = val[2];
			prourl = "";
			// Uses MainActivity.main, not BaseActivity.main. googlePay takes the name first and
			// the code second.
			MainActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MainActivity.main.googlePay( proname, proder);
				}
			});
			break;
		}
		case MESSAGE_GOOGLE_UNFINISHORDER: {// 检查google没完成的订单. //
			BaseActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
			break;
		}
		case MESSAGE_ADX_COUNT: {
			proname = val[1];
			MainActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						MainActivity.main.AdXCount(proname);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			break;
		}
		case MESSAGE_GLU_PAY: {
			// The index order is reversed here: val[2] is the code and val[1] is the package.
			proder = val[2]; // 验证码
			prodes = val[1];// 包名
			BaseActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseActivity.main.googleIap(proder, prodes);
				}
			});
			break;
		}

		case MESSAGE_HUAWEI_PAY: {
			// Index mapping: val[1] value, val[2] name, val[3] description, val[4] code.
			prourl = val[1]; // 数值
			proder = val[4]; // 验证码
			proname = val[2];
			prodes = val[3];
			BaseActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseActivity.main.huaweipay(prourl, proname, prodes, proder);
				}
			});
			break;
		}

		case MESSAGE_FB_LOGIN: {
			MainActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						MainActivity.main.fbLogin();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			break;
		}
		case MESSAGE_FB_CHANGEACCOUNT: {
			MainActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						MainActivity.main.fbChangeAccount();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			break;
		}
		case MESSAGE_SAN_SANG_yinLian: {
			proder = val[1]; // 商品id->time + proid
			proname = val[2]; // 商品名字+价格
			prodes = val[3]; // 商品描述
			prouserid = val[4]; // userid
			prourl = val[5]; // sid
			BaseActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseActivity.main.samsungChinaBanklink(proder, proname, prodes, prouserid, prourl);
				}
			});
			break;
		}

		case MESSAGE_FB_FEED: {
			proder = val[1];
			proname = val[2];
			prodes = val[3];
			prouserid = val[4];
			prourl = val[5];
			MainActivity.main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						MainActivity.main.fbShare(proder, proname, prodes, prouserid, prourl);
					} catch( Exception e){
						e.printStackTrace();
					}
				}
			});
			break;
		}
		case MESSAGE_WG_CHECK: {
			proder = "";
			proder += val[1];
			new Thread(new Runnable() {
				@Override
				public void run() {
				try {
					Looper.prepare();
					BaseActivity.main.checkwg(proder);
					Looper.loop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			}).start();
			break;
		}
		case MESSAGE_WG_EXIT:
			// Runs on the caller's thread, unlike most cases. The renderer flag is set before
			// finish().
			main.mGLView.mRenderer.isFinish = true;
			main.finish();
			break;

			case MESSAGE_OAS_ACCINFO: {
				account = val[1];
				password = val[2];
				macAdd = val[3];

				MainActivity.main.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MainActivity.main.initInfo(account, password, macAdd);
					}
				});
				break;
			}


			case MESSAGE_OAS_LOGIN: {
				MainActivity.main.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MainActivity.main.OASLogin();
					}
				});
				break;
			}

			case MESSAGE_OAS_USERINFO: {
				subgame = val[1];
				serverName = val[2];
				userName = val[3];
				roleId = val[4];
				MainActivity.main.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MainActivity.main.userInfo(subgame, serverName, userName, roleId);
					}
				});
			break;
		}
			
			case MESSAGE_OAS_PAY: {
				proname = val[1];
				subgame = val[2];
				serverName = val[3];
				userName = val[4];
				roleId = val[5];
				orderId = val[6]; 
				MainActivity.main.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MainActivity.main.oasPay(proname, subgame, serverName, userName, roleId, orderId);
					}
				});
			break;
		}
			case MESSAGE_OAS_LOGOUT: {
				MainActivity.main.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MainActivity.main.OASLogout();
					}
				});
				break;
			}
		}
	}

	/**
	 * Shows the "paying" progress only when the secure-pay component is detected and pay() accepts
	 * the order. The result arrives on mHandler as what == 1. Any exception becomes a short toast.
	 */
	public static void alipay(String proder, BaseActivity main) {
		try {
			MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(main);
			boolean isMobile_spExist = mspHelper.detectMobile_sp();
			if (isMobile_spExist) {
				MobileSecurePayer msp = new MobileSecurePayer();
				boolean bRet = msp.pay(proder, mHandler, 1, main);
				if (bRet) {
					// Drops any earlier dialog first, so only one progress dialog is ever tracked
					// in mProgress.
					closeProgress();
					mProgress = BaseHelper.showProgress(main, null, "正在支付", false, true);
				}
			}
		} catch (Exception e) {
			Toast.makeText(main, R.string.remote_call_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	// 支付:支付回调
	private static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1: {// 处理服务器通知
					closeProgress();
						try {
							// Example: "resultStatus=X;memo=Y" gives start 0+13=13 and end 14, so
							// the status is "X". A missing ";memo=" makes the end -1, substring
							// throws, and the catch shows the raw result.
							String tradeStatus = "resultStatus=";
							int imemoStart = strRet.indexOf("resultStatus=");
							imemoStart += tradeStatus.length();
							int imemoEnd = strRet.indexOf(";memo=");
							String tradeStatus2 = strRet.substring(imemoStart, imemoEnd);
							ResultChecker resultChecker = new ResultChecker(strRet);
							resultChecker.checkSign();
						} catch (Exception e) {
							e.printStackTrace();
							BaseHelper.showDialog(main, "提示", strRet, R.drawable.infoicon);
						}
					break;
				}
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Nulls the field after dismissing, so repeated calls are no-ops. Dismiss errors are only
	 * printed.
	 */
	static void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
