// Stand-in for the Facebook Android SDK 3 GraphObject (Graph API answer), for running under Robolectric.
package com.facebook.model;

public interface GraphObject {
	Object getProperty(String propertyName);
}
