/*
 * Any broadcast stops and then restarts EglsAlarmService, so its onStart runs again and posts its
 * notification.
 */
package com.dorvito.armedwarriors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EglsAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        Intent service1 = new Intent(context,EglsAlarmService.class);  
        context.stopService(service1);  
        context.startService(service1); 
	}

}
