/* Stand-in for the Facebook Android SDK (a sign-in service these machines cannot reach): only the members this project calls. */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

/** The feed dialog posts at once: an open session gets a post id, any other an error. */
public class WebDialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class FeedDialogBuilder {
		private final Session session;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			this.session = session;
			this.parameters = parameters;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(this);
		}
	}

	private static int lastPostId;
	private final FeedDialogBuilder builder;

	WebDialog(FeedDialogBuilder builder) {
		this.builder = builder;
	}

	public void show() {
		Bundle values = new Bundle();
		FacebookException error = null;
		if (builder.session != null && builder.session.isOpened()) {
			values.putAll(builder.parameters);
			values.putString("post_id", Integer.toString(++lastPostId));
		} else {
			error = new FacebookException("session is not open");
		}
		if (builder.listener != null) {
			builder.listener.onComplete(values, error);
		}
	}
}
