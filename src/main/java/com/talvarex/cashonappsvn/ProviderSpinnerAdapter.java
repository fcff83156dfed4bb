/*
 * Spinner adapter over parallel label and image-resource arrays that displays only the text. The
 * ProviderImage view is still given its resource but is then set to GONE, in both the closed view
 * and the drop-down rows. Rows are reused through convertView and must contain views with ids
 * text1 and ProviderImage, and the drop-down row also sets the text to 16dip.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class ProviderSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
	private String[] labels;
	private int[] images;
	private LayoutInflater inflater;
	final RedeemActivity activity;
	private int layoutResId;
	Context context;
	public ProviderSpinnerAdapter(RedeemActivity redeemActivity, Context context, int layoutResId, String[] labels, int[] images) {

		activity = redeemActivity;
		this.labels = labels;
		this.images = images;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
		this.layoutResId = layoutResId;
	}
	@Override
	public int getCount() {
		// The item count follows labels.length, but the images array is read at the same positions
		// even when the label is null, so it must be at least as long.
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = convertView;
		if (row == null)
		{           
		    row = inflater.inflate(layoutResId, null);
		                  
		}
		String label = labels[position];
		int image = images[position];
		
        if(label != null)
        {
                TextView textView = (TextView)row.findViewById(R.id.text1);
                textView.setText(label);
                 
                ImageView imageView = (ImageView)row.findViewById(R.id.ProviderImage);
                imageView.setImageResource(image);
                // GONE removes the icon from the layout as well as from sight, and a reused row
                // keeps it hidden because nothing here makes it visible again.
                imageView.setVisibility(View.GONE);
        }
		
		return row;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
		View row = convertView;
        if (row == null)
        {           
            row = inflater.inflate(layoutResId, null);
                          
        }
        String label = labels[position];
        int image = images[position];
         
        if(label != null)
        {
                TextView textView = (TextView)row.findViewById(R.id.text1);
                textView.setText(label);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                ImageView imageView = (ImageView)row.findViewById(R.id.ProviderImage);
                imageView.setImageResource(image);
                imageView.setVisibility(View.GONE);
        }
         
        return row;     
}

}
