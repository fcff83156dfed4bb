// Stand-in for Google Play services' Api (a service a GoogleApiClient connects to), for running under Robolectric.
package com.google.android.gms.common.api;

public class Api {

	// Whether a connection to this api can be made now; an api that needs a signed-in account overrides this.
	protected boolean canConnect() {
		return true;
	}
}
