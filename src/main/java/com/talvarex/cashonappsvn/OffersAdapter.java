/*
 * Binds AppItem offers from the offers list to staggered-grid rows and shows the app's message
 * dialog. The constructor reads the device's ANDROID_ID and starts an OffersFetchTask for page 0.
 * getView then picks each row's icon and colors from offer type, download status and whether the
 * package is installed, and attaches an OfferClickListener. That listener calls back into
 * isPackageInstalled, showMessage and context, so these stay package-visible. statusLayout,
 * downloadIcon, parentLayout and the dialog views are fields that hold whatever row or dialog was
 * handled last.
 */
package com.talvarex.cashonappsvn;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvarex.cashonappsvn.image.ImageLoader;

import java.util.ArrayList;

public class OffersAdapter extends BaseAdapter {

	/**
	 * Raw list of AppItem objects; getView casts each entry, so anything else added here fails at
	 * bind time.
	 */
	ArrayList offers = new ArrayList();
	LinearLayout statusLayout;
	FragmentManager fragmentManager;

	String userId, deviceId;
	int requestedStart;
	private ImageLoader imageLoader;

	StaggeredGridView gridView;
	ImageView downloadIcon;

	Context context;
	private Application app;
	/**
	 * Total offer count as a decimal string; getView parses it, so it must be set before the rows
	 * at positions 0, 4, 8 and so on are bound.
	 */
	public String totalOffers;

	private int pageSize = 50;
	String baseUrl = "https://api.service.example/index.php/Api";

	Dialog dialog;
	private TextView titleView, messageView;
	private View okButton;
	private LinearLayout parentLayout;

	/**
	 * Subtracted from totalOffers in the count toast; this class only reads it.
	 */
	int offset = 0;

	public OffersAdapter(Context context, Application app,
			FragmentManager fragmentManager, StaggeredGridView gridView) {
		this.fragmentManager = fragmentManager;
		this.context = context;

		deviceId = Settings.Secure.getString(
				this.context.getContentResolver(), Settings.Secure.ANDROID_ID);

		this.app = app;
		loadOffers(0);

		imageLoader = new ImageLoader(context);
		this.gridView = gridView;
	}

	/**
	 * Asks PackageManager for the package: NameNotFoundException means not installed, and any
	 * successful lookup counts as installed.
	 */
	boolean isPackageInstalled(String packagename) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}

	}

	/**
	 * Re-reads UserID from myPrefs on each call, so an ID saved after construction is used by the
	 * next page; an absent ID is sent as an empty string. Arguments reach OffersFetchTask in the
	 * order user id, page, DashboardFragment.PAGE_SIZE, country.
	 */
	public void loadOffers(final int page) {

		SharedPreferences prefs = this.context.getSharedPreferences("myPrefs",
				Context.MODE_PRIVATE);
		userId = prefs.getString("UserID", "");
		final String countryName = "vietnam";

		new OffersFetchTask(this).execute(new String[] { userId,
				String.valueOf(page), String.valueOf(DashboardFragment.PAGE_SIZE), countryName });

	}

	/**
	 * Builds a fresh dialog on each call and replaces the dialog field, so the field refers to the
	 * last dialog shown; the OK button's OfferDialogDismissListener receives this adapter.
	 * Touching outside the dialog does not close it.
	 */
	public void showMessage(String title, String message) {
		dialog = new Dialog(this.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_green);
		// transparent dialog background
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// ================ Custom Dialog Setup ==================

		titleView = (TextView) dialog.findViewById(R.id.textView2);
		messageView = (TextView) dialog.findViewById(R.id.textView1);
		messageView.setTypeface(null, Typeface.BOLD);
		titleView.setTypeface(null, Typeface.BOLD);
		okButton = (Button) dialog.findViewById(R.id.button2);

		titleView.setText(title);
		messageView.setText(message);

		okButton.setOnClickListener(new OfferDialogDismissListener(this));

		dialog.setCanceledOnTouchOutside(false);

		dialog.show();

	}

	@Override
	public int getCount() {
		return offers == null ? 0 : offers.size();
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
		OfferViewHolder holder;
		// Only freshly inflated rows run findViewById for the holder's views; recycled rows get
		// them back from the tag.
		if (convertView == null) {
			holder = new OfferViewHolder();
			convertView = View.inflate(context, R.layout.row_staggered_demo,
					null);

			holder.image = (ScaleImageView) convertView
					.findViewById(R.id.imageView1);

			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.companyName = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.credits = (TextView) convertView.findViewById(R.id.textView2);

			convertView.setTag(holder);
		} else {
			holder = (OfferViewHolder) convertView.getTag();
		}

		// These lookups run on every bind and overwrite adapter fields, so after a bind they point
		// at the row just bound.
		statusLayout = (LinearLayout) convertView
				.findViewById(R.id.statusinstall);
		downloadIcon = (ImageView) convertView
				.findViewById(R.id.downloadicon);
		parentLayout = (LinearLayout) convertView
				.findViewById(R.id.parent);

		AppItem appItem = (AppItem) offers.get(position);

		System.out.println(appItem.getOfferType() + "ZCX App");
		System.out.println(appItem.getName() + "ZCX App name");

		imageLoader.displayImage(appItem.getImageUrl(), holder.image);
		holder.title.setText(appItem.getName());
		holder.companyName.setText(appItem.getCompanyName());
		holder.credits.setText(appItem.getCredit() + " Credits");

		// Each bind overwrites the shared DownloadStatus preference, so it ends up holding the
		// status of the last row bound.
		SharedPreferences.Editor editor = context
				.getApplicationContext()
				.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit();
		editor.putString("DownloadStatus", appItem.getDownloadStatus());

		editor.commit();

		if (appItem.getOfferType().equalsIgnoreCase("App")) {

			// the app URL carries the package name as the first query value
			String data1[] = appItem.getAppUrl().split("&");
			String data2[] = data1[0].split("=");
			String appPackageName = data2[1];

			System.out.println("App package name is " + appPackageName);

			boolean installed = isPackageInstalled(appPackageName);

			// Pending status "2" takes priority over installed: a pending row gets the pending
			// icon and hidden credits even when the app is present, while installed rows get the
			// accent color on title, status strip and credits.
			if (appItem.getDownloadStatus().equals("2")) {
				downloadIcon.setImageResource(R.drawable.pending_ico);
				holder.companyName.setText(appItem.getCompanyName());
				holder.credits.setVisibility(View.INVISIBLE);


			} else if (installed) {

				holder.title.setTextColor(Color.parseColor("#69bda3"));
				statusLayout.setBackgroundColor(Color.parseColor("#69bda3"));
				holder.credits.setTextColor(Color.parseColor("#69bda3"));


			} else if (appItem.getDownloadStatus().equals("0")) {


			}

		} else if (appItem.getOfferType().equalsIgnoreCase("LiveScore")) {
			holder.companyName.setText(appItem.getCompanyName());
			holder.credits.setVisibility(View.INVISIBLE);
			downloadIcon.setImageResource(R.drawable.live_ico);
		} else if (appItem.getOfferType().equalsIgnoreCase("ExternalURL")) {
			downloadIcon.setImageResource(R.drawable.review_ico);
			holder.companyName.setText(appItem.getCompanyName());
		} else {
			downloadIcon.setImageResource(R.drawable.refer_ico);
			holder.companyName.setText(appItem.getCompanyName());
			if (appItem.getDownloadStatus().equals("0")) {

			}
		}

		// A new listener per bind captures this row's AppItem and position.
		parentLayout.setOnClickListener(new OfferClickListener(this, appItem,
				position));

		// Shown for positions 0, 4, 8 and so on, so scrolling repeats it; e.g. totalOffers "120"
		// with offset 0 shows "Total number of offers: 120".
		if (position % 4 == 0) {
			int totalOffer=Integer.parseInt(this.totalOffers);	
			Toast.makeText(context, "Total number of offers: " + String.valueOf(totalOffer-offset), Toast.LENGTH_SHORT).show();
		}

		// Called on each bind to tell the grid that loading has finished.
		gridView.finishLoading();

		return convertView;
	}
}
