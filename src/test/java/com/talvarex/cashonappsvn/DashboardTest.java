/*
 * Checks the signed-in dashboard grid against the rewards service: the header count, each offer's
 * publisher, credits and icon, loading the next page on a swipe, leaving out offers whose app is
 * installed, and the error and empty cases. Each test signs in through the inherited helpers,
 * which sign up with the login button and reload the grid, then reads the grid's children
 * directly.
 */
package com.talvarex.cashonappsvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class DashboardTest extends AppTestBase {

	/**
	 * emptyFirstPageSaysSo ends the campaigns with ids 1 up to this count, so its first page is
	 * empty only if every offer has one of those ids.
	 */
	static final int OFFERS = 14;

	/**
	 * Returns the drawable resource id the offer's download icon was made from, so it can be
	 * compared with R.drawable constants; it throws if the offer is not shown, because offer then
	 * returns null.
	 */
	int icon(String offer) {
		return shadowOf(((ImageView) offer(offer).findViewById(R.id.downloadicon)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * The grid's first child must be the text view that holds the total; the cast fails if it is
	 * any other view.
	 */
	String header() {
		return ((TextView) grid().getChildAt(0)).getText().toString();
	}

	@Test
	public void showsTheOffersAndLoadsTheNextPageAtTheEnd() {
		signIn("dan.dash1@mail.example");
		assertEquals("Total number of offers: " + OFFERS, header());
		View wordGarden = offer("Word Garden");
		assertEquals("Leafy Games", text(wordGarden, R.id.textView1));
		assertEquals("2500 Credits", text(wordGarden, R.id.textView2));
		assertEquals(R.drawable.live_ico, icon("Live Cricket Scores"));
		assertEquals(R.drawable.review_ico, icon("Rate Cash On Apps"));
		assertEquals(R.drawable.refer_ico, icon("Invite a Friend"));
		// Math Quest is not on the first page, so it shows only after the next page loads.
		assertNull(offer("Math Quest"));

		Driver.install("com.leafygames.wordgarden"); // installed while the dashboard shows
		// Each pass swipes up once and runs the looper, so the swipes repeat until Math Quest
		// appears or waitFor gives up after 20 s.
		waitFor(() -> {
			Driver.swipe(grid(), "up");
			return offer("Math Quest") != null;
		});
		assertEquals(Color.parseColor("#69bda3"), ((TextView) offer("Word Garden").findViewById(R.id.title)).getCurrentTextColor());
	}

	@Test
	public void installedAppOfferIsLeftOutAndCounted() {
		// Installed before sign-in, so the very first load already sees the package.
		Driver.install("com.coinsmith.budgetbuddy");
		signIn("dan.dash2@mail.example");
		assertNull(offer("Budget Buddy"));
		assertEquals("Total number of offers: " + (OFFERS - 1), header());
	}

	@Test
	public void serviceDownSaysSo() {
		signIn("dan.dash4@mail.example");
		// Set only after sign-in, so the first load succeeds and only the reload below meets the
		// down service.
		rewards.RewardsServer.start().down = true;
		login.pause().resume(); // the dashboard loads again
		waitForDialog(app.getString(R.string.sorry_something_wentwrong));
		assertFalse(grid().findViewById(R.id.progress).isShown());
	}

	@Test
	public void emptyFirstPageSaysSo() {
		rewards.RewardsServer server = rewards.RewardsServer.start();
		// The server is shared by every test in the JVM, so the finally block resumes all
		// campaigns even when an assertion fails.
		try {
			for (int id = 1; id <= OFFERS; id++) {
				server.endCampaign("" + id);
			}
			signIn("dan.dash3@mail.example");
			assertEquals("No offers available", ((TextView) grid().getChildAt(2)).getText().toString());
		} finally {
			for (int id = 1; id <= OFFERS; id++) {
				server.resumeCampaign("" + id);
			}
		}
	}
}
