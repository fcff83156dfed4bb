package com.talvarex.cashonappsvn;

import java.lang.reflect.Method;

/** The tests' application (robolectric.properties): Robolectric creates one for every test in one process, and Parse
 * may be initialized once per process, so the last test's Parse plugins are forgotten first. */
public class TestMyApplication extends MyApplication {

	@Override
	public void onCreate() {
		try {
			Method reset = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
			reset.setAccessible(true);
			reset.invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
