package com.talvarex.cashonappsvn;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final AppRewardActivity activity;

	BackClickListener2(AppRewardActivity appRewardActivity) {
		this.activity = appRewardActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
