/*
 * Robolectric tests of pages opened from rows of the signed-in screen: the contact form at row 4,
 * the invite page at row 3, and the FAQ, terms and privacy pages at rows 7, 11 and 10. Each test
 * seeds users and actions through the test server's API before opening the page. It then checks
 * what the page shows and which screens or dialogs its buttons start.
 */
package com.talvarex.cashonappsvn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PagesTest extends AppTestBase {

	/**
	 * Fills in the subject and message of the contact form and sends it. The wait ends when a
	 * result dialog exists, or at once for a blank message, which only raises a toast and leaves
	 * the dialog null.
	 */
	static SupportFragment contactUs(Login login, String subject, String message) {
		SupportFragment form = (SupportFragment) open(login, 4);
		((EditText) form.getView().findViewById(R.id.supportSubject)).setText(subject);
		((EditText) form.getView().findViewById(R.id.supportMessage)).setText(message);
		form.getView().findViewById(R.id.supportSend).performClick();
		waitFor(() -> form.dialog != null || message.trim().isEmpty());
		return form;
	}

	@Test
	public void contactUsSendsTheMessageToSupport() {
		Login login = signIn("lea@mail.example");
		SupportFragment form = contactUs(login, "Missing credits", "Word Garden gave me none.");
		assertTrue(shows(form.dialog, login.getString(R.string.Thanks_for_contacting)));
		form.dialog.findViewById(R.id.button2).performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	public void contactUsRefusesEmptyFieldsAndUnknownUsers() {
		Login login = signIn("max@mail.example");
		assertNull(contactUs(login, "Hello", " ").dialog);
		assertTrue(ShadowToast.showedToast("Please enter the subject and your message"));
		// A stored user id of 0 makes the send answer that the email is not yet verified.
		prefs().edit().putString("UserID", "0").commit();
		SupportFragment form = contactUs(login, "Hello", "Anyone there?");
		assertTrue(shows(form.dialog, login.getString(R.string.email_not_yet_verified)));
		rewards.RewardsServer.start().down = true;
		SupportFragment failed = contactUs(login, "Hello", "Anyone there?");
		assertTrue(shows(failed.dialog, login.getString(R.string.sorry_something_wentwrong)));
		// After the failure, the progress dialog is closed as well.
		assertFalse(failed.progressDialog.isShowing());
	}

	@Test
	public void inviteShowsReferralDataAndShares() throws Exception {
		// Signup returns the new user's invite code. The friend enters that code and downloads app
		// 4, so the page counts one friend and 1000 invite credits.
		String code = post("Signup", "user_email:ned@mail.example|social_provider:Facebook").getJSONObject("user_details").getString("user_invite_code");
		String friend = user("olu@mail.example");
		post("UpdateProfile", "user_id:" + friend + "|referral_code:" + code);
		post("Download", "user_id:" + friend + "|app_id:4");
		View page = open(signIn("ned@mail.example"), 3).getView();
		assertEquals(code, text(page, R.id.inviteCode));
		assertTrue(text(page, R.id.inviteBanner).contains(code));
		assertTrue(shows(page, "Friends who joined with your code: 1"));
		assertTrue(shows(page, "Credits earned from invites: 1000"));
		page.findViewById(R.id.inviteShare).performClick();
		// Share starts a chooser whose EXTRA_INTENT carries the real send intent, with the code in
		// its text.
		Intent share = shadowOf((Login) page.getContext()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
	}

	@Test
	public void faqTermsAndPrivacyLoadTheirPagesAndOpenGiftCards() throws Exception {
		// A user with a download of app 2 has the 3000 credits shown at the head of each page.
		user("pia@mail.example", "2");
		Login login = signIn("pia@mail.example");
		Object[][] pages = { { 7, "http://www.rewards.example/site/faq" },
				{ 11, "http://www.offerwall.example/site/termsandcondition" },
				{ 10, "http://www.rewards-portal.example/site/privacypolicy" } };
		for (Object[] p : pages) {
			View page = open(login, (Integer) p[0]).getView();
			WebView web = (WebView) page.findViewById(R.id.webView1);
			assertEquals(p[1], shadowOf(web).getLastLoadedUrl());
			// The progress bar stays visible until onPageFinished is called through the page's
			// WebViewClient.
			assertTrue(page.findViewById(R.id.progressBar1).isShown());
			shadowOf(web).getWebViewClient().onPageFinished(web, (String) p[1]);
			assertFalse(page.findViewById(R.id.progressBar1).isShown());
			assertEquals("3000 Credits", text(page, R.id.Credittitle));
			// Clearing earlier starts makes the two following reads the starts from the redeem
			// button and from the redeem wall.
			shadowOf(login).clearNextStartedActivities();
			page.findViewById(R.id.redeemBt).performClick();
			page.findViewById(R.id.RedeemWall).performClick();
			assertEquals(AppRewardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
			assertEquals(AppRewardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
