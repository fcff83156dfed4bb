package com.talvarex.cashonappsvn;

import android.content.Intent;
import android.view.View;

class RewardClickListener implements View.OnClickListener {
	private final RedeemHistoryEntry item;
	final RewardAdapter adapter;

	RewardClickListener(RewardAdapter adapt, RedeemHistoryEntry rewardItem) {
		adapter = adapt;
		item = rewardItem;
	}

	@Override
	public void onClick(View v) {

		NetworkChecker networkChecker = new NetworkChecker();

		if (networkChecker.isNetworkAvailable(adapter.context)) {

			Intent intent = new Intent(adapter.context,
					RewardRedeemActivity.class);
			intent.putExtra("rwdname", item.getAmount());
			intent.putExtra("rwd_amount", item.getPhone() + " - "
					+ item.getOperator());
	
			intent.putExtra("rwd_min_price", item.getImageUrl());
			intent.putExtra("rwd_max_price", item.getType());
			intent.putExtra("unit_price", item.getDescription());
			intent.putExtra("sku_value", item.getImageLink());
			intent.putExtra("brand_index", item.getNote());
			intent.putExtra("currency_type", item.getModifiedDate());
			intent.putExtra("rwd_img_url", item.getCredit());

			adapter.context.startActivity(intent);

		} else {
			adapter.showMessage("Reward Center",
					"No network connection available! Please check your connection settings and try again.");
		}

	}

}
