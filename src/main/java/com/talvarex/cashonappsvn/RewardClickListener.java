/*
 * Opens RewardRedeemActivity for the tapped gift card when a network is available, and otherwise
 * shows the adapter's no-network message. The card's fields travel as Intent extras for the redeem
 * screen to read.
 */
package com.talvarex.cashonappsvn;

import android.content.Intent;
import android.view.View;

class RewardClickListener implements View.OnClickListener {
	private final GiftCard item;
	final RewardAdapter adapter;

	RewardClickListener(RewardAdapter adapt, GiftCard rewardItem) {
		adapter = adapt;
		item = rewardItem;
	}

	@Override
	public void onClick(View v) {

		NetworkChecker networkChecker = new NetworkChecker();

		if (networkChecker.isNetworkAvailable(adapter.context)) {

			Intent intent = new Intent(adapter.context,
					RewardRedeemActivity.class);
			intent.putExtra("rwdname", item.getName());
			intent.putExtra("rwd_amount", item.getPrice() + " - "
					+ item.getPriceRangeEnd());
	
			// RewardsFetchTask sets min and max prices only for cards whose unit_price is "-1".
			intent.putExtra("rwd_min_price", item.getMinPrice());
			intent.putExtra("rwd_max_price", item.getMaxPrice());
			intent.putExtra("unit_price", item.getUnitPrice());
			intent.putExtra("sku_value", item.getSku());
			intent.putExtra("brand_index", item.getBrandIndex());
			intent.putExtra("currency_type", item.getCurrencyType());
			intent.putExtra("rwd_img_url", item.getImageUrl());

			adapter.context.startActivity(intent);

		} else {
			adapter.showMessage("Reward Center",
					"No network connection available! Please check your connection settings and try again.");
		}

	}

}
