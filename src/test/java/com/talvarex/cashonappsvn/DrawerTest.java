/*
 * Drives the navigation drawer of a signed-in Login: opening and closing it with the home image,
 * the fragment, title and saved position for each row, the rows that start activities, the credit
 * refresh on an offer's screen while the service is down, and the Help row's chain of hint
 * dialogs.
 */
package com.talvarex.cashonappsvn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DrawerTest extends AppTestBase {

	/**
	 * Names the next started activity by its class when the intent has a component, otherwise by
	 * its action and data, which is how the store link opened outside the app shows up.
	 */
	static String started(Login login) {
		Intent next = shadowOf(login).getNextStartedActivity();
		return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
	}

	@Test
	public void rowsOpenTheirScreensWithTheirTitles() throws Exception {
		// Credits this new account for offer 1 before sign-in, so the drawer's first row shows its
		// credit total.
		user("fay@mail.example", "1");
		Login login = signIn("fay@mail.example");
		// Drops the activities that sign-in queued, so started reads only the ones the drawer rows
		// start.
		shadowOf(login).clearNextStartedActivities();
		View home = login.findViewById(R.id.homeImage);
		home.performClick();
		waitFor(() -> true);
		assertTrue(login.drawerList.isShown());
		assertEquals("2500 Credits", text(login.drawerList.getChildAt(0), R.id.title));
		home.performClick();
		assertFalse(login.drawerList.isShown());

		// Each entry holds the drawer row, the title expected in the actioncredit view, and the
		// fragment class put in the content frame; the row number must also be saved as
		// fragmentposition.
		Object[][] rows = { { 1, "Dashboard", DashboardFragment.class }, { 3, "Invite to Earn", InviteFragment.class },
				{ 4, "Contact Us", SupportFragment.class }, { 7, "FAQ", FaqFragment.class },
				{ 8, "Credits Histroy", DownloadedAppFragment.class }, { 9, "Redeem Histroy", RedeemListFragment.class },
				{ 10, "Privacy Policy", PrivacyPolicyFragment.class }, { 11, "Terms & Conditions", MembershipFragment.class } };
		for (Object[] row : rows) {
			assertEquals(row[2], open(login, (Integer) row[0]).getClass());
			assertEquals(row[1], text(login.getWindow().getDecorView(), R.id.actioncredit));
			assertEquals("" + row[0], prefs().getString("fragmentposition", ""));
		}
		// Rows 0, 2 and 5 start activities instead of replacing the content frame.
		open(login, 0);
		assertEquals(RedeemActivity.class.getName(), started(login));
		open(login, 2);
		assertEquals(EditProfileActivity.class.getName(), started(login));
		open(login, 5);
		assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.talvarex.cashonappsvn&reviewId", started(login));
	}

	@Test
	public void creditRefreshWithTheServiceDownStopsSpinning() throws Exception {
		signIn("hal@mail.example");
		AppDetailFragment detail = open("Budget Buddy");
		rewards.RewardsServer.start().down = true;
		detail.findViewById(R.id.refresh).performClick();
		assertTrue(detail.progressBar.isShown());
		// awaitTasks waits for the refresh task on the serial executor, and waitFor then runs the
		// looper so the task's result is posted.
		awaitTasks();
		waitFor(() -> true);
		assertFalse(detail.progressBar.isShown());
		// This account was never credited, so the label still reads 0 Credits after the failed
		// refresh.
		assertEquals("0 Credits", text(detail, R.id.Credittitle));
	}

	@Test
	public void helpShowsTheDashboardAndItsHintChain() {
		Login login = signIn("gus@mail.example");
		// Row 6 opens the same DashboardFragment, but under the title Help.
		assertEquals(DashboardFragment.class, open(login, 6).getClass());
		assertEquals("Help", text(login.getWindow().getDecorView(), R.id.actioncredit));
		// Each hint must be showing in login.dialog, and tapping its second button moves on to the
		// next hint.
		for (String hint : new String[] { "tabs", "credit balance", "Tap Redeem", "menu button", "Tap an offer" }) {
			assertTrue(hint, shows(login.dialog, hint));
			login.dialog.findViewById(R.id.button2).performClick();
		}
		assertEquals("DONE", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button2));
		assertFalse(login.dialog.isShowing());
	}
}
