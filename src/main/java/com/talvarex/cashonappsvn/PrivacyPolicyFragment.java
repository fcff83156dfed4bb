/*
 * Builds the privacy policy screen. A WebView loads the policy URL while a progress bar shows, and
 * PolicyWebViewClient hides the bar when the page finishes. The screen also shows the user's
 * credit count, read from the myPrefs preferences, and offers a redeem button and a redeem area
 * that both open AppRewardActivity.
 */
package com.talvarex.cashonappsvn;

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

public class PrivacyPolicyFragment extends SherlockFragment {
    String policyUrl = "http://www.rewards-portal.example/site/privacypolicy";
    private String credits;
    private TextView creditTitle;
    private View redeemWall;
    private Button redeemButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View policyView = inflater.inflate(R.layout.pro_membership_layout, container, false);

        WebView policyWebView = (WebView) policyView.findViewById(R.id.webView1);
        // This must be assigned before the page can finish loading, because PolicyWebViewClient
        // reads the field directly.
        progressBar = (ProgressBar) policyView.findViewById(R.id.progressBar1);
        policyWebView.loadUrl(policyUrl);
        policyWebView.setWebViewClient(new PolicyWebViewClient(this));

        SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs",
                getActivity().MODE_PRIVATE);
        // The empty default means a user with no stored "UserCredit" value, which SignUpTask
        // writes, sees just " Credits".
        credits=prefs.getString("UserCredit", "");
        creditTitle=(TextView)policyView.findViewById(R.id.Credittitle);
        creditTitle.setText(credits+" Credits");
        redeemButton=(Button)policyView.findViewById(R.id.redeemBt);
        redeemButton.setOnClickListener(new PolicyRedeemButtonClickListener(this));

        redeemWall=(RelativeLayout)policyView.findViewById(R.id.RedeemWall);
        redeemWall.setOnClickListener(new PolicyRedeemWallClickListener(this));
        return policyView;
    }

    /**
     * This is package-private so that PolicyWebViewClient can hide it.
     */
    ProgressBar progressBar;
}
