// Stand-in for the Facebook Android SDK 3 Session (sign-in service), for running under Robolectric.
// The Facebook account a person signs in with is the one set by setAccount; an opened session's
// token is cached in a private preferences file, so the session opens again on the next app start.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static final String TOKEN_CACHE = "com.facebook.stand_in.token_cache";

	private static String accountName, accountId, accountEmail, accountPicture;
	private static Session activeSession;

	private final Context appContext;
	final List<StatusCallback> callbacks;
	private SessionState state;
	String userName, userId, userEmail, userPicture;

	// Sets the Facebook account a login signs in with (email null: an account without e-mail).
	public static void setAccount(String name, String id, String email, String pictureUrl) {
		accountName = name;
		accountId = id;
		accountEmail = email;
		accountPicture = pictureUrl;
	}

	// No account: a login fails as a refused login does.
	public static void clearAccount() {
		setAccount(null, null, null, null);
	}

	private Session(Context appContext, List<StatusCallback> callbacks) {
		this.appContext = appContext;
		this.callbacks = callbacks;
		SharedPreferences cache = tokenCache();
		userId = cache.getString("id", null);
		userName = cache.getString("name", null);
		userEmail = cache.getString("email", null);
		userPicture = cache.getString("picture", null);
		state = userId != null ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	// The active session of this application, a new one (from the token cache) when none or closed.
	static Session activeFor(Context context) {
		Context app = context.getApplicationContext();
		if (activeSession == null || activeSession.appContext != app) {
			activeSession = new Session(app, new ArrayList<StatusCallback>());
		} else if (activeSession.state.isClosed()) {
			activeSession = new Session(app, activeSession.callbacks);
		}
		return activeSession;
	}

	// Logs in (what the login button does): opens the active session for the account set.
	public static void openActiveSession(Context context) {
		activeFor(context).open();
	}

	void open() {
		if (state == SessionState.CREATED_TOKEN_LOADED) {
			setState(SessionState.OPENED, null);
			return;
		}
		setState(SessionState.OPENING, null);
		if (accountId == null) {
			setState(SessionState.CLOSED_LOGIN_FAILED, new Exception("Log in attempt aborted: no Facebook account"));
			return;
		}
		userName = accountName;
		userId = accountId;
		userEmail = accountEmail;
		userPicture = accountPicture;
		tokenCache().edit().putString("id", userId).putString("name", userName)
				.putString("email", userEmail).putString("picture", userPicture).commit();
		setState(SessionState.OPENED, null);
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public SessionState getState() {
		return state;
	}

	public void close() {
		if (state.isClosed()) {
			return;
		}
		tokenCache().edit().clear().commit();
		setState(SessionState.CLOSED, null);
	}

	private SharedPreferences tokenCache() {
		return appContext.getSharedPreferences(TOKEN_CACHE, Context.MODE_PRIVATE);
	}

	private void setState(final SessionState newState, final Exception exception) {
		state = newState;
		for (final StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.call(Session.this, newState, exception);
				}
			});
		}
	}
}
