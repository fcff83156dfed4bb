/*
 * Row click listener that RedeemHistoryAdapter.getView attaches to each row's parent layout; it
 * holds a reference to that adapter.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class RedeemHistoryItemClickListener implements View.OnClickListener {

	final RedeemHistoryAdapter adapter;

	  RedeemHistoryItemClickListener(RedeemHistoryAdapter redeemHistoryAdapter2) {
		this.adapter = redeemHistoryAdapter2;
	}

	  @Override
	  public void onClick(View v) {
	  }

	  
	 }
