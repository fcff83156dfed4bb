// Stand-in for the Facebook Android SDK 3 HttpMethod (sign-in service), for running under Robolectric.
package com.facebook;

public enum HttpMethod {
	GET
}
