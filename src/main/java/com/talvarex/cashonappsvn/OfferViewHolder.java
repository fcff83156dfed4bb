package com.talvarex.cashonappsvn;

import android.widget.TextView;

class OfferViewHolder  {
    TextView titleView;
    TextView subtitleView;
    TextView detailView;
    ScaleImageView icon;
    
}
