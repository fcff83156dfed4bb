/*
 * Robolectric tests of the offer detail screen. Tapping an offer opens a pager that holds every
 * loaded offer and starts at the tapped one, and a three-step hint dialog runs through. Swiping
 * moves to the next offer, and back returns to the sign-in screen. An offer that shows a web page
 * and a tap with no network are also checked.
 */
package com.talvarex.cashonappsvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OfferDetailTest extends AppTestBase {

	/** The title the app's pager adapter gives the page shown. */
	static String tab(AppDetailFragment detail) {
		return detail.pagerAdapter.getPageTitle(detail.viewPager.getCurrentItem()).toString();
	}

	@Test
	public void tappingAnOfferOpensItsPageAmongTheOthers() {
		signIn("ola.detail1@mail.example");
		AppDetailFragment detail = open("Budget Buddy");
		assertEquals("Budget Buddy", text(detail, R.id.name));
		assertEquals("3000 Credits", text(detail, R.id.textView7));
		assertEquals("Budget Buddy", tab(detail));
		// Twelve offers come from the test server, one pager page for each.
		assertEquals(12, detail.pagerAdapter.getCount()); // the offers loaded
		// Each hint dialog shows its button caption and closes when tapped, and the next dialog
		// becomes the latest one; after Done, none is showing.
		for (String hint : new String[] { "Next", "Next", "Done" }) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(hint, text(dialog.getWindow().getDecorView(), R.id.button2));
			dialog.findViewById(R.id.button2).performClick();
			assertFalse(dialog.isShowing());
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A left swipe moves to the page after Budget Buddy, here Trail Tracker.
		Driver.swipe(detail.findViewById(R.id.pager), "left");
		waitFor(() -> tab(detail).equals("Trail Tracker"));
		assertEquals("Trail Tracker", text(detail, R.id.name));

		detail.onBackPressed();
		assertTrue(detail.isFinishing());
		assertEquals(Login.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void liveScoreOfferShowsItsWebPage() {
		signIn("ola.detail2@mail.example");
		AppDetailFragment detail = open("Live Cricket Scores");
		WebView page = detail.findViewById(R.id.webView1);
		assertEquals("https://rewards.example/livescore/cricket", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void noNetworkWhenTappingAnOffer() {
		signIn("ola.detail3@mail.example");
		network(null);
		offer("Word Garden").performClick();
		Intent started = shadowOf(login.get()).getNextStartedActivity();
		// With no network, no detail screen starts; only the dialog appears.
		assertNull(started);
		waitForDialog("No network connection available! Please check your connection settings and try again.");
	}
}
