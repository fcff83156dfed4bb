/*
 * Binds GiftCard rewards to staggered-grid rows and shows a styled message dialog. The constructor
 * reads ANDROID_ID and the stored UserID, then starts a RewardsFetchTask. That task fills items,
 * calls notifyDataSetChanged, and uses showMessage for empty or failed results. Each bound row
 * gets a RewardClickListener that holds that row's card.
 */
package com.talvarex.cashonappsvn;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvarex.cashonappsvn.image.ImageLoader;

import java.util.ArrayList;

public class RewardAdapter extends BaseAdapter {

	/**
	 * Raw list of GiftCard objects appended by RewardsFetchTask; getView casts each entry.
	 */
	ArrayList items = new ArrayList();
	FragmentManager host;

	String userId, deviceId;
	private ImageLoader imageLoader;

	static int counter = 0;
	StaggeredGridView gridView;

	Context context;
	private Application app;

	private int pageSize = 50;
	/**
	 * RewardsFetchTask posts to this base plus "/Rewards/".
	 */
	String baseUrl = "https://api.service.example/index.php/Api";

	Dialog dialog;
	private TextView titleView, messageView;
	private View okButton;
	private LinearLayout rewardLayout;

	public RewardAdapter(Context context, FragmentManager host,
			Application app, StaggeredGridView gridView) {
		this.host = host;
		this.context = context;
		this.app = app;

		// deviceId is set before the task starts because the task's background step encrypts
		// adapter.deviceId.
		deviceId = Settings.Secure.getString(
				this.context.getContentResolver(), Settings.Secure.ANDROID_ID);

		SharedPreferences prefs = this.context.getSharedPreferences("myPrefs",
				Context.MODE_PRIVATE);
		userId = prefs.getString("UserID", "");

		// Sends the user id and a fixed country name; an absent UserID goes out as an empty
		// string.
		new RewardsFetchTask(this).execute(new String[] { userId, "vietnam" });

		imageLoader = new ImageLoader(context);
		this.gridView = gridView;
	}

	/**
	 * Loads Raleway-Bold.otf from assets on each call; a fresh dialog replaces the dialog field,
	 * and the OK button's listener receives this adapter.
	 */
	public void showMessage(String title, String message) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_green);
		// transparent dialog background
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// ================ Custom Dialog Setup ==================

		titleView = (TextView) dialog.findViewById(R.id.textView2);
		messageView = (TextView) dialog.findViewById(R.id.textView1);
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"Raleway-Bold.otf");
		messageView.setTypeface(tf, Typeface.BOLD);
		titleView.setTypeface(tf, Typeface.BOLD);
		okButton = (Button) dialog.findViewById(R.id.button2);

		titleView.setText(title);
		messageView.setText(message);

		okButton.setOnClickListener(new RewardDialogDismissListener(this));

		dialog.setCanceledOnTouchOutside(false);

		dialog.show();

	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
	public View getView(final int position, View convertView,
			ViewGroup parentView) {
		RewardViewHolder holder;
		if (convertView == null) {
			holder = new RewardViewHolder();
			convertView = View.inflate(this.context,
					R.layout.row_staggered_reward, null);
			
			deviceId = Settings.Secure.getString(
					this.context.getContentResolver(), Settings.Secure.ANDROID_ID);

			holder.image = (ScaleImageView) convertView
					.findViewById(R.id.imageView1);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.amount = (TextView) convertView.findViewById(R.id.amount);
			// rewardLayout is an adapter field, not part of the holder, so both branches look it
			// up to point at the current row before the listener is attached.
			rewardLayout = (LinearLayout) convertView
					.findViewById(R.id.rwdparent);

			convertView.setTag(holder);
		} else {
			holder = (RewardViewHolder) convertView.getTag();
			rewardLayout = (LinearLayout) convertView
					.findViewById(R.id.rwdparent);
		}

		GiftCard rewardItem = (GiftCard) items
				.get(position);

		imageLoader.displayImage(rewardItem.getImageUrl(), holder.image);
		holder.title.setText(rewardItem.getName());

		// RewardsFetchTask prepares these two parts: a range card gives "[10" + " to 50]" = "[10
		// to 50]", and a fixed card gives its price followed by an empty string.
		holder.amount.setText(rewardItem.getPrice() + rewardItem.getPriceRangeEnd());

		SharedPreferences.Editor editor = this.context
				.getApplicationContext()
				.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit();

		editor.commit();
		// A new listener per bind captures this row's card, so a tap acts on the card shown.
		rewardLayout.setOnClickListener(new RewardClickListener(this,
				rewardItem));

		return convertView;
	}
}
