/*
 * WebView client that hides the fragment's progress bar once a page finishes loading.
 */
package com.talvarex.cashonappsvn;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProgressHidingWebClient extends WebViewClient {
	
	final MembershipFragment fragment;
	
	ProgressHidingWebClient(MembershipFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
	   // Reads the fragment's progressBar field directly, so it must be set before any page load
	   // finishes.
	   fragment.progressBar.setVisibility(View.GONE);
	}
}
