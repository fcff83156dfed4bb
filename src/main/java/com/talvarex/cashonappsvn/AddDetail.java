/*
 * Shows the detail page for one offer inside a pager. onCreateView reads the offer's fields from
 * the argument bundle and the user's id and credit from the "myPrefs" preferences. It then fills
 * the title, notes, instructions, icon and credit label, and adds one step row per element when
 * the description parses as a JSON array. onCreate shows a chain of full-screen hint dialogs once
 * per install, gated by a preferences flag; all dialogs share the single dialog and dialogButton
 * fields, so each call replaces the previous one. onResume rechecks download and install state to
 * relabel the credit count. onDestroy closes the offer database that onCreateView opened, so
 * onCreateView must run before either of them.
 */
package com.talvarex.cashonappsvn;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import com.actionbarsherlock.app.SherlockFragment;
import com.talvarex.cashonappsvn.image.ImageLoader;

public class AddDetail extends SherlockFragment {
	Dialog dialog;
	String androidId;
	LaunchAppDatabase offerTracker;
	String alertText, pendingAlertText;
	String userId,userCredit,offerType,downloadStatus;
	private TextView creditsView, dialogTitleView, dialogMessageView;
	private Button dialogButton;
	private TextView titleView;
	private String companyName;
	TextView notesView;
	ProgressDialog progressDialog;
	String resolvedTrackLink, trackLink;
	String apiUrl = "https://api.appcredits.example/index.php/Api";
	String websiteUrl = "http://www.appcredits.example";
	ImageView iconView;
	TextView nameView;
	String credit, appUrl, appOfferId, appId;
	private String appNote;
	TextView hintView;
	TextView instructionView;
	Button installButton;
	private LinearLayout stepsLayout;
	private String appDescription;
	protected String packageName;
	/**
	 * Set only in onResume and only for "App" offers; for every other offer type it keeps its
	 * default of false.
	 */
	boolean installed;
	private ImageLoader imageLoader;
	/**
	 * Reports existence only: getPackageInfo returns for a known package and throws
	 * NameNotFoundException otherwise. GET_ACTIVITIES changes what the returned info holds, not
	 * the result.
	 */
	boolean isPackageInstalled(String packagename) {
	    PackageManager pm = getActivity().getPackageManager();
	    try {
	        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
	/**
	 * Sends a plain-text share through a chooser and puts the stored invite code into the message;
	 * if no code was saved, the default "" leaves that spot blank.
	 */
	final void shareReferral() {
		SharedPreferences myPrefs = getActivity().getSharedPreferences(
				"myPrefs", Context.MODE_PRIVATE);
		String referCode= myPrefs.getString("FriendInviteCode", "");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Try Out Cash On Apps!");
        // HTML variant of the message; only the plain text is attached to the intent
        String shareBodyHtml = "<HTML><BODY>Earn mobile recharge or gift card by exploring new apps!"+
                    "<br>Download <b>Cash On Apps to get started! Remember to use my referral code " + referCode + "</font></b> to get started!"+
                    "<br>Please sign up here." +
                    "<br><br><a href=https://play.google.com/store/apps/details?id=com.talvarex.cashonapps>https://play.google.com/store/apps/details?id=com.talvarex.cashonapps</a><br><br>" +
                    "<br>Thank You" +
                    "</BODY></HTML>";
        String shareBody ="";
        shareBody = "Earn mobile recharge by exploring new apps!\n Download, Cash On Apps to get started!\n Remember to use my referral code "+ referCode + "\n Please sign up here. https://play.google.com/store/apps/details?id=com.talvarex.cashonapps";
        shareIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.try_out_coa)));
    }
	/**
	 * Shows the first hint overlay. The title and msg arguments do not reach the layout. Touching
	 * outside does not dismiss it, so the user leaves through the button, whose listener gets this
	 * fragment.
	 */
	public void showTransHintSwipe(String title,String msg){
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.trans_hint_swipe_app_detail);
		// The window size is set after setContentView so the overlay fills the screen, and the
		// transparent background lets the page show through it.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		dialogButton = (Button) dialog.findViewById(R.id.button2);
		dialogButton.setText("Next");
		
				dialogButton.setOnClickListener(new NextHintListener(this));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
	}
	/**
	 * Second overlay in the hint chain; same window setup, with the button wired to
	 * ShowInstallHintListener.
	 */
	public void showTransHintDashboard(String title,String msg){
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.trans_hint_dashboard_app_detail);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		dialogButton = (Button) dialog.findViewById(R.id.button2);
		dialogButton.setText("Next");
		dialogButton.setOnClickListener(new ShowInstallHintListener(this));
		
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
	}
	/**
	 * Last overlay of the chain, labelled "Done" instead of "Next".
	 */
	public void showTransHintInstall(String title,String msg){
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.trans_hint_install_app_detail);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		dialogButton = (Button) dialog.findViewById(R.id.button2);
		dialogButton.setText("Done");
		dialogButton.setOnClickListener(new DoneHintListener(this));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	/**
	 * Message dialog: the title goes into textView2 and msg into textView1, both bold, and the
	 * button gets DialogOkListener.
	 */
	public void showGreenDialog(String title, String msg) {
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_green2);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogTitleView = (TextView) dialog.findViewById(R.id.textView2);
		dialogMessageView = (TextView) dialog.findViewById(R.id.textView1);
		dialogMessageView.setTypeface(null, Typeface.BOLD);
		dialogTitleView.setTypeface(null, Typeface.BOLD);
		dialogButton = (Button) dialog.findViewById(R.id.button2);
		dialogMessageView.setText(msg);
		dialogTitleView.setText(title);
		dialogButton.setOnClickListener(new DialogOkListener(this));
		
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Same layout and text handling as showGreenDialog; only the button listener differs
	 * (DialogCancelListener).
	 */
	public void showGreenDialogAlt(String title, String msg) {
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_green2);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogTitleView = (TextView) dialog.findViewById(R.id.textView2);
		dialogMessageView = (TextView) dialog.findViewById(R.id.textView1);
		dialogMessageView.setTypeface(null, Typeface.BOLD);
		dialogTitleView.setTypeface(null, Typeface.BOLD);
		dialogButton = (Button) dialog.findViewById(R.id.button2);
		dialogMessageView.setText(msg);
		dialogTitleView.setText(title);
		dialogButton.setOnClickListener(new DialogCancelListener(this));
		
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences myPrefs = getActivity().getSharedPreferences(
				"myPrefs", Context.MODE_PRIVATE);
		// The default of true makes a fresh install show the hint. The flag is committed as false
		// straight after showing, so later creations of this fragment skip it.
		if (myPrefs.getBoolean("FIRSTRUNAPPDETAIL", true)) {
			showTransHintSwipe("", "");

			SharedPreferences.Editor editor = myPrefs.edit();

			editor.putBoolean("FIRSTRUNAPPDETAIL", false).commit();
		}
		
	
		
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.app_credit_activity, container,
				false);
		getSherlockActivity().getSupportActionBar().getCustomView();
		progressDialog = new ProgressDialog(getActivity());
		// The keep-screen-on flag goes on the host activity's window, so it covers the whole
		// activity, not just this page.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		imageLoader = new ImageLoader(getActivity());
		androidId = Settings.Secure.getString(getActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		SharedPreferences myPrefs = getActivity().getSharedPreferences(
				"myPrefs", Context.MODE_PRIVATE);
		// Both values fall back to "" when nothing has been saved yet.
		userId = myPrefs.getString("UserID", "");
		userCredit = myPrefs.getString("UserCredit", "");
		System.out.println("User id and credit is" + userCredit + userId);
		// fetch arguments
		Bundle bundle = getArguments();
		// All arguments are read as strings. appTrackLink, appoffertype and downloadstatus are
		// dereferenced without checks (replace here, equalsIgnoreCase below, equals in onResume),
		// so the caller must supply them or a NullPointerException follows.
		String name = bundle.getString("name");
		credit = bundle.getString("credit");
		appUrl = bundle.getString("appUrl");
		downloadStatus = bundle.getString("downloadstatus");
		alertText = bundle.getString("appalerttext");
		pendingAlertText = bundle.getString("apppendingalert");
		companyName = bundle.getString("companyname");
		System.out.println("companyName "+companyName);
		appOfferId = bundle.getString("appOfferId");
		trackLink = bundle.getString("appTrackLink");
		appDescription = bundle.getString("appdescription");
		appNote = bundle.getString("appnote");
		offerType = bundle.getString("appoffertype");
		resolvedTrackLink = trackLink.replace("{user_id}", "");
		String appImageUrl = bundle.getString("appImageUrl");
		appId = bundle.getString("appId");

		System.out.println(trackLink +" apptrackLink");

		System.out.println(appId);
		System.out.println(appImageUrl);
		System.out.println(appUrl);
		// Opened here for the life of the page and closed in onDestroy.
		offerTracker = new LaunchAppDatabase(getActivity());
		offerTracker.open();

		notesView = (TextView) rootView.findViewById(R.id.textView6);		
		notesView.setText(Html.fromHtml(appNote));
		creditsView = (TextView) rootView.findViewById(R.id.textView7);
		titleView = (TextView) rootView.findViewById(R.id.textView1);
		installButton = (Button) rootView.findViewById(R.id.InstallApp);

		titleView.setText(companyName);
		// Only these three offer types relabel the button to "Earn Credits" (case ignored); all
		// others keep the label from the layout.
		if(offerType.equalsIgnoreCase("ExternalURL")||offerType.equalsIgnoreCase("LiveScore")||offerType.equalsIgnoreCase("RefferAFriend")){
			installButton.setText("Earn Credits");	
		}
		creditsView.setTypeface(null, Typeface.BOLD);
		hintView = (TextView) rootView.findViewById(R.id.textView4);	
		instructionView = (TextView) rootView.findViewById(R.id.instruction);
		// The same description is shown as HTML here and also tried as a JSON step list below.
		instructionView.setText(Html.fromHtml(appDescription));
		instructionView.setTypeface(null, Typeface.BOLD);
		// Initial label; onResume may replace it with the downloaded or installed text.
		creditsView.setText(credit+" Credits");
		nameView = (TextView) rootView.findViewById(R.id.name);
		nameView.setText(name);
		iconView = (ImageView) rootView.findViewById(R.id.imageView9);
		imageLoader.displayImage(appImageUrl, iconView);
		stepsLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout2);
		try {
			// the description may hold a JSON array of steps, one row each
			JSONArray stepArray = new JSONArray(appDescription);


			// Each step becomes a horizontal row holding a tick image and bold grey text, appended
			// in order to stepsLayout.
			for (int i =0; i < stepArray.length(); ++i) {
				LinearLayout layoutTick= new LinearLayout(getActivity());
				LinearLayout.LayoutParams lpLink2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutTick.setLayoutParams(lpLink2);
				ImageView tickView = new ImageView(getActivity());
				tickView.setMaxHeight(10);
				tickView.setMaxWidth(10);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp1.setMargins(20, 20, 10, 0);
				tickView.setLayoutParams(lp1);
				// Tick images cycle through three drawables by index: steps 0, 3, 6 use tick1;
				// steps 1, 4 use tick2; steps 2, 5 use tick3.
				if(i%3 == 0){
					tickView.setBackgroundResource(R.drawable.tick1);
				} else if(i%3 == 1){
					tickView.setBackgroundResource(R.drawable.tick2);
				} else if(i%3 == 2){
					tickView.setBackgroundResource(R.drawable.tick3);
				}
				TextView text = new TextView(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 25, 20, 0);					
				text.setLayoutParams(lp);
				text.setTextColor(Color.parseColor("#767676"));
				text.setTypeface(null, Typeface.BOLD);
				// Each element goes through toString before HTML parsing, so a number or nested
				// object shows as its JSON text.
				text.setText(Html.fromHtml(stepArray.get(i).toString()));
				layoutTick.addView(tickView);
				layoutTick.addView(text);
				stepsLayout.addView(layoutTick);
			}
		} catch (JSONException e) {
			// A description that is not a JSON array lands here with no step rows added; the HTML
			// instruction text set above is then all that shows.
			e.printStackTrace();
		}


		// Both listeners receive this fragment.
		iconView.setOnClickListener(new AddDetailClickListener(this));
		installButton.setOnClickListener(new EarnCreditsClickListener(this));
		return rootView;
	}


	
	
	/**
	 * Closes the database opened in onCreateView and resets the stored "CreditButtobClicked" flag
	 * (key spelled as stored) to false.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();
		System.out.println("OnDestroy Executing");
		offerTracker.close();
		SharedPreferences myPrefs = getActivity().getSharedPreferences(
				"myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putBoolean("CreditButtobClicked", false);
		editor.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences myPrefs = getActivity().getSharedPreferences(
				"myPrefs", Context.MODE_PRIVATE);
		userCredit = myPrefs.getString("UserCredit", "");
		if(offerType.equalsIgnoreCase("App")){
			String justUrl = appUrl.split("&")[0];
			String pname = justUrl.split("=")[1];
			installed = isPackageInstalled(pname);

		}
		// Label order: a downloadstatus of "1" wins, then an installed package, otherwise the
		// credit count.
		if(downloadStatus.equals("1")){
			creditsView.setText(R.string.downloaded);
		}else if (installed) {
			creditsView.setText(R.string.installed);
		} else {
			creditsView.setText(credit + " Credits");
		}


		System.out.println("OnResume Executing");
		if (resolvedTrackLink
				.equals(websiteUrl +"/VersionUpdate/")) {


		}

	}


}
