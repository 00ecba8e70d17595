/*
 * Serves as the base activity for a game whose engine lives in a native library. Subclasses supply
 * platform, login and payment hooks through the abstract methods and call initBase to start the
 * game. initBase builds a GL view with a hidden text field and button over it, then unpacks assets
 * on a worker thread, rebuilds libherogame.so from asset chunks, loads it and sets initOk. It then
 * posts back through mHandler to check the font file, count launches in user.prop and attach the
 * layout. mHandler also drives the text overlay for native code. Lifecycle, key and stick
 * callbacks reach native code only once initOk is true.
 */
package com.dorvito.armedwarriors;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennono.AlmasImortais.android.pt.Rocker;
import com.rennono.AlmasImortais.android.pt.RockerEventListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Holds static references (main, mBaseActivity, pd, iFileCount) so that static helpers and the
 * static progress handler can reach the live activity and its dialog.
 */
public abstract class BaseActivity extends Activity
    implements
		RockerEventListener {
	/**
	 * True while the text overlay is shown. mHandler's what 2 case checks it, so repeated show or
	 * hide requests do nothing.
	 */
	public static boolean isShowInput = false;
	/**
	 * Set in onCreate; getPackagePath and handlerDefaylt go through it, so they work only after an
	 * activity has been created.
	 */
	public static BaseActivity main;
	public static boolean isCanReload = false;
	private static final int TEXT_WIDTH = 620;

	/**
	 * Total file count reported by ResApkManager in initRes; handlerDefaylt treats a done-count at
	 * or above it as finished.
	 */
	static int iFileCount = 0;

	/**
	 * Used by initRes to build the first-run progress dialog on the UI thread from the worker
	 * thread.
	 */
	static BaseActivity mBaseActivity;
	public static SQLiteDatabase db;
	public static String DB_NAME = "googleiappayment.db";// 数据库名
	public static int DB_VERSION = 1;// 数据库版本
	public static String RES_PATH_NAME = "herogame";
	public String DB_TABLE = "num";

	/**
	 * Set by initBase from its maincls argument and read by gameIntent.
	 */
	static Class<?> cls;

	/** The game's activity: the one initBase named, or, in a process the game has not started, its launch activity. */
	static Intent gameIntent(Context context) {
		return cls != null ? new Intent(context, cls) : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	/**
	 * Created by initRes only on a first run, so it can be null; the post in initBase checks for
	 * that before dismissing.
	 */
	protected static ProgressDialog pd;

	public static int w, h;

	static final int DOWN = 1;
	static final int DOWN_FINISH = 0;
	static int progress = 0;

	/**
	 * Latest stick axis values from onRockerChanged; only rx and ry are passed on to native code.
	 */
	int lx;
	int ly;
	int rx;
	int ry;

	/**
	 * msg.obj carries the number of files done as an Integer and msg.what the bar position. When
	 * the count reaches iFileCount, the dialog closes and isGameFir is stored as false, which
	 * makes isFirstRun fall through to false on the next launch if words.txt exists and the
	 * versions match.
	 */
	static Handler handlerDefaylt = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int icout = (Integer) msg.obj;
			int iprogress = msg.what;
			if (icout >= iFileCount) {
				pd.dismiss();
				SharedPreferences sharedPreferences = main.getSharedPreferences(
						"share", Context.MODE_PRIVATE);
				// 实例化Editor对象
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// 存入数据
				editor.putBoolean("isGameFir", false);
				// 提交修改
				editor.commit();
			} else {
				pd.setProgress(iprogress);
			}
		}
	};
	
	/**
	 * Stays null until initBase runs. What 1 repositions the overlay, and what 2 hides it (arg1 0)
	 * or shows it (other arg1, with a Bridge.ShowTextStruct in obj).
	 */
	public Handler mHandler;
	
	public Handler getHandler(){
		return mHandler;
	}
	
	/**
	 * What 0 opens the confirmation dialog; other codes are ignored.
	 */
	public Handler mHandlerDialog = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0: dialog();
			break;
			}
		}
	};
	
	public Handler getHandlerDialog(){
		return mHandlerDialog;
	}

	public DemoGLSurfaceView mGLView;
	/**
	 * Set only after System.load of libherogame.so succeeds; every native call in onPause,
	 * onResume, the key handlers and onRockerChanged waits for it.
	 */
	private boolean initOk = false;
	/**
	 * Acquired anew in each onResume and released in onPause.
	 */
	PowerManager.WakeLock wl;
	public EditText editText;
	public Button button;
	public DemoGLSurfaceView getGLView(){
		return mGLView;
	}

	
	/**
	 * Message, title and both button labels come from the native word table at indices 29 to 32.
	 * Any exception from showing the dialog is printed and swallowed.
	 */
	public void dialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(DemoRenderer.nativeGetWord(29));

		builder.setTitle(DemoRenderer.nativeGetWord(30));

		builder.setPositiveButton(DemoRenderer.nativeGetWord(31),
		        new android.content.DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
				        dialog.dismiss();
				        // setAlarmTime is the subclass hook; the renderer's isFinish flag is set
				        // after it.
				        setAlarmTime(BaseActivity.this);
				        mGLView.mRenderer.isFinish = true;
			        }
		        });
		builder.setNegativeButton(DemoRenderer.nativeGetWord(32),
		        new android.content.DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
				        dialog.dismiss();
			        }
		        });
		try {
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Whichever button is pressed, the content layout is installed with setContentView through
	 * mHandler. The positive button first deletes the plain files in the resource directory and in
	 * its fonts and maps folders.
	 */
	public void dialogRepair(String message,final String basePath,final AbsoluteLayout layout) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		String aNewTip = getResources().getString(com.rennono.AlmasImortais.android.pt.R.string.newtip);
		String aNewSure = getResources().getString(com.rennono.AlmasImortais.android.pt.R.string.newsure);
		String aNewCancle = getResources().getString(com.rennono.AlmasImortais.android.pt.R.string.newcancle);
		builder.setTitle(aNewTip);

		final String path = basePath;
		final AbsoluteLayout contentLayout = layout;
		builder.setPositiveButton(aNewSure,
		        new android.content.DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			        	//删除资源
				        clearPath(path);
				        // clearPath does not descend into subfolders, so fonts and maps each need
				        // their own call.
				        clearPath(path+File.separator+"fonts");
				        clearPath(path+File.separator+"maps");
				        dialog.dismiss();
				        mGLView.mRenderer.isFinish = true;
				        mHandler.post(new Runnable() {
							public void run() {
								setContentView(contentLayout);
							}
				        });
				        
			        }
		        });
		builder.setNegativeButton(aNewCancle,
		        new android.content.DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
				        dialog.dismiss();
				        mHandler.post(new Runnable() {
							public void run() {
								setContentView(contentLayout);
							}
				        });
			        }
		        });
		builder.create().show();
	}

	/**
	 * Matches the fully qualified class name against every running service; Integer.MAX_VALUE puts
	 * no cap on how many are listed.
	 */
	public boolean isServiceRunning(String className) {

		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// 获取系统中正在运行的service
		List<ActivityManager.RunningServiceInfo> services = am
		        .getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo service : services) {
			if (className.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Platform, login and payment entry points; each subclass supplies its own implementation.
	 */
	public abstract void depay(String platform, String str, String subject);

	public abstract void Anzhipay(String PlatformOrder, String subject,
	        String cost);
	
	public abstract void AnzhiPayhtc(String PlatformOrder, String subject,
			String cost);


	/**
	 * Publishes this instance into this class's and Bridge's static fields before anything else
	 * runs, then registers for stick events that arrive in onRockerChanged.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		System.out.println("--------------onCreate-----------");

		super.onCreate(icicle);
		main = this;
		Bridge.main = this;
		Bridge.mainActive = this;
		mBaseActivity = this;
		Rocker rocker = new Rocker();
		rocker.registerCallback(this);
	}

	/**
	 * Walks up to the first ancestor that exists, then creates each missing directory on the way
	 * back down. The file itself is never created. Example: for a/b/c where only a exists, the
	 * call for c recurses to b, finds a present, and returns; b is then made. mkdir results are
	 * not checked.
	 */
	public static void createPath(File file) throws IOException {
		if ((file != null) && (file.getParentFile() != null)) {
			if ((!file.getParentFile().exists())
			        || (!file.getParentFile().isDirectory())) {
				createPath(file.getParentFile());
				file.getParentFile().mkdir();
			}
		}
	}

	// 获取SD卡上的资源目录，不存在时使用应用的外部数据目录
	public static String getPackagePath(String path) {
		// The result ends with a separator. It stays empty when external storage is not mounted or
		// an exception is thrown.
		String defaultPath = "";
		String packagename = main.getPackageNameEGLS();
		if (Environment.getExternalStorageState().equals(
		        Environment.MEDIA_MOUNTED)) {
			try {

				File SDFile = Environment.getExternalStorageDirectory();
				File myFile = new File(SDFile.getAbsolutePath() + File.separator
				        + "eglsgame" + File.separator + path);
				if (myFile.exists()) {
					createPath(myFile);
					System.out.println(myFile.getAbsolutePath());
					defaultPath = myFile.getAbsolutePath() + File.separator;
				} else {
					myFile = new File(SDFile.getAbsolutePath() + File.separator
					        + "Android" + File.separator + "data"
					        + File.separator + packagename
					        + File.separator + File.separator + "files");
					createPath(myFile);
					System.out.println(myFile.getAbsolutePath());
					defaultPath = myFile.getAbsolutePath() + File.separator;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return defaultPath;
	}
	
	/**
	 * Rebuilds libherogame.so under the resource path's libs folder from the asset chunks in libs.
	 * The number of asset entries is passed as the chunk count. The result is then copied into the
	 * app's data path. Returns false when the rebuilt file is missing or empty.
	 */
	public boolean saveLibrary() throws IOException {
		boolean saved = false;
		String sdPath = Bridge.getResPath(RES_PATH_NAME) + "libs"
		        + File.separator + "libherogame.so";
		File file = new File(sdPath);
		InputStream is;
		String path = Bridge.getDataPath(this);
		// 存储卡上谁都能放文件：库只用安装包里的分块合成，不用卡上已有的
		String[] files = this.getAssets().list("libs");
		ResApkManager.saveResBigfile("libs" + File.separator, "libherogame", ".so",
		        files.length, 3);
		if (!file.exists() || file.length() == 0) {
			return saved;
		}
		is = new FileInputStream(file);
		// The first call passes a null stream before the second passes the real one; both use the
		// same name and target path.
		ResApkManager.saveDataToPath(null, "libherogame.so", path, false, false);
		ResApkManager.saveDataToPath(is, "libherogame.so", path, false, false);
		saved = true;
		return saved;
	}

	 /**
	  * Must run on a thread with a Looper, since mHandler is created here and all later UI work is
	  * posted through it. The content is attached to layout only after the worker thread finishes,
	  * so the activity shows nothing of the game until then.
	  */
	 @SuppressWarnings({"deprecation"})
public  void initBase(NativeMessageHandler messageHandler,Class<?> maincls,
            final RelativeLayout layout) {
		 cls = maincls;
		mGLView = new DemoGLSurfaceView(this, messageHandler);
		// These values are set before the native library is loaded; uploadNativeString is called
		// on the worker thread once it is. An exception skips every value after the failing one
		// without notice.
		try {
			DemoGLSurfaceView.setNativeString("log", "false");
			DemoGLSurfaceView.setNativeString("macAddress",Bridge.getLocalMacAddress(this));
			DemoGLSurfaceView.setNativeString("platform",Bridge.getPlatform());
			DemoGLSurfaceView.setNativeString("uid", Bridge.getUID(this));
			String st = "false";
			if(Bridge.isWifiConnected(this)){
				st = "true";
			}
			DemoGLSurfaceView.setNativeString("wifi",st);
			DemoGLSurfaceView.setNativeString("path",RES_PATH_NAME);
			// Registers a one-time receiver that adds the batteryLevel value.
			batteryLevel();
			
		} catch (Exception e1) {
			
		}
			// The service is started only when it is not already running, so a relaunch does not
			// start a second start request.
			if(!isServiceRunning(MessageService.class.getName())){
				Intent intent = new Intent();
				intent.setClass(this, MessageService.class);
				startService(intent);
			}
        
		
		// Exceptions inside any case are swallowed, so a failed overlay change leaves the state as
		// far as it got.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					switch (msg.what) {
					case 1:
						int w = msg.arg1;
						int h = msg.arg2;
						changeTextInput(w, h);
						break;
					case 2:
						// Hiding sends the field's text to native code and returns focus to the GL
						// view.
						if (msg.arg1 == 0) {
							if (isShowInput) {
								isShowInput = false;
								InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
								editText.setVisibility(View.INVISIBLE);
								button.setVisibility(View.INVISIBLE);
								Editable st = editText.getText();
								AInputConnection.nativeSetInputString(st.toString());
								mGLView.requestFocus();
							}
							break;
						}
						// A show request while the overlay is already visible is ignored, so its
						// text, type and limit are not updated.
						if (!isShowInput) {
							isShowInput = true;
							editText.setVisibility(View.VISIBLE);
							Bridge.ShowTextStruct sts = (Bridge.ShowTextStruct) msg.obj;
							System.out.println("-------------showInput---------------" + sts.text);
							// Types 0 and 1 both give plain text; a type outside 0 to 4 keeps
							// whatever input type the field had last.
							switch (sts.type) {
							case 0:
								editText.setInputType(InputType.TYPE_CLASS_TEXT);
								break;
							case 1:
								editText.setInputType(InputType.TYPE_CLASS_TEXT);
								break;
							case 2:
								editText.setInputType(InputType.TYPE_CLASS_NUMBER);
								break;
							case 3:
								editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
								break;
							case 4:
								editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
								break;
							}
							// The limit counts characters; a maxLen of 0 lets no text be typed.
							InputFilter[] filters = { new InputFilter.LengthFilter(sts.maxLen) };
							editText.setFilters(filters);
							editText.setText(sts.text);
							editText.requestFocus();
							// Replaces the resource label given at creation with native word 31,
							// the same word used for the dialog's positive button.
							button.setText(DemoRenderer.nativeGetWord(31));
							button.setVisibility(View.VISIBLE);
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
							imm.showSoftInputFromInputMethod(editText.getWindowToken(), 0);
						}
						break;
					}
				} catch (Exception e) {
				}
			}
		};

		mGLView.setFocusable(true);
		mGLView.setFocusableInTouchMode(true);
		// Added to the AbsoluteLayout after the GL view, so they draw over it. changeTextInput
		// casts their layout params to AbsoluteLayout.LayoutParams, which holds only once they are
		// in this layout.
		editText = new EditText(this, null, android.R.attr.editTextStyle);
		button = new Button(this, null, android.R.attr.buttonStyle);
		String aNewSure = getResources().getString(com.rennono.AlmasImortais.android.pt.R.string.newsure);
		button.setText(aNewSure);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bridge.closeInput();
			}
		});
		button.setVisibility(View.INVISIBLE);
		final AbsoluteLayout ll = new AbsoluteLayout(this);
		ll.addView(mGLView);
		ll.addView(editText);
		ll.addView(button);
		editText.setText("");
		// Fixed at TEXT_WIDTH pixels; changeTextInput centers the field using that width.
		editText.setMinWidth(TEXT_WIDTH);
		editText.setMaxWidth(TEXT_WIDTH);
		editText.setWidth(TEXT_WIDTH);
		editText.setVisibility(View.INVISIBLE);
		// Enter on both key down and key up sends a hide request; the second finds isShowInput
		// already false and does nothing. Returning false leaves the key to the EditText as well.
		editText.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View arg0, int arg1,KeyEvent event) {
				System.out.println("----------key---------");
				System.out.println(event);
				if((event!=null)&&(event.getKeyCode()==KeyEvent.KEYCODE_ENTER)){
					Message msg = new Message();
					msg.what = 2;
					msg.arg1 = 0;
					mHandler.sendMessage(msg);
				}
				return false;
			}
		});
		// Done and Next from the keyboard hide the overlay; returning true consumes every editor
		// action, including the others.
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int arg1, KeyEvent key) {
        		System.out.println("tv = "+tv+" int = "+arg1+" key = "+key);
                if(arg1==EditorInfo.IME_ACTION_DONE||arg1==EditorInfo.IME_ACTION_NEXT){
        			Message msg = new Message();
        			msg.what = 2;
        			msg.arg1 = 0;
        			mHandler.sendMessage(msg);
                }
                return true;
            }
        });
		// Only tests that the resource path is non-null.
		if(!checkSDCard()){
			String aNewsdfail = getResources().getString(com.rennono.AlmasImortais.android.pt.R.string.sdcardfail);
			showMessageAndExit(aNewsdfail); 
		}else{
			// Exits only when both storage figures are under 300 and resources still need
			// unpacking; the message shows the internal figure with an m suffix.
			long size = Bridge.getAvailaleSize();
			if (size < 300 && Bridge.getExtendAvailaleSize() < 300
			        && isFirstRun()) {
				String aNewsdsamall = getResources().getString(com.rennono.AlmasImortais.android.pt.R.string.sdcardsmall);
				showMessageAndExit(aNewsdsamall + size + "m");
			} else {
				final AbsoluteLayout contentLayout = ll;
				// Unpacks resources, rebuilds and loads the library off the UI thread, then posts
				// the final checks back through mHandler.
				Thread t = new Thread(new Runnable() {
					public void run() {
						try {
							initRes();
							final String dp = Bridge.getDataPath(BaseActivity.this);
							boolean saved = false;
							try {
								saved = saveLibrary();
							} catch (IOException ex) {
								Logger.getLogger(BaseActivity.class.getName()).log(Level.SEVERE, null, ex);
							}
							// On a failed rebuild, the exit dialog is posted and the thread
							// returns, so the final check step is never posted.
							if(!saved){
								final String aNewslibfail = getResources().getString(com.rennono.AlmasImortais.android.pt.R.string.libloadfail);
								mHandler.post(new Runnable() {
									public void run() {
										showMessageAndExit(aNewslibfail);
									}
								});
								return;
							}
							// The library is loaded from the private data path that saveLibrary
							// copied into, not from the storage copy.
							System.load(dp+"libherogame.so");
							initOk = true;
							DemoGLSurfaceView.uploadNativeString();
							System.out.println("init res ok");
						} catch (Exception e) {
							// Deleting the top-level files removes words.txt, so isFirstRun
							// returns true on the next launch and everything is unpacked again.
							String path=Bridge.getResPath(RES_PATH_NAME);
							clearPath(path);
							clearPath(path+File.separator+"fonts");
							clearPath(path+File.separator+"maps");
							System.out.println("init res error");
						}
						System.out.println("run check res");
						// Runs on the thread that called initBase, since mHandler was created
						// there.
						mHandler.post(new Runnable() {
							public void run() {
								if (pd != null) {
									pd.dismiss();
								}
								String path = Bridge.getResPath(RES_PATH_NAME);
								// showMessageAndExit only shows a dialog and the process ends when
								// its button is pressed, so the steps below still run after a
								// failed check.
								if(!checkOK()){
									clearPath(path);
									clearPath(path+File.separator+"fonts");
									clearPath(path+File.separator+"maps");
									String aNewresfail = getResources().getString(com.rennono.AlmasImortais.android.pt.R.string.resfail);
									showMessageAndExit(aNewresfail);
								}
								System.out.println("setContentView(fll)");
				        		// initmask in user.prop counts launches: absent, it is written as
				        		// 1; otherwise it is incremented. At Integer.MAX_VALUE the repair
				        		// dialog is chosen and the counter wraps to -2147483648 before
				        		// saving. clearDir keeps user.prop, so the count survives a
				        		// re-unpack.
				        		HashMap<String, String> up = new HashMap<String, String>();
				        		final String uppath = path+"user.prop";
				        		Bridge.loadProperties(uppath, up);
				        		String mask = up.get("initmask");
				        		int count = 1;
				        		boolean isCheckErr = false;
				        		if(mask!=null){
				        			count = Integer.parseInt(mask);
				        			if(count>(Integer.MAX_VALUE-1)){
				        				isCheckErr = true;
				        			}
				        			count++;
				        		}
				        		up.put("initmask", count+"");
				        		Bridge.saveProperties(uppath, up);
				        		if(!isCheckErr){
				        			// The normal path nests the game layout in the subclass's
				        			// layout; the repair path installs it with setContentView
				        			// instead.
				        			layout.addView(contentLayout);
				        		}else{
				    	        	String librepair = getResources().getString(com.rennono.AlmasImortais.android.pt.R.string.librepair);
				        			dialogRepair(librepair, path, contentLayout);
				        		}
							}
						});
					}
				});
				t.start();
				// Makes the volume keys control game audio.
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
			}
		}

	}

	/**
	 * The only way out of this dialog through its button is System.exit(0).
	 */
	public void showMessageAndExit(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String tip = getResources().getString(com.rennono.AlmasImortais.android.pt.R.string.newtip);
        String sure = getResources().getString(com.rennono.AlmasImortais.android.pt.R.string.newsure);
        builder.setMessage(message);
        builder.setTitle(tip);
        builder.setPositiveButton(sure,new android.content.DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	dialog.dismiss();
		        System.exit(0);
	        }
        });
        builder.create().show();
	}
	
	/**
	 * Example with w = 1280: the field's x is (1280 - 620) / 2 = 330, so it ends at 950, and the
	 * button's x is 640 + 310 = 950, right at its edge. The 310 is half of TEXT_WIDTH.
	 */
	public void changeTextInput(int w, int h) {
		android.widget.AbsoluteLayout.LayoutParams params = (android.widget.AbsoluteLayout.LayoutParams) editText
		        .getLayoutParams();
		params.x = (w - TEXT_WIDTH) / 2;
		params.y = 0;
		editText.setLayoutParams(params);
		android.widget.AbsoluteLayout.LayoutParams params1 = (android.widget.AbsoluteLayout.LayoutParams) button
		        .getLayoutParams();
		params1.x = w / 2 + 310;
		params1.y = 0;
		button.setLayoutParams(params1);
	}


	/**
	 * A null resource path is taken to mean the storage card is unusable.
	 */
	private boolean checkSDCard(){
		String path = Bridge.getResPath(RES_PATH_NAME);
		if(path!=null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * True when words.txt is missing, when the version.prop on storage is lower than the one
	 * packed in the app, or else when isGameFir is still unset or true. handlerDefaylt clears
	 * isGameFir at the end of unpacking.
	 */
	protected boolean isFirstRun() {
		boolean isFirstRun = false;
		String path = Bridge.getResPath(RES_PATH_NAME);
		String t = path + File.separator + "words.txt";
		File f = new File(t);
		if (!f.exists()) {
			isFirstRun = true;
		} else {
			String sdpath = Bridge.getResPath(RES_PATH_NAME) + "version.prop";
			HashMap<String, String> prop = new HashMap<String, String>();
			Bridge.loadProperties(sdpath, prop);
			String version = prop.get("version");
			int sdNum = getVersionNum(version);
			int apkNum = getVersionNum(getAPKResVersion());

			// Compares packed numbers from getVersionNum; a missing or unparsable version gives 0
			// on either side.
			if (sdNum < apkNum) {
				isFirstRun = true;
			} else {
				SharedPreferences share = getSharedPreferences("share",Context.MODE_PRIVATE);
				isFirstRun = share.getBoolean("isGameFir", true);
			}
		}
		return isFirstRun;
	}

	/**
	 * Reads the version by copying version0.prop out of the assets to versiontemp.prop in the
	 * resource directory and parsing that copy. Returns "0" if the asset or key is missing or any
	 * step throws.
	 */
	private String getAPKResVersion() {
		String path = Bridge.getResPath(RES_PATH_NAME);
		AssetManager assets = this.getAssets();
		InputStream is;
		try {
			is = assets.open("version0.prop");
			if (is != null) {
				ResApkManager.saveDataToPath(is, "versiontemp.prop", path
				        + File.separator, false, false);
				String sdpath = path + "versiontemp.prop";
				HashMap<String, String> prop = new HashMap<String, String>();
				Bridge.loadProperties(sdpath, prop);
				String version = prop.get("version");
				if (version != null) {
					return version;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0";
	}

	/**
	 * "a.b.c" gives a * 100000000 + b * 10000 + c, so "1.2.3" becomes 100020003. A single number
	 * is used as is. Any other number of parts, or a non-numeric part, gives 0. A first part of 22
	 * or more overflows int.
	 */
	private int getVersionNum(String verion) {
		int numI = 0;
		if (verion != null) {
			String[] sts = verion.split("\\.");
			try {
				if (sts.length == 3) {
					numI = Integer.parseInt(sts[0]) * 100000000
					        + Integer.parseInt(sts[1]) * 10000
					        + Integer.parseInt(sts[2]);
				} else if (sts.length == 1) {
					numI = Integer.parseInt(verion);
				}
			} catch (Exception e) {
			}
		}
		return numI;
	}

	/**
	 * The separator is escaped for the regex split, so "." splits literally. Example: ("1.2.3",
	 * ".") gives 10000 + 200 + 3 = 10203. Anything other than three numeric parts gives 0.
	 */
	static int getVersionFromName(String name, String splitStr) {
		int numI = 0;
		if ((name != null) && (splitStr != null)) {
			String[] sts = name.split("\\" + splitStr);
			try {
				if (sts.length == 3) {
					numI = Integer.parseInt(sts[0]) * 10000
					        + Integer.parseInt(sts[1]) * 100
					        + Integer.parseInt(sts[2]);
				}
			} catch (Exception e) {
			}
		}
		return numI;
	}

	/**
	 * The font file is the last thing unpacking produces, so its presence is taken as success.
	 */
	private boolean checkOK(){
		String path = Bridge.getResPath(RES_PATH_NAME);
		String t = path + File.separator + "fonts" + File.separator+"wqymhei.ttc";
		File f = new File(t);
		if(f.exists()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * game.prop in the resource directory is refreshed on every call. If a game0.prop exists
	 * there, it is copied over game.prop. Otherwise the packed game.prop and then game0.prop are
	 * written under the name game.prop, the second after the first. The full unpack runs only when
	 * isFirstRun says so.
	 */
	public void initRes() throws Exception {
		String path = Bridge.getResPath(RES_PATH_NAME);
		AssetManager am = this.getAssets();
		InputStream is;
		File mark = new File(path + File.separator + "game0.prop");
		if (!mark.exists()) {
			// A missing asset is ignored here.
			try {
				is = am.open("game.prop");
				if (is != null) {
					ResApkManager.saveDataToPath(is, "game.prop",
					        path + File.separator, false, false);
				}
			} catch (Exception e1) {
			}
			try {
				is = am.open("game0.prop");
				if (is != null) {
					ResApkManager.saveDataToPath(is, "game.prop",
					        path + File.separator, false, false);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			FileInputStream fis = new FileInputStream(mark);
			if (fis != null) {
				ResApkManager.saveDataToPath(fis, "game.prop",
				        path + File.separator, false, false);
			}
		}
		// Built on every call so iFileCount is set even when no unpacking follows.
		ResApkManager rm = new ResApkManager(am, path);

		iFileCount = rm.getfileCount();
		// runOnUiThread only queues the dialog, so the copying below can start before pd exists.
		if (isFirstRun()) {
			mBaseActivity.runOnUiThread(new Runnable() {
				public void run() {
					String firstshow = "\u00c9 necess\u00e1rio alguns minutos, aguarde por favor";
					String firsttime = "Operando pela primeira vez, preparando os recursos";
					pd = new ProgressDialog(mBaseActivity);
					pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					pd.setMessage(firstshow);
					pd.setTitle(firsttime);
					// Resets the bar to 0 by adding minus its current value.
					pd.incrementProgressBy(-pd.getProgress());
					pd.setCancelable(false);
					pd.setMax(100);
					pd.show();
					
				}
			});
			// Deletes every file in the tree except user.prop and game.prop.
			clearDir(path);
			boolean isAll = isAllResource();
			if(isAll){
				rm.initRes();
			}else{
				saveRes("",isAll);
				// Without the full resource set, saveRes skips .ttc files and the font is
				// assembled here from 10 asset chunks.
				ResApkManager.saveResBigfile("fonts" + File.separator, "wqymhei", ".ttc", 10, 3);
			}

		}
	}

	/**
	 * The second probe sets the flag again in both its branches, so equipBindInfo0.datx alone
	 * decides the result.
	 */
	public boolean isAllResource() {
		boolean isAllResource = false;
		AssetManager am = this.getAssets();
		InputStream is;
		try {
			is = am.open("equipBindInfo.datx");
			if (is != null) {
				is.close();
				isAllResource = true;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			isAllResource = false;
		}
		try {
			is = am.open("equipBindInfo0.datx");
			if (is != null) {
				is.close();
				isAllResource = true;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			isAllResource = false;
		}
		return isAllResource;
	}


	/**
	 * Copies the asset tree under relativePath into the resource directory, keeping the folder
	 * structure. The root is passed as "".
	 */
	public void saveRes(String relativePath,boolean isAllResource)throws IOException {
		String path = Bridge.getResPath(RES_PATH_NAME);
		AssetManager am = this.getAssets();
		InputStream is;
		String[] paths = am.list(relativePath);
		for (int i = 0; i < paths.length; i++) {
			// Skips empty names, .ttc files when the full set is absent, and any name ending in
			// game.prop, which initRes handles itself.
			if(paths[i].length()==0){
				continue;
			}
			if((!isAllResource)&&(paths[i].endsWith("ttc"))){
				continue;
			}
			if(paths[i].endsWith("game.prop")){
				continue;
			}
			String entryPath;
			if(relativePath.length()==0){
				entryPath = relativePath+paths[i];
			}else{
				entryPath = relativePath+File.separator+paths[i];
			}
			// Opening a folder as an asset throws, and the catch below then treats the entry as a
			// folder and recurses into it.
			try{
				is = am.open(entryPath);
				if (is != null) {
					ResApkManager.saveDataToPath(is, paths[i], path + relativePath
					        + File.separator, false, !isAllResource);
				}
				continue;
			}catch(Exception e){
				saveRes(entryPath,isAllResource);
			}
		}
	}


	/**
	 * Native pause runs only once the library is loaded; the wake lock from onResume is released
	 * here.
	 */
	@Override
	protected void onPause() {
		System.out.println("--------------onPause-----------");

		super.onPause();
		if (initOk) {
			DemoGLSurfaceView.nativePause();
		}
		if (mGLView != null) {
			mGLView.onPause();
		}
		if (wl != null && wl.isHeld()) {
			wl.release();
		}
	}

	/**
	 * Maps the key with ecodeKey and hands the mapped code to native code and to super. event can
	 * be null, as AlixOnCancelListener passes, in which case the meta state is 0. Back is consumed
	 * so the activity is not finished. Alt+Back becomes 51 and is not consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int ecodeKey = ecodeKey(keyCode, event != null ? event.getMetaState() : 0);
		if (initOk) {
			DemoGLSurfaceView.nativeKeyDown(ecodeKey);
		}
		if (ecodeKey == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(ecodeKey, event);
	}

	/**
	 * Same mapping as onKeyDown, so native code gets matching down and up codes.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int ecodeKey = ecodeKey(keyCode, event.getMetaState());
		if (initOk) {
			DemoGLSurfaceView.nativeKeyUp(ecodeKey);
		}
		if (ecodeKey == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyUp(ecodeKey, event);
	}

	/**
	 * The wake lock keeps the screen bright while the GL view exists; ON_AFTER_RELEASE lets the
	 * screen stay on a while after release in onPause.
	 */
	@Override
	protected void onResume() {
		System.out.println("--------------onResume-----------");
		super.onResume();
		if (initOk) {
			DemoGLSurfaceView.nativeResume();
		}
		if (mGLView != null) {
			mGLView.onResume();
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
			        | PowerManager.ON_AFTER_RELEASE, "MyActivity");
			wl.acquire();
		}
	}

	/**
	 * Turns a dialog cancel into a Back key-down on the activity with a null event; BaseActivity's
	 * onKeyDown handles the null.
	 */
	public static class AlixOnCancelListener implements DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	public abstract void SinaWeiboLogin(String username, String password);

	public abstract void TencentWeiboLogin(String username, String password);

	public abstract void googleIap(String productordinal, String throney);

	public abstract String getandroidid();

	/**
	 * Registers for the battery broadcast and unregisters on the first delivery, so the value is
	 * read once. Example: level 45 of scale 50 gives 45 * 100 / 50 = 90; a missing extra gives -1.
	 */
	public void batteryLevel() { // get battery leve
		BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				try {
					context.unregisterReceiver(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				int rawlevel = intent.getIntExtra("level", -1);
				int scale = intent.getIntExtra("scale", -1);
				int level = -1;
				if (rawlevel >= 0 && scale > 0) {
					level = rawlevel * 100 / scale;
				}
				DemoGLSurfaceView.setNativeString("batteryLevel", level + "");
			}
		};
		IntentFilter batteryLevelFilter = new IntentFilter(
		        Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryLevelReceiver, batteryLevelFilter);
	}

	public abstract void samsungChinaBanklink(String type, String platformorder, String throney, String mMobile_id, String androidpayversion);
	
	public abstract void delogin();
	
	public abstract String KunLunPay(String username, String userid, String money);

	public abstract void cmmpay(String PlatformOrder, String subject);
	
	public abstract void huaweipay(String userName,String userID,String platformOrder,String subject);// Huawei payment
	
	public abstract void startSDKPayFlow(String activity);
	
	public abstract String getPackageNameEGLS();
	
	public abstract boolean checkwg(String ip);
	
	/**
	 * Maps directional, gamepad, digit and letter keys onto the codes native code expects; any
	 * other key passes through unchanged. Example: KEYCODE_DPAD_LEFT becomes 37 and KEYCODE_W
	 * becomes 49.
	 */
	public static int ecodeKey(int keyCode, int type) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			keyCode = 38;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			keyCode = 40;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			keyCode = 37;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			keyCode = 39;
		} else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_A)) {
			keyCode = 48;
		} else if (keyCode == KeyEvent.KEYCODE_BUTTON_X || keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_W) {
			keyCode = 49;
		} else if (keyCode == KeyEvent.KEYCODE_BUTTON_Y || keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_S) {
			keyCode = 50;
		} else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1 || keyCode == KeyEvent.KEYCODE_5 || keyCode == KeyEvent.KEYCODE_Q) {
			keyCode = 53;
		} else if (keyCode == KeyEvent.KEYCODE_BUTTON_R1 || keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_D) {
			keyCode = 52;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && type == KeyEvent.META_ALT_ON) {
			keyCode = 51;
		} else if (keyCode == KeyEvent.KEYCODE_3 || keyCode == KeyEvent.KEYCODE_E) {
			keyCode = 51;
		} else if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
			keyCode = 54;
		}
		return keyCode;
	}

	// rockerId 5: right stick, 6: left stick; key 0/1: horizontal, 2/3: vertical
	@Override
	public void onRockerChanged(int rockerId, int key, int value) {
		// Each right-stick change sends the current (rx, ry) pair once the library is loaded, even
		// for a key outside 0 to 3. Left-stick values are only stored.
		if (rockerId == 5) {
			if ((key == 0) || (key == 1)) {
				rx = value;
			} else if ((key == 2) || (key == 3)) {
				ry = value;
			}
			if (initOk) {
				DemoGLSurfaceView.nativeKeyRock(rx, ry);
			}
		} else if (rockerId == 6) {
			if ((key == 0) || (key == 1)) {
				lx = value;
			} else if ((key == 2) || (key == 3)) {
				ly = value;
			}
		}
	}

	public abstract void setAlarmTime(Context context);
	
	public abstract void restartPackage();
	
	public abstract void notifyclose() ;
	
	public abstract void notifyopen() ;

	/**
	 * Returns the result of the last delete attempted, so it is false when nothing was deleted. A
	 * missing directory makes getFiles throw; the exception is printed and false is returned.
	 * Folders themselves are kept.
	 */
	public static boolean clearDir(String path) {
		boolean clear = false;
		try {
			ArrayList<File> images = new ArrayList<File>();
			getFiles(images, path);
			for (int i = 0; i < images.size(); i++) {
				File nextFile = images.get(i);
				String filename = nextFile.getName();
				if (!filename.equals("user.prop") && !filename.equals("game.prop")) {
					clear = nextFile.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clear;
	}
	/**
	 * Collects every plain file in the tree, depth first; listFiles returns null for a path that
	 * is not a directory.
	 */
	private static void getFiles(ArrayList<File> fileList, String path) {  
        File[] allFiles = new File(path).listFiles();  
        for (int i = 0; i < allFiles.length; i++) {  
            File file = allFiles[i];  
            if (file.isFile()) {  
                fileList.add(file);  
            } else if ( file.isDirectory() ) {  
            	getFiles(fileList, file.getAbsolutePath());  
            }  
        }  
    } 

	/**
	 * Deletes only the plain files directly inside path; subfolders and their contents stay, and a
	 * missing path does nothing.
	 */
	public static void clearPath(String path){
		File dir = new File(path);
		if (dir.exists() && dir.isDirectory()) {
	        File[] children = dir.listFiles();
	        for (int i = 0; i < children.length; i++) {
		        if(!children[i].isDirectory()){
		        	children[i].delete();
		        }
	        }
	    }
	}
	
    /**
     * Sends the first HttpPost on a background thread with a new DefaultHttpClient. Errors are
     * only printed.
     */
    static class RetreiveFeedTask extends AsyncTask<HttpPost, Void, HttpPost> {
        private Exception exception;

        @Override
        protected HttpPost doInBackground(HttpPost... params) {
            HttpResponse httpResponse = null;
			try {
				httpResponse = new DefaultHttpClient()
				        .execute(params[0]);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// On status 200 the body is read into a string and not kept.
			if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {
				try {
					EntityUtils.toString(httpResponse
					        .getEntity());
				} catch (ParseException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
            // The task's result is always null.
            return null;
        }

    }
    
}
