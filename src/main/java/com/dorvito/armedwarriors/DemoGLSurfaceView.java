/*
 * A GLSurfaceView that creates and installs a DemoRenderer and forwards touch and key events to
 * native methods, as pointer ids with integer coordinates and as remapped key codes. Requests to
 * show or close the soft keyboard go to the activity's handler as what=2 messages, guarded by the
 * shared BaseActivity.isShowInput flag so that a repeated call posts nothing. A static map holds
 * name/value strings until uploadNativeString pushes them to native code, and showMessage builds a
 * dialog from words that native code supplies.
 */
package com.dorvito.armedwarriors;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Map;

public class DemoGLSurfaceView extends GLSurfaceView {
	/**
	 * Pending strings for native code; setNativeString fills this map and uploadNativeString reads
	 * it. It is never cleared, so each upload resends every entry.
	 */
	private static HashMap<String, String> setings = new HashMap<String, String>();
	public BaseActivity main;
	public static SurfaceHolder surfaceHolder;
	public DemoRenderer mRenderer;
	public DemoGLSurfaceView(final BaseActivity main, NativeMessageHandler messageHandler) {
		super(main);
		this.main = main;
        mRenderer=new DemoRenderer(this,messageHandler);
		setRenderer(mRenderer);

	}
	/**
	 * Posts only when the flag says the keyboard is hidden; unlike Bridge.showInput, the message
	 * carries no text.
	 */
	public void showInput(){
		if (!BaseActivity.isShowInput) {
			BaseActivity.isShowInput = true;
			Message msg = new Message();
			msg.what = 2;
			msg.arg1 = 1;
			main.getHandler().sendMessage(msg);
		}
	}

    public void closeInput(){
		if (BaseActivity.isShowInput) {
			BaseActivity.isShowInput = false;
			Message msg = new Message();
			msg.what = 2;
			msg.arg1 = 0;
			// The input connection travels as the payload of the close message.
			msg.obj = in;
			main.getHandler().sendMessage(msg);
		}
	}
	
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		int pointerNumber = event.getPointerCount();
		int id[] = new int[pointerNumber];
		float x[] = new float[pointerNumber];
		float y[] = new float[pointerNumber];
		for (int i = 0; i < pointerNumber; ++i) {
			id[i] = event.getPointerId(i);
			x[i] = event.getX(i);
			y[i] = event.getY(i);
		}
		int idDown = 0;
		float xDown = 0;
		float yDown = 0;
		int idUp = 0;
		float xUp = 0;
		float yUp = 0;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			idDown = event.getPointerId(0);
			xDown = x[0];
			yDown = y[0];
			nativePointerPressed(idDown, (int) xDown, (int) yDown);
			break;
		case MotionEvent.ACTION_UP:
			idUp = event.getPointerId(0);
			xUp = x[0];
			yUp = y[0];
			nativePointerReleased(idUp, (int) xUp, (int) yUp);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// For a second finger the action is (1 << 8) | ACTION_POINTER_DOWN, so the shift gives
			// index 1. The pointer id, not the index, goes to native code, because ids stay fixed
			// while indices shift as fingers lift.
			int indexPointerDown = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int idPointerDown = event.getPointerId(indexPointerDown);
			float xPointerDown = event.getX(indexPointerDown);
			float yPointerDown = event.getY(indexPointerDown);
			nativePointerPressed(idPointerDown, (int) xPointerDown, (int) yPointerDown);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int indexPointUp = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int idPointerUp = event.getPointerId(indexPointUp);
			float xPointerUp = event.getX(indexPointUp);
			float yPointerUp = event.getY(indexPointUp);
			nativePointerReleased(idPointerUp, (int) xPointerUp, (int) yPointerUp);
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < pointerNumber; ++i) {
				nativePointerDragged(id[i], (int) x[i], (int) y[i]);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < pointerNumber; ++i) {
				nativePointerReleased(id[i], (int) x[i], (int) y[i]);
			}
			break;
		}
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event) {
		keyCode = BaseActivity.ecodeKey(keyCode, event.getMetaState());
		nativeKeyDown(keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	
	/**
	 * Both buttons only dismiss the dialog; the title and button labels come from nativeGetWord
	 * ids 30, 31 and 32.
	 */
	public void showMessage(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(main);
		builder.setMessage(message);
		builder.setTitle(DemoRenderer.nativeGetWord(30));
		builder.setPositiveButton(DemoRenderer.nativeGetWord(31), new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(DemoRenderer.nativeGetWord(32), new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public boolean onKeyUp(int keyCode, final KeyEvent event) {
		keyCode = BaseActivity.ecodeKey(keyCode, event.getMetaState());
		nativeKeyUp(keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
	
	/**
	 * Input connection sent with the close-input message.
	 */
	AInputConnection in=new AInputConnection();   
	   
	   
	public static native void nativeKeyRock(int x, int y);

	public static native void nativeKeyDown(int keyCode);

	public static native void nativeKeyUp(int keyCode);

	private static native void nativePointerDragged(int id, int x, int y);

	private static native void nativePointerPressed(int id, int x, int y);

	private static native void nativePointerReleased(int id, int x, int y);



	public static native void nativePause();

	public static native void nativeResume();

    private static native void nativeSetString(String name, String value);

	/**
	 * Only stores the value, and a later call with the same name replaces it; nothing reaches
	 * native code until uploadNativeString runs.
	 */
	public static void setNativeString(String name, String value) {
		setings.put(name, value);
	}
	public static void uploadNativeString(){
	    for(Map.Entry<String, String> en: setings.entrySet()){
	        nativeSetString(en.getKey(),en.getValue());
	    }
	}
}
