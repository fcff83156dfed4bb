/*
 * Tests taking offers from AppDetailFragment, each test with its own signed-in user. It covers
 * storing a taken offer in LaunchAppDatabase and opening either its tracking link or, for an offer
 * without its own offer id, its store page. It also covers a finished campaign and a down service,
 * an app that is already installed, a pending offer's dashboard row and a second take of it, and
 * sharing the invite code.
 */
package com.talvarex.cashonappsvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TakeOfferTest extends AppTestBase {

	@Test
	public void takingAnOfferStoresItAndOpensItsLink() {
		signIn("tam.take1@mail.example");
		AppDetailFragment detail = open("Budget Buddy");
		// InstallApp opens a confirmation dialog; button2 confirms, the user's tracking link is
		// opened, and the offer is stored under its package name with its name and 3000 credits.
		detail.findViewById(R.id.InstallApp).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Cash On Apps", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textView2));
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		assertEquals("https://api.rewards.example/track/102?user_id=" + prefs().getString("UserID", ""), opened(detail));
		RewardItem stored = new LaunchAppDatabase(app).open().getRewardItem("com.coinsmith.budgetbuddy");
		assertEquals("Budget Buddy", stored.getName());
		assertEquals("3000", stored.getCredits());

		Driver.swipe(detail.findViewById(R.id.pager), "left"); // an offer without its own offer id: the store page
		waitFor(() -> text(detail, R.id.name).equals("Trail Tracker"));
		take(detail);
		assertEquals("market://details?id=com.northpath.trailtracker", opened(detail));
	}

	@Test
	public void finishedCampaign() {
		signIn("tam.take2@mail.example");
		AppDetailFragment detail = open("Quick Recipes");
		// Campaign 4 is ended on the shared server and resumed in finally, so later tests find it
		// running even if an assertion here fails.
		rewards.RewardsServer.start().endCampaign("4");
		try {
			take(detail);
			waitForDialog(detail.getString(R.string.sorry_compaign_over));
			ShadowDialog.getLatestDialog().cancel();
			rewards.RewardsServer.start().down = true; // the service fails: the wait ends with an error
			take(detail);
			waitForDialog(detail.getString(R.string.sorry_something_wentwrong));
			ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
			// After the error dialog is dismissed, no progress dialog may still be showing.
			assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof ProgressDialog));
		} finally {
			rewards.RewardsServer.start().resumeCampaign("4");
		}
	}

	@Test
	public void appInstalledAlready() {
		signIn("tam.take3@mail.example");
		AppDetailFragment detail = open("Word Garden");
		// Once the package counts as installed, taking the offer gives elready_earned_credits.
		Driver.install("com.leafygames.wordgarden");
		take(detail);
		waitForDialog(detail.getString(R.string.elready_earned_credits));
	}

	@Test
	public void pendingOffer() {
		signIn("tam.take4@mail.example");
		take(open("Budget Buddy"));
		// Waits for the take's dialog to close; the dashboard row of the taken offer must then
		// show the pending icon with textView2 hidden.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		showDashboard();
		View pending = offer("Budget Buddy");
		assertEquals(R.drawable.pending_ico,
				shadowOf(((ImageView) pending.findViewById(R.id.downloadicon)).getDrawable()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, pending.findViewById(R.id.textView2).getVisibility());

		AppDetailFragment detail = open("Word Garden");
		Driver.swipe(detail.findViewById(R.id.pager), "left");
		waitFor(() -> text(detail, R.id.name).equals("Budget Buddy"));
		// Taking the pending offer again from the pager: confirming closes the dialog and opens no
		// other, since the latest dialog remains the same object.
		detail.findViewById(R.id.InstallApp).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button2).performClick();
		waitFor(() -> true);
		assertFalse(dialog.isShowing());
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void referAFriendSharesTheInviteCode() {
		signIn("tam.take5@mail.example");
		AppDetailFragment detail = open("Invite a Friend");
		// The invite offer's button reads Earn Credits and starts a chooser whose wrapped intent's
		// text carries the user's referral code.
		assertEquals("Earn Credits", text(detail, R.id.InstallApp));
		detail.findViewById(R.id.InstallApp).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("referral code " + prefs().getString("FriendInviteCode", "?")));
	}
}
