/*
 * Groups a ScaleImageView thumbnail and four TextViews so one row's views are held together.
 */
package com.talvarex.cashonappsvn;

import android.widget.TextView;

class RedeemHistoryViewHolder {
	
	ScaleImageView thumbnail;
	TextView title;
	TextView subtitle;
	TextView amount;
	TextView credits;

}
