/*
 * Feeds a navigation list whose first row is a credit-balance header and whose later rows pair
 * each title with the icon at the same index. The balance is read from shared preferences once, in
 * the constructor, so the header shows a new value only after a new adapter is built. getCount and
 * getView both shift by one to make room for the header.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DrawerAdapter extends BaseAdapter{

    private Context context;
    private String[] titles;
    private int[] icons;

    private LayoutInflater inflater;
    private String credits;

    /**
     * titles and icons are indexed together, so icons needs at least as many entries as titles.
     */
    public DrawerAdapter(Context context, String[] titles, int[] icons) {
        SharedPreferences prefs = context.getSharedPreferences("myPrefs",
                context.MODE_PRIVATE);
        credits = prefs.getString("UserCredit", "");
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The extra row is the header; for example, 3 titles give 4 rows at positions 0 to 3.
        return titles.length + 1;
    }

    @Override
    public Object getItem(int position) {
        // Items are identified only by their position and have no backing object.
        return position;

    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so no styling carries over between positions and
        // the else branch needn't undo the header's size changes.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.drawer_list_item, parent, false);

        LinearLayout parentListItem = (LinearLayout)itemView.findViewById(R.id.parentListItem);
        TextView titleView = (TextView) itemView.findViewById(R.id.title);
        TextView subTitleView = (TextView) itemView.findViewById(R.id.subtitle);
        ImageView imgView = (ImageView) itemView.findViewById(R.id.icon);

        // The first row shows the credit balance
        if (position == 0) {
            parentListItem.setBackgroundColor(Color.parseColor("#123d78"));
            parentListItem.getLayoutParams().height=140;
            imgView.getLayoutParams().height = 80;
            imgView.getLayoutParams().width = 80;
            imgView.setImageResource(R.drawable.wallet_white);
            titleView.setText(credits + " Credits");
            titleView.setTextColor(Color.parseColor("#ffffff"));
            subTitleView.setText("Tap here to redeem your credits.");
            subTitleView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            parentListItem.setBackgroundColor(Color.parseColor("#ffffff"));
            // Position 2 maps to titles[1] and icons[1].
            titleView.setText(titles[position - 1]);
            imgView.setImageResource(icons[position - 1]);
            subTitleView.setVisibility(View.GONE);
        }
        return itemView;
    }

}
