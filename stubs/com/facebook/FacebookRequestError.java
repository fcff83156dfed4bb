// Stand-in for the Facebook Android SDK 3 FacebookRequestError (sign-in service), for running under Robolectric.
package com.facebook;

public class FacebookRequestError {

	public enum Category {
		AUTHENTICATION_RETRY,
		AUTHENTICATION_REOPEN_SESSION,
		OTHER
	}

	private final Category category;
	private final String message;

	FacebookRequestError(Category category, String message) {
		this.category = category;
		this.message = message;
	}

	public Category getCategory() {
		return category;
	}

	@Override
	public String toString() {
		return "{FacebookRequestError: " + category + ", " + message + "}";
	}
}
