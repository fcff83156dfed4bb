// Stand-in for Google Play services' Google+ Person, for running under Robolectric.
package com.google.android.gms.plus.model.people;

public interface Person {

	interface Image {
		String getUrl();
	}

	String getDisplayName();

	String getId();

	Image getImage();
}
