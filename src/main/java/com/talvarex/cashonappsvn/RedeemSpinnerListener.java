/*
 * Spinner selection handler that copies the chosen item's text and its matching SKU into the
 * redeem activity.
 */
package com.talvarex.cashonappsvn;

import android.view.View;
import android.widget.AdapterView;

class RedeemSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final RewardRedeemActivity act;
	

	RedeemSpinnerListener(RewardRedeemActivity activity) {

		act = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent.getItemAtPosition(position).toString() != null) {
			act.selectedPrice = parent.getItemAtPosition(position)
					.toString();
		}
		
		// skuValues must have an entry at every spinner position, in the same order.
		act.selectedSku = act.skuValues[position];
		
		// Quote characters become spaces rather than being removed.
		act.selectedSku = act.selectedSku.replace("\"", " ");
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
