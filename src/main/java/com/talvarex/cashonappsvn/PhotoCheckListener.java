/*
 * Records each checkbox's checked state in the grid adapter's map, keyed by the Integer tag on the
 * checkbox; a later change to the same tag overwrites the stored value.
 */
package com.talvarex.cashonappsvn;

import android.widget.CompoundButton;

class PhotoCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PhotoGridAdapter adapter;

	PhotoCheckListener(PhotoGridAdapter gridAdapter) {
		this.adapter = gridAdapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.checkedStates.put((Integer) buttonView.getTag(), isChecked);
	}
}
