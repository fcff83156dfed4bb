package com.talvarex.cashonappsvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EarnCreditsTest extends OfferTestBase {

	@Test
	public void installingTheOfferedAppEarnsItsCredits() {
		signIn();
		AppDetailFragment detail = open("Budget Buddy");
		take(detail);
		opened(detail);
		install("com.coinsmith.budgetbuddy");
		Robolectric.buildActivity(AlertDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		waitForDialog("Launch Budget Buddy and use if for 25 seconds to get your 3000 credits. It may take upto 1 hour to get credited.");
		waitFor(() -> prefs.getString("UserCredit", "").equals("3000"));
		assertEquals("Credits has been added to your account successfully.", ShadowToast.getTextOfLatestToast());
		assertEquals("3000", prefs.getString("UserEarnedCredits", ""));
		assertEquals("3000", prefs.getString("UserAvailableCredits", ""));

		assertEquals("0 Credits", text(detail, R.id.Credittitle));
		detail.findViewById(R.id.refresh).performClick();
		waitFor(() -> text(detail, R.id.Credittitle).equals("3000 Credits"));

		install("com.coinsmith.budgetbuddy"); // once more: no second credit
		waitFor(() -> ShadowToast.getTextOfLatestToast().equals("You have already earned credits using this app."));
		assertEquals("3000", prefs.getString("UserCredit", ""));

		detail.onBackPressed();
		showDashboard();
		View dashboard = grid();
		((ListView) login.get().findViewById(R.id.listview_drawer)).performItemClick(null, 8, 0);
		waitFor(() -> grid() != dashboard && offer("Budget Buddy") != null);
		assertTrue(text(offer("Budget Buddy"), R.id.credit).startsWith("3000"));
	}
}
