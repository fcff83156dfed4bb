/*
 * Click handler that opens AppRewardActivity from the given fragment's host activity as a new
 * task, then applies the pull-in animations to that transition.
 */
package com.talvarex.cashonappsvn;

import android.content.Intent;
import android.view.View;

class RedeemButtonClickListener implements View.OnClickListener {

	final RedeemListFragment fragment;

	  RedeemButtonClickListener(RedeemListFragment redeemListFragment) {
		this.fragment = redeemListFragment;
	}

	@Override
	  public void onClick(View v) {
	   Intent i=new Intent(fragment.getActivity(), AppRewardActivity.class);
	   i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   
	   fragment.startActivity(i);
	   // This runs right after startActivity so that the custom enter and exit animations apply to
	   // this launch.
	   fragment.getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.pull_in_right);
	  }

	  }
