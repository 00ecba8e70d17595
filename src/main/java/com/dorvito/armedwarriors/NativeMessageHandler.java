/*
 * Maps integer message codes and their string arguments to Android actions such as opening a URL,
 * updating the app, vibrating, recording audio and showing a text input. Arguments are read from
 * msgval starting at index 1, and actions are applied to the BaseActivity the caller passes in.
 */
package com.dorvito.armedwarriors;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class NativeMessageHandler {

	public final static int MESSAGE_EXIT = 99;
	public final static int MESSAGE_OPEN_URL = 100;
	public final static int MESSAGE_UPDATEAPK = 101;
	public final static int MESSAGE_GET_CODEVERSION = 102;
	public final static int MESSAGE_GET_PLATFORM = 103;
	public final static int MESSAGE_GET_RES_PATH = 104;
	
	static final int  MESSAGE_SHOW_MESSAGE = 105;
	static final int  MESSAGE_PLAY_SOUND_BIG = 106;
	static final int  MESSAGE_PLAY_SOUND = 107;
	static final int  MESSAGE_STOP_SOUND = 108;
	static final int  MESSAGE_STOP_ALL_SOUND = 109;
	static final int  MESSAGE_SET_LANGUAGE = 110;
	static final int  MESSAGE_GET_MACADDR = 112;
	static final int  MESSAGE_VIBRATE  = 120;
	static final int  MESSAGE_START_RECORD =140;
	static final int  MESSAGE_STOP_RECORD =141;
	
	static final int MESSAGE_SHOW_INPUT = 300;// text,type,len
	static final int MESSAGE_CLOSE_INPUT = 301;
	
	/**
	 * One AudioRecorder is kept for the handler's lifetime, so stop acts on the recording that
	 * start began.
	 */
	private AudioRecorder ar = new AudioRecorder();
	
	/**
	 * Every failure, such as a missing argument or a number that does not parse, is caught and
	 * printed, so it never reaches the caller.
	 */
	public void handleMessage(int msgid, String[] msgval, BaseActivity main) {		
		try {
			switch (msgid) {
			case MESSAGE_EXIT: {
				main.mGLView.mRenderer.isFinish = true;
				break;
			}
			case MESSAGE_OPEN_URL: {
				if(msgval[1] != null){
					Bridge.openURL(msgval[1]);
				}				
				break;
			}
			case MESSAGE_UPDATEAPK: {
				if(msgval[1] != null){
					Bridge.updateAPK(msgval[1]);
				}
				break;
			}
			case MESSAGE_GET_RES_PATH:{
				String copyPath = Bridge.getResPath(msgval[1]);
				System.out.println(copyPath);
				// The resolved path goes back through DemoRenderer.nativeSendResult instead of a
				// return value.
				DemoRenderer.nativeSendResult(copyPath);
				break;
			}
			// These codes are accepted but do nothing.
			case MESSAGE_PLAY_SOUND_BIG:{
				break ;
			}
			case MESSAGE_PLAY_SOUND:{
				break ;
			}
			case MESSAGE_STOP_ALL_SOUND:{
				break ;
			}
			case MESSAGE_SET_LANGUAGE:{
				break ;
			}
			case MESSAGE_GET_MACADDR:{
				break ;
			}
			case MESSAGE_VIBRATE:{
				if (msgval.length>1){
					// msgval[1] is the vibration time in milliseconds.
					long time=Long.parseLong(msgval[1]);
					Vibrate(main, time);
				}
				break ;
			}
			case MESSAGE_START_RECORD:{
				ar.start();
				break ;
			}
			case MESSAGE_STOP_RECORD:{
				ar.stop();
				break ;
			}
			
			case MESSAGE_SHOW_INPUT:{
				String text="";				
				// The last three entries are text, type and length; any entries between index 1
				// and the text are joined to it with "@". For example, {"300","a","b","1","20"}
				// gives text "a@b", type 1 and len 20.
				for(int i=0;i<msgval.length-4;i++){
					text=text+msgval[1+i]+"@";
				}
				text=text+msgval[msgval.length-3];
				int type = Integer.parseInt(msgval[msgval.length-2]);
				int len = Integer.parseInt(msgval[msgval.length-1]);
				System.out.println("text = "+text+" type = "+type+"len = "+len);
				Bridge.showInput(text,type,len);
				break ;
			}
			case MESSAGE_CLOSE_INPUT:{
				Bridge.closeInput();
				break ;
			}
			
			// Codes not listed here, including declared ones such as MESSAGE_GET_PLATFORM and
			// MESSAGE_SHOW_MESSAGE, are only printed.
			default:
				System.out.println("unknow Message::" + msgid);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Vibrates once for the given milliseconds using the activity's vibrator service.
	 */
	public static void Vibrate(final Activity activity, long milliseconds){
		Vibrator vib = (Vibrator)activity.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

}
