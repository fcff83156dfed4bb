// Stand-in for ActionBarSherlock's MenuItem (obfuscated `com.actionbarsherlock.b.h`), for running under Robolectric.
package com.actionbarsherlock.b;

public interface h {

	// getItemId()
	int b();
}
