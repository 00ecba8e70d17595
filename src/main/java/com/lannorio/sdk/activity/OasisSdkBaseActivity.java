/*
 * Base activity that keeps one wait dialog, built in onCreate or on first use, and shows or
 * dismisses it through setWaitScreen; it also reports every resume and pause of each subclass to
 * OASISPlatform tracking.
 */
package com.lannorio.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.lannorio.sdk.OASISPlatform;
import com.lannorio.sdk.base.utils.BaseUtils;

public class OasisSdkBaseActivity extends Activity {

	/**
	 * Handler message codes for subclasses; the two wait-dialog codes below are negative, so they
	 * never equal these.
	 */
	public static final int HANDLER_FAIL = 2;
	public static final int HANDLER_SUCECCES = 1;
	public static final int HANDLER_RESULT = 0;
	public static final int HANDLER_EXCEPTION = 3;
	public static final int HANDLER_ERROR = 4;

	public static final int WAITDAILOG_CLOSE=-2;
	public static final int WAITDAILOG_OPEN=-1;
	
	private AlertDialog wait_dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built early so setWaitScreen has a dialog ready; openWaitDialog still builds one if it
		// is missing.
		if(wait_dialog==null){
			wait_dialog = BaseUtils.createWaitDialog(this);
		}
	}
	
	private void openWaitDialog(){
		if(wait_dialog==null){
			wait_dialog = BaseUtils.createWaitDialog(this);
		}
		if(wait_dialog.isShowing()){
			wait_dialog.cancel();
		}
		wait_dialog.show();
	}
	
	private void closeWaitDialog(){
		if(wait_dialog!=null){
			wait_dialog.dismiss();
		}
	}
	
	public void setWaitScreen(boolean show){
		if(show){
			openWaitDialog();
		}else{
			closeWaitDialog();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		OASISPlatform.trackOnResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		OASISPlatform.trackOnPause(this);
	}


}
