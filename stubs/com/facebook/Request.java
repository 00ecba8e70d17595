/* Stand-in for the Facebook Android SDK (a sign-in service these machines cannot reach): only the members this project calls. */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.List;

/** Answers the graph path "me" of an open session with the user the session stands for. */
public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, String httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static List<Response> executeBatchAndWait(Request... requests) {
		List<Response> responses = new ArrayList<Response>();
		for (Request request : requests) {
			Response response;
			if (request.session == null || !request.session.isOpened()) {
				response = new Response(null, new FacebookRequestError());
			} else if (!"me".equals(request.graphPath)) {
				response = new Response(null, new FacebookRequestError());
			} else {
				// Unlike the SDK, which queries the Graph API, this stub derives the user from the
				// access token.
				GraphObject me = new GraphObject();
				String token = request.session.getAccessToken();
				me.setProperty("id", Long.toString(Math.abs((long) token.hashCode())));
				me.setProperty("username", "fb" + token.substring(0, 8));
				response = new Response(me, null);
			}
			responses.add(response);
			if (request.callback != null) {
				request.callback.onCompleted(response);
			}
		}
		return responses;
	}
}
