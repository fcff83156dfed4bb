/*
 * Binds redeem history entries, given as a list of RedeemItem, to rows of the row_redhistory_demo
 * layout, using a view holder stored in each row's tag. For each position it loads the item's
 * image URL into the thumbnail through an ImageLoader owned by the adapter and fills the title,
 * subtitle, credit and description text. It also attaches a RedeemHistoryItemClickListener to the
 * row's parent layout.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class RedeemHistoryAdapter extends ArrayAdapter {

	private com.talvarex.cashonappsvn.image.ImageLoader imageLoader;
    Context context;
    int layoutResId;
    List items;
    private LinearLayout parentLayout;
    public RedeemHistoryAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context=context;
        layoutResId=resource;
        items=objects;
        
		imageLoader = new com.talvarex.cashonappsvn.image.ImageLoader(
				context);
    }
    
    @Override
   public View getView(int position, View convertView, ViewGroup parent) {
    	RedeemHistoryViewHolder viewHolder;
        View rowView = null;
        // Only freshly inflated rows look up their child views; a reused convertView already
        // carries its holder in the tag, so the lookups are skipped.
        if (convertView == null) {
        	rowView = LayoutInflater.from(getContext()).inflate(R.layout.row_redhistory_demo, null);
            // configure view holder
        	
        	viewHolder = new RedeemHistoryViewHolder();
        	viewHolder.thumbnail = (ScaleImageView) rowView.findViewById(R.id.imageView1);
        	viewHolder.title = (TextView) rowView.findViewById(R.id.title);
        	viewHolder.subtitle = (TextView) rowView.findViewById(R.id.textView1);
        	viewHolder.credits = (TextView) rowView.findViewById(R.id.credit);
        	viewHolder.amount = (TextView) rowView.findViewById(R.id.textView2);
        	
        	rowView.setTag(viewHolder);
            
        }else {
        	rowView = convertView;
        }
        
        // fill data
	    viewHolder = (RedeemHistoryViewHolder) rowView.getTag();
	    // Items are cast to RedeemItem, so the list must hold only that type or a
	    // ClassCastException is thrown here.
	    RedeemItem appItem=(RedeemItem) items.get(position);
	    imageLoader.displayImage(appItem.getImageUrl(), viewHolder.thumbnail);
	    viewHolder.title.setText(appItem.getTitle());
	    viewHolder.subtitle.setText(appItem.getSubtitle());
	    // The credit shows as the raw string plus a suffix, e.g. "120" becomes "120 Credits".
	    viewHolder.credits.setText(appItem.getCredit()+" Credits");
	    viewHolder.amount.setText(appItem.getDescription());
	    parentLayout = (LinearLayout)rowView.findViewById(R.id.parent);
    	parentLayout.setOnClickListener(new RedeemHistoryItemClickListener(this));
        return rowView;
    }
   
}
