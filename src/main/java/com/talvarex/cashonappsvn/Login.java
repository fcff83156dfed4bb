/*
 * Drives the app's entry screen. It switches between a login fragment and a signed-in fragment,
 * runs Facebook and Google+ sign-in, and hosts a navigation drawer that either swaps the content
 * fragment or starts another activity. Login state lives in the "myPrefs" shared preferences: the
 * flags UserAlreadyTheir, GooglePlus and EmailAlreadyexist decide in onResumeFragments which
 * fragment is shown. The "fragmentposition" key records the last drawer choice so it can be
 * reopened. Facebook session changes reach onSessionStateChange, which fetches the picture and
 * profile; Google+ moves through connect, onConnectionFailed, resolveSignInError and
 * onActivityResult until onConnected stores the profile and starts a sign-up task.
 */
package com.talvarex.cashonappsvn;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.AppEventsConstants;
import com.facebook.AppEventsLogger;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.parse.ParseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Login extends SherlockFragmentActivity implements
		OnClickListener, AdapterView.OnItemClickListener,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, ResultCallback<People.LoadPeopleResult>
{
	/**
	 * Shown for drawer positions 1 and 6 and made invisible for most other positions; clicks on it
	 * are routed to this activity's onClick.
	 */
	ImageView refreshIcon;
	private final String googleClientId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
	DrawerLayout drawerLayout = null;
	private ActionBarDrawerToggle drawerToggle = null;
	private UiLifecycleHelper uiLifecycleHelper;
	/**
	 * deviceId is filled from the platform ANDROID_ID in onCreate and later passed to the sign-up
	 * task in onConnected.
	 */
	public String userId, redeemedCredits, availableCredits, userToken, deviceId,
			userPassword, userName, userDob, inviteCode, referralStatus, userCredit2, userToken2;
	/**
	 * deviceName and androidVersion are set as side effects of getDeviceName during onCreate, and
	 * both go into the Google sign-up request; userCredit is read from preferences at startup.
	 */
	String earnedCredits, deviceName, userCredit, androidVersion, profilePicture, referrerCheck, referrerName;
	String apiUrl = "https://api.rewards.example/index.php/Api";
	protected String apiUrl2;
	String[] menuTitles = null;
	private String[] menuSubtitles = null;
	int[] menuIconIds = null;
	int startPosition = 0;
	private Button signInButton;
	private Button loginButton, homeButton;
	/**
	 * Holds the server registration task started by registerWithGcm when the device has a GCM id
	 * that is not yet registered on the server.
	 */
	AsyncTask registerTask;
	TextView creditView;

	int defaultPosition = 5;
	List items;
	ProgressBar progressBar;
	String errorText = null;
	String[] buttonLabels = null;
	String[] subtitleLabels = null;
	/**
	 * True between onResume and onPause; onSessionStateChange ignores Facebook session changes
	 * while this is false.
	 */
	private boolean resumed = false;
	/**
	 * Created during field initialization with this activity, then handed to UiLifecycleHelper in
	 * onCreate so Facebook session changes come back here.
	 */
	private Session.StatusCallback sessionCallback = new FacebookSessionCallback(this);
	/**
	 * Index 0 holds the fragment with id splashFragment and index 1 the one with id
	 * selectionFragment, both found in onCreate; showFragment and onResumeFragments select between
	 * them by index.
	 */
	private Fragment[] fragments = new Fragment[2];
	ProgressDialog mainProgressDialog;
	ListView drawerList;
	/**
	 * Shared by every dialog builder below; each call replaces it, so this field only reaches the
	 * most recently built dialog, which the button listeners receive through the activity.
	 */
	Dialog dialog;
	String appVersion,tabPosition;
	PackageInfo packageInfo;
	/**
	 * Reassigned by each dialog builder to the views of whichever dialog it just inflated.
	 */
	private TextView titleView, messageView;
	private Button actionButton, confirmButton, cancelButton;
	private RelativeLayout buttonLayout;
	
	/**
	 * Connected in onStart and disconnected in onStop, bracketing the App Indexing view action.
	 */
	private GoogleApiClient appIndexClient;
    Tracker tracker;
	/* Request code used to invoke sign in user interactions. */
	private static final int RC_SIGN_IN = 0;

	/* Client used to interact with Google APIs. */
	private GoogleApiClient googleClient;

	/* Set when no resolution intent was available and the Play services error dialog was shown instead. */
	boolean signInPending;

	/* Set once the sign-in button has been clicked. */
	boolean signInClicked;

	/* Resolution intent from the last onConnectionFailed callback. */
	private PendingIntent signInIntent;

	/* Error code from the last onConnectionFailed callback. */
	int signInErrorCode;

	/* Sign-in progress: 0 default, 1 signing in, 2 resolution in progress. */
	int signInState;

	/* OAuth scopes for Google sign-in. */
	private final List googleScopes = Arrays.asList("https://www.googleapis.com/auth/plus.login", "https://www.googleapis.com/auth/drive");

	/*Predefined OAuth scope string used to authorize data fetching with a server--side component.*/
	String oauthScopeString = "oauth2:server:client_id:YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com:api_scope:https://www.google.com/m8/feeds https://www.googleapis.com/auth/userinfo.email https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/userinfo.profile";
	/**
	 * Shown while Google+ sign-in runs after a button click; onConnectionFailed and
	 * onConnectionSuspended cancel it.
	 */
	ProgressDialog signInProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		 MyApplication application =  (MyApplication) getApplicationContext();
	     tracker =  application.getTracker();
		// Read first so the id is ready before any sign-in callback builds the sign-up request.
		deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.login);
		// Every method in this class uses this same "myPrefs" file, so keys written here are the
		// ones read in onResumeFragments and onConnected.
		SharedPreferences prefs0 = getSharedPreferences("myPrefs", MODE_PRIVATE);
		userCredit = prefs0.getString("UserCredit", "");
		 tabPosition = prefs0.getString("TabPosition", "");

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		TextView termsView = (TextView) findViewById(R.id.terms);
		TextView header=(TextView) findViewById(R.id.titleHeader);
		String text =  "Welcome to Cash On Apps";
		header.setText(text);
		// The HTML anchors become clickable spans inside a single TextView.
		termsView.setText(
				Html.fromHtml("By proceeding, you agree with our <a href=\"" +
						"http://www.rewards.example/site/termsandcondition\"> Terms and Condition</a>" +
						" and <a href=\"" + "http://www.rewards.example/site/privacypolicy\"> Privacy Policy</a>."
				),	TextView.BufferType.SPANNABLE);
		// Without this movement method the anchors would render as links but taps on them would do
		// nothing.
		termsView.setMovementMethod(LinkMovementMethod.getInstance());
		TextView text1=(TextView)findViewById(R.id.text1);
		TextView text2=(TextView)findViewById(R.id.text2);
		try {
			
			// The version name is later sent with the Google sign-up; if the package lookup fails,
			// appVersion stays null.
			packageInfo = getPackageManager().getPackageInfo(
	                getPackageName(), 0);

			appVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// Called for its side effects on deviceName and androidVersion; the returned name is not
		// kept here.
		getDeviceName();
		// Client for App Indexing.
        appIndexClient = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.API).build();
		text2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		text1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		menuTitles = getResources().getStringArray(R.array.menuarray);

		// Paired by index with menuTitles when both are handed to the drawer adapter below.
		menuIconIds = new int[] { R.drawable.dashboard, R.drawable.myprofile,
				R.drawable.shareimg, R.drawable.terms, R.drawable.rate,
				R.drawable.help, R.drawable.privacypolicy,
				R.drawable.creditshistory, R.drawable.redeemhis,
				R.drawable.tandc,R.drawable.aboutus };
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.listview_drawer);
		// Replaces the standard action bar content with the custom actionbar layout, whose views
		// (refresh icon, credit text, home button) are looked up next.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(R.layout.actionbar);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		ColorDrawable colorDrawable = new ColorDrawable(Color
				.parseColor("#054baa"));
		getSupportActionBar().setBackgroundDrawable(colorDrawable);
		
		refreshIcon = (ImageView) findViewById(R.id.refresh);
		drawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		creditView= (TextView) findViewById(R.id.actioncredit);
		
		// Writes the credit value just read back under the same key; any exception thrown by these
		// lines is ignored.
		try {
			creditView.setText("Cash On Apps");
			SharedPreferences.Editor editor = prefs0.edit();
			editor.putString("UserCredit", userCredit);
			editor.commit();
		} catch (Exception e) {

		}
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);
		refreshIcon.setOnClickListener(this);
		homeButton = (Button)findViewById(R.id.homeImage);
		// Toggles the drawer: a click closes it if open, otherwise opens it.
		homeButton.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				
				
				 if (drawerLayout.isDrawerOpen(drawerList)) {
						drawerLayout.closeDrawer(drawerList);
				    }
				    else {
				    	drawerLayout.openDrawer(drawerList);
				    }
				 
			}
		});
	

		drawerLayout.setBackgroundColor(Color.WHITE);
		DrawerAdapter mDrawerAdapter = new DrawerAdapter(
				Login.this.getApplicationContext(), menuTitles,menuIconIds);
		try {
			drawerList.setAdapter(mDrawerAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The toggle is registered as the drawer listener here and synchronized in onPostCreate
		// and onConfigurationChanged.
		drawerToggle = new DrawerToggleListener(this,Login.this, drawerLayout,R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
		drawerList.setOnItemClickListener(this);
		
		Boolean login = prefs0.getBoolean("UserAlreadyTheir", false);

		loginButton = (Button) findViewById(R.id.login);

		items = new ArrayList();

		mainProgressDialog = new ProgressDialog(this);
		signInProgressDialog = new ProgressDialog(this);
		LoginButton facebookLoginButton = (LoginButton) findViewById(R.id.login_button);
		// Facebook read permissions depend on whether the Facebook app package is installed: with
		// it basic_info, user_status and email; without it user_status, email, public_profile and
		// user_friends.
		boolean installed = isPackageInstalled("com.facebook.katana");
		if (installed) {
			facebookLoginButton.setReadPermissions(Arrays.asList("basic_info", "user_status", "email"));
		}
		else {
			facebookLoginButton.setReadPermissions(Arrays.asList("user_status", "email",
					"public_profile", "user_friends"));
		}

		// Google+ sign-in button.
		signInButton = (Button) findViewById(R.id.sign_in_button);
		signInButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);

		// This activity forwards onCreate, onResume, onPause, onActivityResult and onDestroy to
		// the helper, which keeps the Facebook session tied to the activity lifecycle.
		uiLifecycleHelper = new UiLifecycleHelper(this, sessionCallback);
		uiLifecycleHelper.onCreate(savedInstanceState);

		// Restores the sign-in state saved by onSaveInstanceState, so a rotation during an account
		// resolution keeps state 2 and onConnectionFailed does not replace the pending intent.
		if (savedInstanceState != null) {
			signInState = savedInstanceState.getInt("sign_in_progress", 0); //STATE_DEFAULT
		}

		// Built here but first connected in onStart.
		googleClient = buildGoogleApiClient();
	

		FragmentManager fm = getSupportFragmentManager();

		fragments[0] = fm.findFragmentById(R.id.splashFragment);
		fragments[1] = fm.findFragmentById(R.id.selectionFragment);
		// This only sets the initial layout: a first-time user gets both fragments and the action
		// bar hidden, while a returning user gets the selection fragment and the action bar.
		// onResumeFragments then makes the final choice.
		Boolean signedIn = prefs0.getBoolean("UserAlreadyTheir", false);
		if (signedIn == false) {
			FragmentTransaction transaction = fm.beginTransaction();
			for (int i = 0; i < fragments.length; i++) {
				transaction.hide(fragments[i]);
				if (i == 0) {
					// Runs once on the first pass, hiding the action bar together with the
					// fragments.
					getSupportActionBar().hide();

				}
			}
			transaction.commit();
		}
		else {
		
		
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.show(fragments[1]);
			getSupportActionBar().show();

			transaction.commit();

		}
	
	}
	/**
	 * Each start connects both Google clients and starts an App Indexing view action built from
	 * websiteUri and appLinkUri; onStop disconnects both clients.
	 */
	@Override
	protected void onStart() {
	    super.onStart();

	    Intent intent = getIntent();
	    Uri targetUrl = intent.getData();
	    googleClient.connect();
	    appIndexClient.connect();

	    Action viewAction = Action.newAction(
	            Action.TYPE_VIEW,
	            "Cash On Apps",
	            websiteUri,
	            appLinkUri
	            );

	    AppIndex.AppIndexApi.start(appIndexClient, viewAction);
	 
	}
	/**
	 * Receives the result of the loadVisible call made in onConnected. On success it walks the
	 * buffer's count, and the finally block closes the buffer whatever happens in the loop; any
	 * other status is only logged.
	 */
	@Override
	public void onResult(People.LoadPeopleResult peopleData) {
	    if (peopleData.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
	        PersonBuffer personBuffer = peopleData.getPersonBuffer();
	        try {
	            int count = personBuffer.getCount();
	            for (int i = 0; i < count; i++) {
	            }
	        } finally {
	            personBuffer.close();
	        }
	    } else {
	        Log.e("android-plus-quickstart", "Error requesting visible circles: " + peopleData.getStatus());
	    }
	}


	/**
	 * Both URIs are static, so they are set at class initialization, before onStart builds the
	 * view action from them.
	 */
	static final Uri websiteUri = Uri.parse("http://rewards.example/");
	static final Uri appLinkUri = Uri
	        .parse("android-app://com.talvarex.cashonappsvn/http/rewards.example");
	/**
	 * Throws if a required configuration value is missing.
	 */
	public void checkConfigValue(Object o, String name)
	{
		// Returns quietly for any non-null value; otherwise the exception message is the
		// error_config string formatted with the given name.
		if (o != null)
			return;
		throw new NullPointerException(
				getString(R.string.error_config, name));
	}

	/**
	 * The dialog cannot be cancelled by back or outside taps, so button2 and its SkipLoginListener
	 * are the only way to close it. The message argument is a string resource id, not text.
	 */
	public void showMessageDialog(String title, int message) {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_green);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		titleView = (TextView) dialog.findViewById(R.id.textView2);
		messageView = (TextView) dialog.findViewById(R.id.textView1);
		messageView.setTypeface(null, Typeface.BOLD);
		titleView.setTypeface(null, Typeface.BOLD);
		actionButton = (Button) dialog.findViewById(R.id.button2);
		messageView.setText(message);
		titleView.setText(title);

		actionButton.setOnClickListener(new SkipLoginListener(this
				));
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();

	}
	
	/**
	 * Example from onBackPressed: message "Cash On Apps" goes to textView2 and tittle "Do you want
	 * to exit?" goes to textView1. button2 confirms through OpenHomeListener and button3 dismisses
	 * through DismissDialogListener.
	 */
	public void showConfirmDialog(String message, String tittle) {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.back_alert);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		titleView = (TextView) dialog.findViewById(R.id.textView1);
		messageView = (TextView) dialog.findViewById(R.id.textView2);
		buttonLayout = (RelativeLayout)dialog.findViewById(R.id.relativeLayout2);
		confirmButton = (Button) dialog.findViewById(R.id.button2);
		cancelButton = (Button) dialog.findViewById(R.id.button3);
		confirmButton.setBackgroundColor(Color.parseColor("#ffce08"));
		cancelButton.setBackgroundColor(Color.parseColor("#ffce08"));
		buttonLayout.setBackgroundColor(Color.parseColor("#f3f3f3"));
		messageView.setTypeface(null, Typeface.BOLD);
		titleView.setTypeface(null, Typeface.BOLD);
		messageView.setText(message);
		titleView.setText(tittle);

		confirmButton.setOnClickListener(new OpenHomeListener(this
				));
		cancelButton.setOnClickListener(new DismissDialogListener(this));
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();

	}
	/**
	 * The home item sets tabPosition to "2" and toggles the drawer; every item, including home, is
	 * still passed to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		int id = item.getItemId();
		if (id == android.R.id.home)
		{
			tabPosition ="2";
			 if (drawerLayout.isDrawerOpen(drawerList)) {
					drawerLayout.closeDrawer(drawerList);
			    }
			    else {
			    	drawerLayout.openDrawer(drawerList);
			    }
		}
		
		return super.onOptionsItemSelected(item);
	}
	// Shows the login screen or the main content depending on the stored login state.
	@Override
	protected void onResumeFragments()
	{
		// The checks run in priority order, so a set EmailAlreadyexist flag wins even when a
		// Facebook session is open.
		super.onResumeFragments();
		SharedPreferences prefs0 = getApplicationContext()
				.getSharedPreferences("myPrefs", MODE_PRIVATE);
		Boolean emailAlreadyExists = prefs0.getBoolean("EmailAlreadyexist", false);
		Session session = Session.getActiveSession();
		// This shows the login fragment, closes any open Facebook session and clears the flag, so
		// the next resume falls through to the other branches.
		if (emailAlreadyExists) {
			showFragment(0, true);
			try {

				if (session != null && session.isOpened()) {
					session.close();
				}
				prefs0.edit().putBoolean("EmailAlreadyexist", false).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else if ((session != null && session.isOpened())) {
		

			getSupportActionBar().show();
			
		
			 // The stored position is parsed as an int; selectDrawerItem writes values from "1" to
			 // "11", and the default "1" reopens the Dashboard.
			 String addedFragment = prefs0.getString("fragmentposition", "1");
			selectDrawerItem(Integer.parseInt(addedFragment));
			showFragment(1, false);
		
		}
		
		else if (prefs0.getBoolean("UserAlreadyTheir", false)||prefs0.getBoolean("GooglePlus", false)) {
			getSupportActionBar().show();
			 String addedFragment = prefs0.getString("fragmentposition", "1");
			selectDrawerItem(Integer.parseInt(addedFragment));	
			showFragment(1, false);
		}
		else if (prefs0.getBoolean("GooglePlus", false)) {
			getSupportActionBar().hide();
		showFragment(0, true);
		}

		else {
			getSupportActionBar().hide();
			showFragment(0, true);
		}
	}

	/**
	 * Syncing after restoration makes the drawer icon match whether the drawer is open or closed.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	/**
	 * The superclass is never called, so back never finishes the activity directly; the confirm
	 * dialog decides instead.
	 */
	@Override
	public void onBackPressed()
	{
		showConfirmDialog("Cash On Apps", "Do you want to exit?\n");
	}

	
	/**
	 * Taps are ignored while the Google client is still connecting, so a second tap cannot start
	 * another resolution on top of the first.
	 */
	@Override
	public void onClick(View v)
	{
		if (googleClient.isConnecting()) {
			return;
		}
		SharedPreferences prefs0 = getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE);
	   
		switch (v.getId()) {

			case R.id.sign_in_button:
			
				// Example: when no resolution intent was stored, resolveSignInError sets
				// signInPending and shows the Play services dialog, so the progress dialog is
				// cancelled and never shown.
				signInClicked = true;
				resolveSignInError();
				if(signInPending) {
					signInProgressDialog.cancel();
					return;
				}
				signInProgressDialog.setMessage(getResources().getString(R.string.logging_in_cashonapps));
				signInProgressDialog.setCancelable(false);
				signInProgressDialog.setCanceledOnTouchOutside(false);
				signInProgressDialog.show();
				break;
			case R.id.actionbarcredit:
				// Records "2" as the drawer position and puts a DashboardFragment into
				// content_frame with an empty argument bundle.
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				SharedPreferences.Editor editor = prefs0.edit();
				editor.putString("fragmentposition","2");
				editor.commit();
				Fragment transactionFragment = new DashboardFragment();
				transaction.replace(R.id.content_frame, transactionFragment);
				Bundle transactionData = new Bundle();
				transactionFragment.setArguments(transactionData);
				transaction.commit();
				break;

			default:

				break;

		}

	}
	@Override
	public void onConfigurationChanged(
			Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Forwarded so the drawer toggle can update its indicator for the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}
	/**
	 * The clicked list position is used directly as the drawer case number in selectDrawerItem.
	 */
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3)
	{
		selectDrawerItem(arg2);

	}
	/**
	 * Called from drawer clicks and from onResumeFragments with a stored position. Each call first
	 * writes a fixed Country value and reads UserID, which becomes custom dimension 1 on Analytics
	 * events. Most cases record their own number in "fragmentposition" so a later resume can
	 * reopen them; cases 2 and 5 start other activities and leave it unchanged.
	 */
	private void selectDrawerItem(int position)
	{
		Fragment fragment = null;
		Fragment redeemFragment = null;
		Fragment redeemedListFragment = null;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE);
		SharedPreferences.Editor editor1 = prefs.edit();
		editor1.putString("Country", "Vietnam");
		editor1.commit();
		Bundle args;
		    String userId = prefs.getString("UserID","");
		    Date d = new Date(System.currentTimeMillis());
		    AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
		    Bundle facebookBundle = new Bundle();
		    Map<String, String> dimensions = new HashMap<String, String>();
		switch (position)
		{
		
		// Dashboard is logged to three places: Google Analytics, a Facebook app event and a Parse
		// event.
		case 1:

			refreshIcon.setVisibility(View.VISIBLE);
			creditView.setText("Dashboard");
			tracker.send(new HitBuilders.EventBuilder()
            .setCustomDimension(1,userId)
            .setCategory("Dashboard")
            .setAction("click check")
            .setLabel("Dashboard Check")
            .build());
		    facebookBundle.putString("fb_description", "Dashboard - click");
		    logger.logEvent(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT,facebookBundle);
		    dimensions.put("Action","MenuDashboard-Click");
		    ParseAnalytics.trackEvent("MenuDashboard", dimensions);
			editor1.putString("fragmentposition","1");
			editor1.commit();
			 fragment = new DashboardFragment();
			 transaction.replace(R.id.content_frame, fragment);
			 args = new Bundle();
			fragment.setArguments(args);
			break;

		case 11:
			refreshIcon.setVisibility(View.INVISIBLE);
			creditView.setText("Terms & Conditions");
			editor1.putString("fragmentposition","11");
			editor1.commit();
		
			fragment = new MembershipFragment();
			transaction.replace(R.id.content_frame, fragment);
			args = new Bundle();
			
			fragment.setArguments(args);
			break;
		case 10:
			refreshIcon.setVisibility(View.INVISIBLE);
			creditView.setText("Privacy Policy");
			editor1.putString("fragmentposition","10");
			editor1.commit();
			fragment = new PrivacyPolicyFragment();
			transaction.replace(R.id.content_frame, fragment);
			args = new Bundle();
			
			fragment.setArguments(args);
			break;
		case 3:

			refreshIcon.setVisibility(View.INVISIBLE);
			creditView.setText("Invite to Earn");
			tracker.send(new HitBuilders.EventBuilder()
            .setCustomDimension(1,userId)
            .setCategory("Invite to Earn")
            .setAction("click")
            .setLabel("Invite to Earn")
            .build());
		    dimensions.put("Action","MenuInviteToEarn-Click");
		    ParseAnalytics.trackEvent("MenuInviteToEarn", dimensions);
			editor1.putString("fragmentposition","3");
			editor1.commit();
			fragment = new InviteFragment();
			transaction.replace(R.id.content_frame, fragment);
			args = new Bundle();
			fragment.setArguments(args);
			break;
		// Edit profile runs in its own activity, so this case adds nothing to the fragment
		// transaction.
		case 2:
			tracker.send(new HitBuilders.EventBuilder()
            .setCustomDimension(1,userId)
            .setCategory("Edit-Profile")
            .setAction("click")
            .setLabel("Edit-Profile")
            .build());
			startActivity(new Intent(getApplicationContext(),
					EditProfileActivity.class));
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.pull_in_right);
			break;
		case 4:

		    
			editor1.putString("fragmentposition","4");
			editor1.commit();
			tracker.send(new HitBuilders.EventBuilder()
            .setCustomDimension(1,userId)
            .setCategory("Contact Us")
            .setAction("click")
            .setLabel("Contact Us")
            .build());
		    dimensions.put("Action","MenuContactUs-Click");
		    ParseAnalytics.trackEvent("MenuContactUs", dimensions);
			refreshIcon.setVisibility(View.INVISIBLE);
			creditView.setText("Contact Us");
			redeemFragment = new SupportFragment();
			transaction.replace(R.id.content_frame, redeemFragment);
			args = new Bundle();

			redeemFragment.setArguments(args);
			break;

		// Opens the app's store page through an ACTION_VIEW intent, with no Analytics hit and no
		// stored position.
		case 5:
			
			 dimensions.put("Action","MenuRateOurApp-Click");
			    ParseAnalytics.trackEvent("MenuRateOurApp", dimensions);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.talvarex.cashonappsvn"+"&reviewId")));
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.pull_in_right);
			break;
		case 6:
			refreshIcon.setVisibility(View.VISIBLE);
			creditView.setText("Help");
			editor1.putString("fragmentposition","6");
			editor1.commit();
			tracker.send(new HitBuilders.EventBuilder()
            .setCustomDimension(1,userId)
            .setCategory("Help")
            .setAction("click")
            .setLabel("Help")
            .build());
			// Help shows a DashboardFragment and then opens the tab hint, the first of the
			// full-screen hint dialogs below.
			redeemFragment = new DashboardFragment();
			transaction.replace(R.id.content_frame, redeemFragment);
			args = new Bundle();
			redeemFragment.setArguments(args);
			
			showTabHint("", "");
			break;
		case 7:

			editor1.putString("fragmentposition","7");
			editor1.commit();
			refreshIcon.setVisibility(View.INVISIBLE);
			creditView.setText("FAQ");
			tracker.send(new HitBuilders.EventBuilder()
            .setCustomDimension(1,userId)
            .setCategory("FAQ")
            .setAction("click")
            .setLabel("FAQ")
            .build());
			redeemedListFragment = new FaqFragment();
			transaction.replace(R.id.content_frame, redeemedListFragment);
			args = new Bundle();
			redeemedListFragment.setArguments(args);
			break;
		case 8:

			refreshIcon.setVisibility(View.INVISIBLE);
			creditView.setText("Credits Histroy");
			tracker.send(new HitBuilders.EventBuilder()
            .setCustomDimension(1,userId)
            .setCategory("History")
            .setAction("click")
            .setLabel("Credit-History")
            .build());
		    dimensions.put("Action","MenuCreditsHistory-Click");
		    ParseAnalytics.trackEvent("MenuCreditsHistory", dimensions);
			editor1.putString("fragmentposition","8");
			editor1.commit();
			redeemedListFragment = new DownloadedAppFragment();
			transaction.replace(R.id.content_frame, redeemedListFragment);
			args = new Bundle();
			redeemedListFragment.setArguments(args);
			break;

		case 9:
			refreshIcon.setVisibility(View.INVISIBLE);
			creditView.setText("Redeem Histroy");
			tracker.send(new HitBuilders.EventBuilder()
            .setCustomDimension(1,userId)
            .setCategory("History")
            .setAction("click")
            .setLabel("Redeem-History")
            .build());
		    dimensions.put("Action","MenuRedeemHistory-Click");
		    ParseAnalytics.trackEvent("MenuRedeemHistory", dimensions);
			editor1.putString("fragmentposition","9");
			editor1.commit();
			redeemedListFragment = new RedeemListFragment();
			transaction.replace(R.id.content_frame, redeemedListFragment);
			args = new Bundle();
			redeemedListFragment.setArguments(args);
			
			break;
	
		// Redeem stores "1" instead of "0", so a later restore through onResumeFragments calls
		// selectDrawerItem(1) and shows the Dashboard rather than starting RedeemActivity again.
		case 0:

			tracker.send(new HitBuilders.EventBuilder()
            .setCustomDimension(1,userId)
            .setCategory("Redeem")
            .setAction("click")
            .setLabel("Redeem")
            .build());
		    facebookBundle.putString("fb_description", "Redeem - click");
		    logger.logEvent(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT,facebookBundle);
		    dimensions.put("Action","MenuRedeem-Click");
		    ParseAnalytics.trackEvent("MenuRedeem", dimensions);
			editor1.putString("fragmentposition","1");
			editor1.commit();
			startActivity(new Intent(getApplicationContext()
					, RedeemActivity.class));
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.pull_in_right);

			
			break;
		}
		// Committed for every position; for the activity-starting cases and for numbers with no
		// case, the transaction holds no operations.
		transaction.commit();
		// Marks the chosen row in the single-choice list and closes the drawer, whether or not a
		// case matched.
		drawerList.setItemChecked(position, true);
		drawerLayout.closeDrawer(drawerList);

	}

	// Shows the fragment at the given index and hides the others.
	void showFragment(int fragmentIndex, boolean addToBackStack)
	{
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == fragmentIndex) {
				transaction.show(fragments[i]);
			}
			else {
				transaction.hide(fragments[i]);
			}
		}
		// The back stack is not popped by the back key, since onBackPressed is overridden;
		// onSessionStateChange pops every entry when the Facebook state changes.
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}
	
	/**
	 * Builds the Google+ sign-in client.
	 */
	private GoogleApiClient buildGoogleApiClient()
	{
		// This activity receives both the connection callbacks and the failure callbacks, and the
		// client requests the Plus login scope.
		return new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN)
				.build();
	}

	// Signs the Google+ account out after sign-up.
	void signOutFromGplus(int state)
	{
		// Does nothing unless connected; clearing the default account means the next connect asks
		// the user to pick an account again.
		if (googleClient.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(googleClient);
			googleClient.disconnect();
		}
	}

	/**
	 * Sign-up runs only while the GooglePlus flag is false; once it is written as true below,
	 * later connections skip this block entirely.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		SharedPreferences prefs0 = getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE);
		Map<String, String> dimensions = new HashMap<String, String>();
		Boolean loggedIn = prefs0.getBoolean("GooglePlus", false);
		if (loggedIn == false) {
			
			String name=null, imageUrl=null, email=null, personId = null;
			if (Plus.PeopleApi.getCurrentPerson(googleClient) != null) {

				Person currentUser = Plus.PeopleApi.getCurrentPerson(googleClient);
				email = Plus.AccountApi.getAccountName(googleClient);
				
			try {
				// Requests a larger avatar by swapping the size query, e.g. "...photo.jpg?sz=50"
				// becomes "...photo.jpg?sz=150"; a URL without "?sz=50" is left as is, and any
				// exception yields "".
				imageUrl = currentUser.getImage().getUrl().replace("?sz=50","?sz=150");
				
			}catch (Exception e) {
				imageUrl="";
				e.printStackTrace();
			}
		
		try {
		   name = currentUser.getDisplayName();
		}catch (Exception e) {
			name="";
			e.printStackTrace();
		}
		
			
				
		try {
			personId = currentUser.getId();
			
			 // The profile is stored before the task starts, so the stored flags already read as
			 // signed in when onResumeFragments next runs.
			 SharedPreferences.Editor editor = prefs0.edit();
			editor.putBoolean("GooglePlus", true);
			editor.putString("UserImage", imageUrl);
			editor.putString("UserName", name);
			editor.putString("UserEmail", email);
			editor.putString("Sociallogin", "Sociallogin");
			editor.commit();
			// Thirteen arguments in fixed order: name, email, two empty strings, device id,
			// "Social", "Google", person id, image URL, country, Android version, device name and
			// app version.
			SignUpTask signUpTask = new SignUpTask(
					Login.this);
				signUpTask.execute(name,
						email,"","", deviceId,"Social",
						"Google", personId,imageUrl, "Vietnam",
						androidVersion,deviceName, appVersion);
				Plus.PeopleApi.loadVisible(googleClient, null).setResultCallback(this);
				// Resets the sign-in state to 0 so a later connection failure is only stored and
				// not resolved automatically.
				signInState = 0;
				
				dimensions.put("Action","GpSignUp");
				ParseAnalytics.trackEvent("GpSignUpSuccess", dimensions);
			} catch (Exception e) {
				// Any exception from the id lookup onward shows the Google+ error dialog instead
				// of finishing sign-up.
				showMessageDialog("Cash On Apps",R.string.gperror);
			}
			

			}
			
			else {
				// Reached when the client connects but returns no current person; a failure event
				// is logged and the same error dialog is shown.
				dimensions.put("Action","GpSignUp");
				ParseAnalytics.trackEvent("GpSignUpFailed", dimensions);
				showMessageDialog("Cash On Apps",R.string.gperror);
			   
			}
			
		}
		
	}
	
	/* A helper method to resolve the current ConnectionResult error. */
	private void resolveSignInError()
	{
		// State 2 marks a resolution in progress; its outcome comes back through onActivityResult
		// with request code RC_SIGN_IN.
		if (signInIntent != null) {
			try {
				signInState = 2; //STATE_IN_PROGRESS;
				startIntentSenderForResult(signInIntent.getIntentSender(), RC_SIGN_IN, null, 0, 0, 0);
			} catch (IntentSender.SendIntentException e) {
				Log.i("android-plus-quickstart", "Sign in intent could not be sent: "
						+ e.getLocalizedMessage());
				// The intent was canceled before it was sent.  Attempt to connect to
				// get an updated ConnectionResult.
				signInState = 1;//STATE_SIGN_IN
				googleClient.connect();
			}
		} 
		else {
			// Google Play services wasn't able to provide an intent for some
			// error types, so we show the default Google Play services error
			// dialog which may still start an intent on our behalf if the
			// user can resolve the issue
			signInPending = true;
			showDialog(0);
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		
		// The progress dialog is dropped on every failure, even when a resolution follows.
		signInProgressDialog.cancel();
		Log.i("android-plus-quickstart", "onConnectionFailed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
		// While a resolution is in progress, new failures are ignored so the intent already
		// launched is not replaced. Example: the user returns OK, state becomes 1, connect fails
		// again, and the fresh result is resolved at once.
		if (signInState != 2) { //STATE_IN_PROGRESS
			//There's a pending intent to launch
			signInIntent = result.getResolution();
			signInErrorCode = result.getErrorCode();
			if (signInState == 1) { //STATE_SIGN_IN
				resolveSignInError();
			}
		}
	}

	@Override
	public void onConnectionSuspended(int cause)
	{
		// Reconnects right away after a suspension and drops the sign-in progress dialog.
		googleClient.connect();
		signInProgressDialog.cancel();
	}
  
	/**
	 * Registers the device with GCM and, if needed, with the app server.
	 */
	public void registerWithGcm()
	{
		checkConfigValue(ServerConfig.serverUrl, "SERVER_URL");
		checkConfigValue("YOUR_GCM_SENDER_ID", "SENDER_ID");

		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		// Three outcomes: an empty id starts GCM registration with the sender id; an id already
		// registered on the server is only logged; otherwise a GcmServerRegisterTask registers it
		// with the app server.
		String registrationId = GCMRegistrar.getRegistrationId(this);
		if (registrationId.equals(""))
		{
			GCMRegistrar.register(this, new String[] { "YOUR_GCM_SENDER_ID" });
		}
		else if (GCMRegistrar.isRegisteredOnServer(this))
		{
			Log.d("Allready registered", getString(R.string.already_registered) + "\n");
		}
		else
		{
			registerTask = new GcmServerRegisterTask(this, this, registrationId);
			registerTask.execute(new Void[] { null, null, null });
		}
	}

	/**
	 * Id 0 comes from showDialog(0) in resolveSignInError. Android builds a managed dialog once
	 * per id and reuses it, so this runs on the first request for that id.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog=null;
		switch (id) {
		case 0:
			// Recoverable error codes get the Play services error dialog, which can start a fix
			// with RC_SIGN_IN; any other code gets a plain alert with a close button.
			if (GooglePlayServicesUtil.isUserRecoverableError(signInErrorCode)) {
				return GooglePlayServicesUtil.getErrorDialog(
						signInErrorCode,
						this,
						RC_SIGN_IN,
						new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
							}
						});
			}
			return new AlertDialog.Builder(this)
	        .setMessage(R.string.play_services_error)
	        .setPositiveButton(R.string.close,new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						}
					}).create();  

		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onSaveInstanceState(android.os.Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Stored under the same key that onCreate reads back, with 0 as its default.
		outState.putInt("sign_in_progress",signInState);
	}

	/**
	 * Sets deviceName and androidVersion as well as returning the name. Example: manufacturer
	 * "maker" and model "M1" give "Maker M1"; a model "maker M1" already starts with the
	 * manufacturer, so it gives "Maker M1" on its own.
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		  String model = Build.MODEL;
		  androidVersion =Build.VERSION.RELEASE;
		  if (model.startsWith(manufacturer)) {
		    deviceName = capitalize(model);
		    return capitalize(model);
		  } else {
		    deviceName =capitalize(manufacturer) + " " + model;
		    return capitalize(manufacturer) + " " + model;
		  }
		}
	
	/**
	 * Only the first character changes: "abc" becomes "Abc", "Abc" is returned unchanged, and null
	 * or empty input gives "".
	 */
	private String capitalize(String s) {
		  if (s == null || s.length() == 0) {
		    return "";
		  }
		  char first = s.charAt(0);
		  if (Character.isUpperCase(first)) {
		    return s;
		  } else {
		    return Character.toUpperCase(first) + s.substring(1);
		  }
		} 
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		super.onActivityResult(requestCode, responseCode, intent);
		// Forwarded first so the Facebook helper sees every result, including its own login
		// results.
		uiLifecycleHelper.onActivityResult(requestCode, responseCode, intent);
		switch (requestCode) {
		case RC_SIGN_IN:
			// RESULT_OK moves to state 1 so the next connection failure is resolved at once; any
			// other result returns to state 0 and leaves further failures for a button click.
			if (responseCode == RESULT_OK) {
				signInState = 1;//STATE_SIGN_IN;
			} else {
				signInState = 0;//STATE_DEFAULT;
			}
			// Reconnects only when no connect attempt is already running.
			if (!googleClient.isConnecting()) {
				googleClient.connect();
			}
			break;
		}
	}

	@Override
	protected void onStop()
	{
		  appIndexClient.disconnect();
		  
		// The sign-in client is disconnected only if connected; onStart connects it again.
		if (googleClient.isConnected()) {
			googleClient.disconnect();
		}
		 super.onStop();
		
		
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Reports app activation to Facebook app events with the app_id string resource.
		com.facebook.AppEventsLogger.activateApp(getApplicationContext(),
				getResources().getString(R.string.app_id));
		uiLifecycleHelper.onResume();
		resumed = true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		SharedPreferences prefs0 = getSharedPreferences("myPrefs",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs0.edit();
		// Resets the stored drawer position so the next launch restores the Dashboard.
		editor.putString("fragmentposition","1");
		editor.commit();
		uiLifecycleHelper.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		uiLifecycleHelper.onPause();
		// Cleared after forwarding, so Facebook state changes that arrive while paused are ignored
		// by onSessionStateChange.
		resumed = false;
	}
	/**
	 * Handles Facebook session changes delivered through the session callback, but only while the
	 * activity is resumed.
	 */
	void onSessionStateChange(Session session, SessionState state,
			Exception exception)
	{

		final SharedPreferences prefs0 = getApplicationContext()
				.getSharedPreferences("myPrefs", MODE_PRIVATE);
		if (resumed) {
			FragmentManager fm = getSupportFragmentManager();
			// The entry count is read once and each entry popped in turn, emptying the back stack
			// that showFragment(…, true) filled.
			int backStackSize = fm.getBackStackEntryCount();

			for (int i = 0; i < backStackSize; i++) {

				fm.popBackStack();
			}
			if (state.isOpened()) {
				// Asks for the profile picture data at 200 by 200 with redirect disabled; the
				// photo callback and the user callback both receive the shared preferences.
				Bundle params = new Bundle();
				params.putBoolean("redirect", false);
				params.putString("height", "200");
				params.putString("type", "normal");
				params.putString("width", "200");
				Request request = new Request(session,
						"/me/picture", params, HttpMethod.GET,
						new FacebookPhotoCallback(Login.this, prefs0));
				request.executeAsync();
				Request.executeMeRequestAsync(session,
						new FacebookUserCallback(Login.this, prefs0));

			}
			else if (state.isClosed()) {

				// A closed session drops the progress dialog and shows the login fragment without
				// a back stack entry.
				mainProgressDialog.cancel();
				showFragment(0, false);

			}
		}

	}

	/**
	 * Any installed package with that name counts; a NameNotFoundException gives false.
	 */
	private boolean isPackageInstalled(String packagename)
	{
		PackageManager pm = getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;

	}

	/**
	 * Each hint dialog fills the whole window over a transparent background and can only be left
	 * through button2; this one's button reads "DONE".
	 */
	public void showDashboardHint(String title, String text)
	{
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.trans_hint_dashboard_app);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		actionButton = (Button) dialog.findViewById(R.id.button2);
		actionButton.setText("DONE");

		actionButton.setOnClickListener(new CancelDialogListener(this
				));
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}

	/**
	 * Its Next button is handed to a ShowRedeemHintListener built with this activity.
	 */
	public void showCreditHint(String title, String text)
	{
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.trans_hint);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		actionButton = (Button) dialog.findViewById(R.id.button2);
		actionButton.setText("Next");

		actionButton.setOnClickListener(new ShowRedeemHintListener(this
				));
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();

	}

	/**
	 * Its Next button is handed to a ShowSwipeHintListener built with this activity.
	 */
	public void showRedeemHint(String title, String text)
	{
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.trans_hint_redeem);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		actionButton = (Button) dialog.findViewById(R.id.button2);
		actionButton.setText("Next");

		actionButton.setOnClickListener(new ShowSwipeHintListener(
				this));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Its Next button is handed to a ShowDashboardHintListener built with this activity.
	 */
	public void showSwipeHint(String title, String text)
	{
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.trans_hint_swipe);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		actionButton = (Button) dialog.findViewById(R.id.button2);
		actionButton.setText("Next");

		actionButton.setOnClickListener(new ShowDashboardHintListener(
				this));
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}

	/**
	 * Opened from drawer position 6; its Next button is handed to a ShowCreditHintListener built
	 * with this activity.
	 */
	public void showTabHint(String title, String text)
	{
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.trans_hin_tab);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		actionButton = (Button) dialog.findViewById(R.id.button2);
		actionButton.setText("Next");

		actionButton.setOnClickListener(new ShowCreditHintListener(
				this));
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}
	
		private String pendingEmail = null;
		/**
		 * Package-visible, so other classes in this package, such as the Facebook callbacks, can
		 * read or set it.
		 */
		String facebookPhotoUrl = null;

	}
