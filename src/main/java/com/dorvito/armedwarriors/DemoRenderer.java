/*
 * Drives the native game from the GL thread and from a separate polling thread. The first
 * onSurfaceChanged, detected by BaseActivity.w still being 0, calls nativeInit and sets
 * isCanReload, so any later onSurfaceCreated, after the GL context is recreated, calls
 * nativeReload instead. Each frame renders and then turns the native input state into keyboard or
 * dialog messages, while run polls for native messages every 20 ms and passes them to the
 * NativeMessageHandler.
 */
package com.dorvito.armedwarriors;

import android.opengl.GLSurfaceView;
import android.os.Message;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class DemoRenderer implements GLSurfaceView.Renderer,Runnable {
	Thread messageThread;
	/**
	 * Static, so each new renderer replaces the view that run and the frame callbacks use.
	 */
	public static DemoGLSurfaceView dg;
	private static native void nativeReload(int width, int height);
	private static native boolean nativeInit(int width, int height);
	private static native void nativeResize(int width, int height);
	private static native void nativeRender();
	private static native void nativeDone();
	private static native int nativeGetInputState();
	private static native String nativeGetInputString();
	public static native void nativeRunScript(String script,String loadingImage);
	public static native String nativeGetWord(int id);
	public static native String nativeGetMessage();
	public static native void nativeSendRecordData(byte[] data);
	public static native void nativeSendResult(String result);
	public boolean isFinish=false;
	public NativeMessageHandler messageHandler;
	public DemoRenderer(DemoGLSurfaceView dg,NativeMessageHandler messageHandler){
		DemoRenderer.dg=dg;
		this.messageHandler=messageHandler;
		
	}
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		System.out.println("--------------onSurfaceCreated-----------");
		if(BaseActivity.isCanReload){
			nativeReload(BaseActivity.w, BaseActivity.h);
		}else{
			System.out.println("--------------can not reload-----------");
		}
	}
	
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		System.out.println("--------------onSurfaceChanged-----------");
		boolean isCanInit=false;
		// Only the very first size change initialises native code; later ones only resize.
		if(BaseActivity.w==0){
			isCanInit=true;
			BaseActivity.w = w;
			BaseActivity.h = h;
		}
		BaseActivity.w = w;
		BaseActivity.h = h;
		Message msg=new Message();
		msg.what=1;
		msg.arg1=w;
		msg.arg2=h;
		dg.main.getHandler().sendMessage(msg);
		// The polling thread is started once per renderer, on the first size change.
		if(messageThread==null){
			messageThread=new Thread(this);
			messageThread.start();
		}
		if(isCanInit){
			nativeInit(w, h);
			BaseActivity.isCanReload=true;
		}
		nativeResize(BaseActivity.w, BaseActivity.h);
	}
	

    
	public void onDrawFrame(GL10 gl) {
		// Once isFinish is set, the next frame shuts native code down and ends the process.
		if(isFinish){
			finish();
			System.out.println("finish");
			System.out.println("exit");
			android.os.Process.killProcess(android.os.Process.myPid());
			System.out.println("exit ok");
		}else{
			nativeRender();
			// State 1 shows input with the native text and a limit of 1024, state 2 closes it, and
			// state 3 posts what=0 to the dialog handler; any other value does nothing.
			int state=nativeGetInputState();			
			if(state==1){
				Bridge.showInput(nativeGetInputString(),0,1024);
			}else if(state==2){
				Bridge.closeInput();
			}else if(state==3){
				Message msg=new Message();
				msg.what=0;
				dg.main.getHandlerDialog().sendMessage(msg);
			}
		}
	}
	
	void finish(){
		nativeDone();
	}
	
	@Override
	public void run() {
		while(true){
			try {
				String str=nativeGetMessage();
				if(str!=null){
					String[] val=str.split("@");
					int id=Integer.parseInt(val[0]);
					messageHandler.handleMessage(id, val, dg.main);

				}
				Thread.sleep(20);                       
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
