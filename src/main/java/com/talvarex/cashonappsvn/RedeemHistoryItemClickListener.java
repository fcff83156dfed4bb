package com.talvarex.cashonappsvn;

import android.view.View;

class RedeemHistoryItemClickListener implements View.OnClickListener {

	final RedeemHistoryAdapter2 adapter;

	  RedeemHistoryItemClickListener(RedeemHistoryAdapter2 redeemHistoryAdapter2) {
		this.adapter = redeemHistoryAdapter2;
	}

	  @Override
	  public void onClick(View v) {
	  }

	  
	 }
