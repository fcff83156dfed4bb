/*
 * Groups the image, title and amount views of one reward row.
 */
package com.talvarex.cashonappsvn;

import android.widget.TextView;

class RewardViewHolder {
	ScaleImageView image;
	TextView title, amount ;
}
