/*
 * Builds the membership screen. It loads the terms page into a web view whose client is given this
 * fragment and shows the credit balance cached in "myPrefs". It also attaches the redeem button
 * and the redeem wall to click listeners that receive this fragment.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

public class MembershipFragment extends SherlockFragment {
	
	private TextView creditTitle;
	private String credits;
	String termsUrl = "http://www.offerwall.example/site/termsandcondition";
	/**
	 * Not private, so classes in this package that are handed this fragment can reach the bar.
	 */
	ProgressBar progressBar;
	private Button redeemButton;
	private RelativeLayout redeemWall;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.pro_membership_layout, container,
				false);		
	
		WebView webView = (WebView) v.findViewById(R.id.webView1);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);

		webView.loadUrl(termsUrl);
		webView.setWebViewClient(new ProgressHidingWebClient(this));
		
		SharedPreferences credit = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		// The balance is the one AppDetailUserInfoTask cached; before any successful fetch the
		// default "" makes the title read " Credits".
		credits = credit.getString("UserCredit", "");
		
		creditTitle = (TextView) v.findViewById(R.id.Credittitle);		
		creditTitle.setText(credits + " Credits");
		
		redeemButton = (Button)v.findViewById(R.id.redeemBt);
		redeemButton.setOnClickListener(new OpenRewardsClickListener(this));
		redeemWall = (RelativeLayout)v.findViewById(R.id.RedeemWall);
		redeemWall.setOnClickListener(new OpenRewardsWallClickListener(this));
		
		return v;
	}


}
