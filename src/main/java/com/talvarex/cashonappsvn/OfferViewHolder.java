/*
 * Holds the views of one offer row: title, company name, credits and image.
 */
package com.talvarex.cashonappsvn;

import android.widget.TextView;

class OfferViewHolder  {
    TextView title;
    TextView companyName;
    TextView credits;
    ScaleImageView image;
    
}
