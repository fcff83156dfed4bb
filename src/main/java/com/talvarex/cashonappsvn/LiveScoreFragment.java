/*
 * Shows the page named by the "livescoreurl" fragment argument in a WebView with JavaScript, DOM
 * storage and script-opened windows enabled. Page events go to a LiveScoreWebClient, which is
 * given this fragment.
 */
package com.talvarex.cashonappsvn;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;

public class LiveScoreFragment extends SherlockFragment{
	String liveScoreUrl;
	/**
	 * Package-visible so that LiveScoreWebClient, which receives this fragment, can reach it.
	 */
	ProgressBar progressBar;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.livescore_layout, container, false);
		WebView webView = (WebView) rootView.findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
	    webView.requestFocusFromTouch();
	    webView.getSettings().setDomStorageEnabled(true);
	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    webView.setVerticalScrollBarEnabled(false);
	    Bundle args = getArguments();
		// The fragment must be created with an arguments bundle; getArguments returns null
		// otherwise and this line throws.
		liveScoreUrl = args.getString("livescoreurl");
		System.out.println("Live url is "+liveScoreUrl);
		progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar1);
	    webView.loadUrl(liveScoreUrl);
	    webView.setWebViewClient(new LiveScoreWebClient(this));
		return rootView;
	}


}
