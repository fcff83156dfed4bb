// Stand-in for Google Play services' GooglePlayServicesNotAvailableException, for running under Robolectric.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
