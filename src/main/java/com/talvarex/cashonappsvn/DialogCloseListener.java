/*
 * Click handler that closes the screen by finishing whichever activity currently hosts the given
 * fragment.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {

	final RedeemListFragment fragment;

	  DialogCloseListener(RedeemListFragment redeemListFragment) {
		this.fragment = redeemListFragment;
	}

	@Override
	  public void onClick(View v) {
	 		fragment.getActivity().finish();	 
	 		
	  }

	  }
