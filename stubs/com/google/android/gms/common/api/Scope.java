// Stand-in for Google Play services' Scope (an OAuth scope), for running under Robolectric.
package com.google.android.gms.common.api;

public class Scope {
}
