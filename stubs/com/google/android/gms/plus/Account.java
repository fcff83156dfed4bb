// Stand-in for Google Play services' Google+ Account api, for running under Robolectric.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public class Account {

	Account() {
	}

	// The e-mail address of the signed-in account; null while the client is not connected.
	public String getAccountName(GoogleApiClient client) {
		return client.isConnected() ? Plus.accountEmail : null;
	}

	// Forgets the account the client signed in with: the client is no longer connected with it.
	public void clearDefaultAccount(GoogleApiClient client) {
		client.disconnect();
	}
}
