/* Stand-in for the Facebook Android SDK (a sign-in service these machines cannot reach): only the members this project calls. */
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
	}
}
