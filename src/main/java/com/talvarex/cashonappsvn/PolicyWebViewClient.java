/*
 * Hides the fragment's progress bar once the policy page finishes loading. onCreateView assigns
 * progressBar before it creates this client.
 */
package com.talvarex.cashonappsvn;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PolicyWebViewClient extends WebViewClient {
    final PrivacyPolicyFragment fragment;

    PolicyWebViewClient(PrivacyPolicyFragment policyFragment) {
        fragment=policyFragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.progressBar.setVisibility(View.GONE);
    }

}
