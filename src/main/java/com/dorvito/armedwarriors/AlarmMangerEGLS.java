/*
 * Cancels the return-reminder alarm by rebuilding the broadcast PendingIntent aimed at
 * EglsAlarmReceiver and passing it to AlarmManager.cancel.
 */
package com.dorvito.armedwarriors;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 回归提醒的闹钟：到时由 EglsAlarmReceiver 发出通知
 */
public class AlarmMangerEGLS {

	/**
	 * 取消回归提醒
	 */
	public static void delAlarmTime(Context context) {
		Intent intent = new Intent(context, EglsAlarmReceiver.class);
		// Cancel removes only alarms whose PendingIntent matches by request code and Intent, so
		// these must match where the alarm is scheduled.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}
}
