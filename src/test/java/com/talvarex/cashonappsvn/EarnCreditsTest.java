/*
 * Robolectric test of earning credits for an installed offer. A user signs in and takes the Budget
 * Buddy offer, and the simulated install of its package starts the alert screen. The credits then
 * arrive in the stored preferences, and on the offer page once it is refreshed. A second install
 * of the same package must change nothing.
 */
package com.talvarex.cashonappsvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EarnCreditsTest extends AppTestBase {

	@Test
	public void installingTheOfferedAppEarnsItsCredits() throws Exception {
		signIn("mai.earn@mail.example");
		AppDetailFragment detail = open("Budget Buddy");
		take(detail);
		opened(detail);
		Driver.install("com.coinsmith.budgetbuddy");
		Robolectric.buildActivity(AlertDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		waitForDialog("Launch Budget Buddy and use if for 25 seconds to get your 3000 credits. It may take upto 1 hour to get credited.");
		waitFor(() -> prefs().getString("UserCredit", "").equals("3000"));
		assertEquals("Credits has been added to your account successfully.", ShadowToast.getTextOfLatestToast());
		assertEquals("3000", prefs().getString("UserEarnedCredits", ""));
		assertEquals("3000", prefs().getString("UserAvailableCredits", ""));

		// The offer page keeps its old figure until the refresh button is tapped, so 3000 appears
		// only after that click.
		assertEquals("0 Credits", text(detail, R.id.Credittitle));
		detail.findViewById(R.id.refresh).performClick();
		waitFor(() -> text(detail, R.id.Credittitle).equals("3000 Credits"));

		Driver.install("com.coinsmith.budgetbuddy"); // installed again: the offer is used, nothing shown or sent
		assertNull(shadowOf(app).getNextStartedActivity());
		awaitTasks();
		waitFor(() -> true);
		// The latest toast is still the one from the first credit, so no second credit message was
		// shown.
		assertEquals("Credits has been added to your account successfully.", ShadowToast.getTextOfLatestToast());
		assertEquals("3000", prefs().getString("UserCredit", ""));
	}
}
