/* Stand-in for the Adjust ad-attribution SDK (an ad service these machines cannot reach): only the members this project calls; it tracks nothing. */
package com.adjust.sdk;

import android.app.Activity;

public class Adjust {
	public static void onResume(Activity activity) {
	}

	public static void onPause() {
	}
}
