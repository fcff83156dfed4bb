package com.talvarex.cashonappsvn;

/** After a recharge, OK leaves the recharge screen. */
class PostRedeemHelper {

	static void handle(RedeemActivity activity, Object unused) {
		activity.finish();
	}
}
