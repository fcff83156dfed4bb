/*
 * Web client for the live score page that hides the fragment's progress bar once a page finishes
 * loading.
 */
package com.talvarex.cashonappsvn;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LiveScoreWebClient extends WebViewClient {
	 final LiveScoreFragment fragment;
	 LiveScoreWebClient(LiveScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	    public void onPageFinished(WebView view, String url) {
		 // GONE also removes the bar from the layout, so it takes up no space.
		 fragment.progressBar.setVisibility(View.GONE);
	    }
	}
