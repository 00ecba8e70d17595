/*
 * Each start posts a notification under the fixed id 0, so a repeat replaces the previous one
 * instead of adding another. The notification plays the default sound, disappears once tapped, and
 * opens the intent from BaseActivity.gameIntent with CLEAR_TOP and SINGLE_TOP, so an existing game
 * activity is reused rather than a new one stacked on top.
 */
package com.dorvito.armedwarriors;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.rennono.AlmasImortais.android.pt.R;

public class EglsAlarmService extends Service {

	private NotificationManager mManager;
	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the service can only be started.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		mManager = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent1 = BaseActivity.gameIntent(getApplicationContext());
		Notification notification = new Notification(R.drawable.iconsmall,
				"英雄战魂好戏等你开演，游戏体验更流畅，恶魔之翼等你来拿，回归惊喜不断！",
				System.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, intent1,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(getApplicationContext(), "英雄战魂",
				"英雄战魂好戏等你开演，游戏体验更流畅，恶魔之翼等你来拿，回归惊喜不断！",
				pendingNotificationIntent);
		mManager.notify(0, notification);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
