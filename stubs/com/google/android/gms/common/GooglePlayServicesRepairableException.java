// Stand-in for Google Play services' GooglePlayServicesRepairableException, for running under Robolectric.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
