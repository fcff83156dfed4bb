/*
 * Robolectric tests of redeeming credits for gift cards. The reward grid loads from the test
 * rewards server, and a tapped card opens the redeem screen. Submitting checks the price against
 * the credits, the stored rate and the server's answer. Users made with two downloads hold 5500
 * credits, which the default rate turns into $5.50, so 1000 credits make one dollar.
 */
package com.talvarex.cashonappsvn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GiftCardTest extends AppTestBase {

	/**
	 * Opens the reward screen and waits until its adapter holds at least one reward, so later taps
	 * on the grid find children.
	 */
	static AppRewardActivity rewards() {
		AppRewardActivity screen = Robolectric.buildActivity(AppRewardActivity.class).setup().get();
		waitFor(() -> screen.adapter.getCount() > 0);
		return screen;
	}

	/** Taps the reward at that place of the grid (after its header and footer) and opens the screen it starts. */
	static RewardRedeemActivity open(AppRewardActivity screen, int reward) {
		((ViewGroup) screen.findViewById(R.id.staggeredGridView1)).getChildAt(2 + reward).performClick();
		// The redeem screen is built from the intent the tapped grid item started, so it receives
		// the chosen reward.
		return Robolectric.buildActivity(RewardRedeemActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
	}

	@Test
	public void giftCardsAreListedForTheCredits() throws Exception {
		user("hoa@example.com", "1", "2");
		AppRewardActivity screen = rewards();
		assertEquals("For your 5500 credits, you can redeem gift card(s) worth $5.50.", screen.notifyView.getText().toString());
		// Four rewards fill children 2 to 5, so child 2 is the first reward and child 5 the last.
		waitFor(() -> screen.adapter.getCount() == 4);
		ViewGroup grid = (ViewGroup) screen.findViewById(R.id.staggeredGridView1);
		assertEquals("Visa Prepaid Card", text(grid.getChildAt(5), R.id.title));
		assertEquals("$5,$10,$25", text(grid.getChildAt(2), R.id.amount));
		assertEquals(View.INVISIBLE, screen.loadingBar.getVisibility());
		screen.findViewById(R.id.backlogo).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void fixedPriceCard() throws Exception {
		user("binh@example.com", "1", "2");
		AppRewardActivity screen = rewards();
		// network(null) returns the connection it replaced, which is kept to restore the network
		// before opening a card.
		NetworkInfo on = network(null);
		assertTrue(tap(screen, R.id.rwdparent).startsWith("No network connection available!"));
		assertNull(shadowOf(screen).getNextStartedActivity());

		network(on);
		RewardRedeemActivity card = open(screen, 0);
		Spinner prices = (Spinner) card.findViewById(R.id.rwdspinner);
		prices.setSelection(2);
		waitFor(() -> true);
		assertEquals("$25", prices.getSelectedItem());
		// A $25 card needs 25000 credits, far above the 5500 held.
		assertTrue(tap(card, R.id.submit).startsWith("Sorry, you don't have sufficient credits"));
		prices.setSelection(0);
		waitFor(() -> true);
		// The $5 card costs 5000 credits and leaves 5500 - 5000 = 500, which both the screen and
		// the stored value must show.
		assertEquals("You have purchased Amazon.com Gift Card * for $5 by your 5000 credits. You will receive an email with your gift code.",
				tap(card, R.id.submit));
		assertEquals("My Credits: 500", card.creditsText.getText().toString());
		assertEquals("500", credits());
	}

	@Test
	public void refusedByService() throws Exception {
		String id = user("chi@example.com", "1", "2");
		// A recharge of amount 1 posted straight to the server lowers the server balance to 4500
		// while the phone still stores 5500. The server then refuses the 5000-credit card, and the
		// stored credits stay unchanged.
		post("Redeem", "user_id:" + id + "|servicenumber:0912345678|amount:1|operator:Viettel|service_type:prepaid"); // on another phone
		RewardRedeemActivity card = open(rewards(), 0);
		assertEquals("Insufficient credits: this gift card needs 5000 credits and you have 4500.", tap(card, R.id.submit));
		assertEquals("5500", credits());
	}

	@Test
	public void serviceDownAndStoredRate() throws Exception {
		user("duc@example.com", "1", "2");
		RewardRedeemActivity card = open(rewards(), 0);
		rewards.RewardsServer.start().down = true;
		assertEquals(card.getString(R.string.sorry_something_wentwrong), tap(card, R.id.submit));
		// The error dialog is closed before a fresh reward screen is built, which must show the
		// same error with its loading bar hidden.
		card.dialog.findViewById(R.id.button2).performClick();
		AppRewardActivity screen = Robolectric.buildActivity(AppRewardActivity.class).setup().get();
		waitForDialog(screen.getString(R.string.sorry_something_wentwrong));
		assertEquals(View.INVISIBLE, screen.loadingBar.getVisibility());

		rewards.RewardsServer.start().down = false;
		prefs().edit().putString("CurrencyCredit", "2000").commit(); // 5500 credits are worth $2.75
		// The $5 card is worth more than those $2.75, so the submit is refused on the phone and
		// the stored credits stay at 5500.
		assertTrue(tap(open(rewards(), 0), R.id.submit).startsWith("Sorry, you don't have sufficient credits"));
		assertEquals("5500", credits());
	}

	@Test
	public void priceRangeCard() throws Exception {
		user("an@example.com", "1", "2");
		RewardRedeemActivity card = open(rewards(), 2);
		assertEquals("Enter amount within $5 - $100", card.rangeText.getText().toString());
		// An empty amount is refused first, then 101, which lies above the $100 limit.
		card.findViewById(R.id.submit).performClick();
		assertEquals("Enter valid amount", ShadowToast.getTextOfLatestToast());
		card.amountInput.setText("101");
		card.findViewById(R.id.submit).performClick();
		assertEquals("Enter amount within 5.0 - 100.0", ShadowToast.getTextOfLatestToast());
		card.amountInput.setText("6");
		// $6 needs 6000 credits, above 5500. $5.5 costs exactly 5500 and leaves 0.
		assertTrue(tap(card, R.id.submit).startsWith("Sorry, you don't have sufficient credits"));
		card.amountInput.setText("5.5");
		assertEquals("You have purchased Best Buy for $5.5 by your 5500 credits. You will receive an email with your gift code.",
				tap(card, R.id.submit));
		assertEquals("My Credits: 0", card.creditsText.getText().toString());
		assertEquals("0", credits());
	}
}
