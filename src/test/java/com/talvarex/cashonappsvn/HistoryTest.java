/*
 * Robolectric tests of the two history pages opened from the signed-in screen: row 8 lists
 * credited offers and row 9 lists redemptions, each with its total. Both pages are also checked
 * when empty, with the rewards server down and with no network. With no network, the dialog's
 * button closes the sign-in screen.
 */
package com.talvarex.cashonappsvn;

import static org.junit.Assert.*;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HistoryTest extends AppTestBase {

	/**
	 * Opens the page at that row and waits until its progress view is gone, so the list is filled
	 * before anything is asserted.
	 */
	static View page(Login login, int row) {
		View page = open(login, row).getView();
		waitFor(() -> page.findViewById(R.id.progress).getVisibility() == View.GONE);
		return page;
	}

	@Test
	public void creditsHistoryListsCreditedOffersAndEarnedTotal() throws Exception {
		user("hal@mail.example", "1", "2");
		View page = page(signIn("hal@mail.example"), 8);
		assertTrue(shows(page, "Word Garden"));
		assertTrue(shows(page, "Budget Buddy"));
		assertTrue(shows(page, "3000 Credits"));
		// Credited rows carry today's date in year-month-day form.
		assertTrue(shows(page, new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		// The two credited offers add up to the 5500 total shown at the page head.
		assertEquals("5500", text(page, R.id.usertotalcredit));
		assertFalse(shows(page, "You are yet to download any apps."));
	}

	@Test
	public void creditsHistoryEmptyAndOffline() {
		Login login = signIn("ivy@mail.example");
		assertTrue(shows(page(login, 8), "You are yet to download any apps."));
		rewards.RewardsServer.start().down = true;
		page(login, 8);
		assertTrue(shows(ShadowDialog.getLatestDialog(), login.getString(R.string.sorry_something_wentwrong)));
		network(null);
		open(login, 8);
		assertTrue(shows(ShadowDialog.getLatestDialog(), login.getString(R.string.no_network_connection)));
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	public void redeemHistoryListsRechargesAndCardsAndRedeemedTotal() throws Exception {
		String id = user("jo@mail.example", "1", "2", "3");
		// The amount-2 recharge shows as 2000 credits and the gift card of amount 500 as 5000
		// credits, 7000 in all.
		post("Redeem", "user_id:" + id + "|servicenumber:0912345678|amount:2|operator:Viettel|service_type:prepaid");
		post("PostRewards", "user_id:" + id + "|sku:AMZ-5|unit_price:500|amount:500");
		View page = page(signIn("jo@mail.example"), 9);
		assertTrue(shows(page, "0912345678"));
		assertTrue(shows(page, "2000 Credits"));
		assertTrue(shows(page, "Gift card"));
		assertTrue(shows(page, "5000 Credits"));
		assertEquals("7000", text(page, R.id.usertotalcredit));
	}

	@Test
	public void redeemHistoryEmptyAndOffline() {
		Login login = signIn("kim@mail.example");
		assertTrue(shows(page(login, 9), "You are yet to redeem your credits."));
		rewards.RewardsServer.start().down = true;
		View page = open(login, 9).getView();
		waitForDialog(login.getString(R.string.sorry_something_wentwrong));
		// With the server down, the progress view is hidden again once the error dialog appears.
		assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
		network(null);
		open(login, 9);
		assertTrue(shows(ShadowDialog.getLatestDialog(), login.getString(R.string.no_network_connection)));
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		assertTrue(login.isFinishing());
	}
}
