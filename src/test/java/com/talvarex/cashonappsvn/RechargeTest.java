/*
 * Exercises the mobile recharge screen, RedeemActivity, against the test base's rewards server: a
 * successful recharge reached from the profile screen, then pending, refused and failed recharges
 * started directly. After each attempt the screen text, the credits helper and the server's
 * UserHistory balance are compared, so all three must agree.
 */
package com.talvarex.cashonappsvn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RechargeTest extends AppTestBase {

	/**
	 * Clears the number and appends it one character at a time so that each edit reaches the
	 * field's listeners, while the amount is set in one go.
	 */
	static void fill(RedeemActivity screen, String number, String amount) {
		((EditText) screen.findViewById(R.id.rechargeNumber)).setText("");
		for (char c : number.toCharArray()) { // typed key by key
			((EditText) screen.findViewById(R.id.rechargeNumber)).append("" + c);
		}
		((EditText) screen.findViewById(R.id.rechargeAmount)).setText(amount);
	}

	@Test
	public void rechargeFromMyProfile() throws Exception {
		String id = user("lan@example.com", "1", "2");
		EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
		profile.findViewById(R.id.redeemBt).performClick();
		RedeemActivity screen = Robolectric.buildActivity(RedeemActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
		// This user starts with 5500 credits, shown as $5.50; a Rs. 5 recharge costs 5000, leaving
		// 5500 − 5000 = 500.
		assertEquals("For your 5500 credits, you can get mobile talktime worth $5.50.", text(screen, R.id.redeemCreditInfo));

		// The typed number contains a letter and a dash, and the history row expects it stored as
		// ten digits without them.
		fill(screen, "09a1234-5678", "5");
		((Spinner) screen.findViewById(R.id.operatorSpinner)).setSelection(1);
		assertEquals("You have recharged Rs. 5 using your 5000 credits.", tap(screen, R.id.redeemSubmit));
		assertEquals("500", credits());
		assertTrue(text(screen, R.id.redeemCreditInfo).startsWith("For your 500 credits"));
		// The newest UserHistory row records the cleaned phone, the operator at spinner index 1,
		// the 5000 credits spent and the prepaid type.
		JSONObject row = post("UserHistory", "user_id:" + id).getJSONArray("response").getJSONObject(0);
		assertEquals("0912345678 Mobifone 5000 Mobile recharge (prepaid)", row.getString("rdm_phone") + " "
				+ row.getString("rdm_operator") + " " + row.getString("rdm_credit") + " " + row.getString("rdm_type"));

		// In the result dialog, button3 starts a share chooser and button2 closes the screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pendingAndRefusedRecharges() throws Exception {
		String id = user("minh@example.com", "1", "2");
		RedeemActivity screen = Robolectric.buildActivity(RedeemActivity.class).setup().get();
		((Spinner) screen.findViewById(R.id.rechargeTypeSpinner)).setSelection(1);
		fill(screen, "0987654321", "2");
		assertTrue(tap(screen, R.id.redeemSubmit).contains("2000 credits for a mobile recharge worth Rs.2. Your transaction is still pending"));
		assertEquals("3500", credits());

		// A further recharge while one is pending gets pending_recharge, and one needing 4000
		// credits fails the balance check against 3500; neither changes the local or server
		// balance.
		fill(screen, "0987654321", "1");
		assertEquals(screen.getString(R.string.pending_recharge), tap(screen, R.id.redeemSubmit));
		fill(screen, "0911111111", "4");
		assertEquals("Insufficient credits: this recharge needs 4000 credits and you have 3500.", tap(screen, R.id.redeemSubmit));
		assertEquals("3500", credits());
		assertEquals("3500", post("UserHistory", "user_id:" + id).getString("user_available_credits"));
		assertTrue(text(screen, R.id.redeemCreditInfo).startsWith("For your 3500 credits"));
		// With the server down, the attempt shows sorry_something_wentwrong and the balance stays
		// at 3500.
		rewards.RewardsServer.start().down = true;
		fill(screen, "0987654321", "1");
		assertEquals(screen.getString(R.string.sorry_something_wentwrong), tap(screen, R.id.redeemSubmit));
		assertEquals("3500", credits());

		screen.findViewById(R.id.backlogo).performClick();
		assertTrue(screen.isFinishing());
	}
}
