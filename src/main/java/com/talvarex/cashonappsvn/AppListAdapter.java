/*
 * Fills each chooser row, a platform select-dialog TextView that ArrayAdapter's own getView
 * creates or recycles, with the item's title and its icon drawn at the left, 32 dp square.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Rows of the crop-app chooser: the app's icon and name. */
class AppListAdapter extends ArrayAdapter<AppListItem> {

	AppListAdapter(Context context, ArrayList<AppListItem> items) {
		super(context, android.R.layout.select_dialog_item, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		AppListItem item = getItem(position);
		// At density 2.0 this gives 64 px, and the padding below gives 16 px.
		int size = Math.round(32 * getContext().getResources().getDisplayMetrics().density);
		// setCompoundDrawables draws with the bounds set here, not the icon's intrinsic size.
		item.icon.setBounds(0, 0, size, size);
		row.setCompoundDrawables(item.icon, null, null, null);
		row.setCompoundDrawablePadding(size / 4);
		row.setText(item.title);
		return row;
	}
}
