/*
 * Shows the user's invite code, the number of friends who joined with it and the credits earned,
 * all read from the private preferences. When the share button is tapped, it shares an invite text
 * through the system chooser. The code read in onCreateView is kept in a field because
 * shareInvite, run later from onClick, builds its message from it.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class InviteFragment extends Fragment implements View.OnClickListener {

	TextView bannerText, inviteCodeText, downloadCountText, referralCreditsText;
	Button shareButton;
	String inviteCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.invite_fragment, container, false);

		SharedPreferences myPrefs = getActivity().getSharedPreferences("myPrefs",
				Context.MODE_PRIVATE);
		// Defaults to an empty code when none has been stored, in which case the share text
		// carries no code.
		inviteCode = myPrefs.getString("UserInviteCode", "");
		// The counts are stored as strings and shown as given, with 0 when absent.
		String downloads = myPrefs.getString("UserDownloadCount", "0");
		String referralCredits = myPrefs.getString("UserReferrerCredits", "0");

		bannerText = (TextView) rootView.findViewById(R.id.inviteBanner);
		inviteCodeText = (TextView) rootView.findViewById(R.id.inviteCode);
		downloadCountText = (TextView) rootView.findViewById(R.id.inviteDownloads);
		referralCreditsText = (TextView) rootView.findViewById(R.id.inviteCredits);
		shareButton = (Button) rootView.findViewById(R.id.inviteShare);

		bannerText.setText(myPrefs.getString("referalBannerText", ""));
		inviteCodeText.setText(inviteCode);
		downloadCountText.setText("Friends who joined with your code: " + downloads);
		referralCreditsText.setText("Credits earned from invites: " + referralCredits);
		shareButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		shareInvite();
	}

	void shareInvite() {
		// ACTION_SEND with text/plain lets any app that accepts plain text take the message, and
		// createChooser makes the user pick one each time.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Try Out Cash On Apps!");
		String shareBody = "Earn mobile recharge by exploring new apps!\n Download, Cash On Apps to get started!\n Remember to use my referral code "
				+ inviteCode
				+ "\n Please sign up here. https://play.google.com/store/apps/details?id=com.talvarex.cashonapps";
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(shareIntent,
				getResources().getString(R.string.try_out_coa)));
	}
}
