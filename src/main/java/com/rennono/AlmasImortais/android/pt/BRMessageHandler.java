/*
 * Handles game messages: id 99 calls restartPackage on the given activity, and any other id goes
 * to AlipayMessageHandler unchanged.
 */
package com.rennono.AlmasImortais.android.pt;

import android.app.ProgressDialog;

import com.dorvito.armedwarriors.AlipayMessageHandler;
import com.dorvito.armedwarriors.BaseActivity;

public class BRMessageHandler extends AlipayMessageHandler
{


	private static ProgressDialog mProgress = null;
	public static String proder;

	@Override
	public void handleMessage(int id, String[] val, BaseActivity main)
	{
		if(id==99)
		{
			main.restartPackage();
		}
		else
		{
			super.handleMessage(id, val, main);
		}
	}
	
}
