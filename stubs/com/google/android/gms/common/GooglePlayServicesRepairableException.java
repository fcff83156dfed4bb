// Stand-in for Google Play services' GooglePlayServicesRepairableException, for running under Robolectric.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
	public final int errorCode;

	public GooglePlayServicesRepairableException(int errorCode) {
		super("Google Play services needs repair: " + errorCode);
		this.errorCode = errorCode;
	}
}
