/*
 * Sets the inherited termsUrl to the FAQ page's address on construction.
 */
package com.talvarex.cashonappsvn;

public class FaqFragment extends MembershipFragment {

	public FaqFragment() {
		termsUrl = "http://www.rewards.example/site/faq";
	}
}
