// Stand-in for the Facebook Android SDK 3 GraphUser (Graph API user), for running under Robolectric.
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();

	String getFirstName();

	String getLastName();
}
