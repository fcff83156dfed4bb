/*
 * Robolectric test of app start. The launcher intent resolves to the splash screen, which after
 * three seconds of main looper time starts the sign-in screen. That screen shows both sign-in
 * buttons along with its splash fragment.
 */
package com.talvarex.cashonappsvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

	@Test
	public void launcherHandsOverToSignInScreen() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.talvarex.cashonappsvn");
		String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
		assertEquals(Splashscreen.class.getName(), launcher);

		Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
		// Advancing the main looper's clock by three seconds runs the splash screen's delayed
		// hand-over; before that, no next activity is recorded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());

		Login login = Robolectric.buildActivity(Login.class, next).setup().get();
		waitFor(() -> true);
		assertTrue(login.findViewById(R.id.login_button).isShown());
		assertTrue(login.findViewById(R.id.sign_in_button).isShown());
		assertEquals(View.VISIBLE, login.findViewById(R.id.splashFragment).getVisibility());
	}
}
