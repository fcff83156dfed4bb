// Stand-in for the Facebook Android SDK 3 Request (Graph API requests of the sign-in service), for running
// under Robolectric. It answers "/me" and "/me/picture" for the user the session was opened for and calls
// back on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Callback callback;

	/**
	 * Here parameters and httpMethod are ignored; the SDK's Request sends them with the call.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	/**
	 * Here the reply is built at once on the calling thread and nothing is returned; the SDK runs
	 * the request in a background task and returns a RequestAsyncTask.
	 */
	public void executeAsync() {
		final Response response = execute();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(response);
			}
		});
	}

	public static void executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		final Response response = new Request(session, "/me", null, HttpMethod.GET, null).execute();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		});
	}

	private Response execute() {
		if (session == null || !session.isOpened()) {
			return new Response(null, new FacebookRequestError(FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION));
		}
		try {
			JSONObject json = new JSONObject();
			if (graphPath.equals("/me")) {
				String name = session.userName == null ? "" : session.userName;
				int space = name.indexOf(' ');
				json.put("id", session.userId);
				json.put("name", name);
				json.put("first_name", space < 0 ? name : name.substring(0, space));
				json.put("last_name", space < 0 ? "" : name.substring(space + 1));
				json.put("email", session.userEmail);
			} else if (graphPath.equals("/me/picture")) {
				JSONObject data = new JSONObject();
				data.put("url", session.userPicture);
				data.put("is_silhouette", session.userPicture == null);
				json.put("data", data);
			} else {
				return new Response(null, new FacebookRequestError(FacebookRequestError.Category.OTHER));
			}
			return new Response(new JsonGraphUser(json), null);
		} catch (JSONException e) {
			return new Response(null, new FacebookRequestError(FacebookRequestError.Category.OTHER));
		}
	}

	private static class JsonGraphUser implements GraphUser {
		private final JSONObject json;

		JsonGraphUser(JSONObject json) {
			this.json = json;
		}

		@Override
		public Object getProperty(String propertyName) {
			return json.opt(propertyName);
		}

		@Override
		public String getId() {
			return json.optString("id", null);
		}

		@Override
		public String getFirstName() {
			return json.optString("first_name", null);
		}

		@Override
		public String getLastName() {
			return json.optString("last_name", null);
		}
	}
}
