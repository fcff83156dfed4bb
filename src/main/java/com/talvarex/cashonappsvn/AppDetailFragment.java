/*
 * Hosts a swipeable pager of offer detail pages built from the shared OfferStore.offers list,
 * opening at the page given by the launching intent's "position" extra. onCreate sets up a custom
 * blue action bar showing the stored credit total, with click handlers for the back logo, refresh
 * and rewards areas. Each handler gets this activity. Pressing back finishes the activity and
 * reopens Login. A static md5 helper turns a string into a lowercase hex digest.
 */
package com.talvarex.cashonappsvn;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.talvarex.cashonappsvn.store.OfferStore;

public class AppDetailFragment extends SherlockFragmentActivity {
	AppDetailPagerAdapter pagerAdapter;
	private RadioButton femaleRadio;
	ArrayList  tabs = new ArrayList();
	int pageCount;
	/**
	 * Static, so one value is shared by all instances; each onCreate overwrites it from the
	 * intent.
	 */
	public static int  startPosition = 0;
	String androidId;
	private EditText referralCodeInput;
	private ImageView refreshButton;
	private ImageView homeBack;
	ProgressBar progressBar;
	static String apiUrl = "https://api.appcredits.example/index.php/Api";
	private String userCredit;
	TextView creditTitle;
	private RelativeLayout redeemWallLayout;
	private LinearLayout backLogoLayout;
	private TextView titleView;

	ViewPager viewPager;
	/**
	 * Returns the 32-character lowercase hex MD5 of the string's bytes, or null for null input.
	 * getBytes uses the platform default charset, so non-ASCII text hashes according to that
	 * charset. BigInteger drops leading zero bytes and %032x pads them back, so a digest starting
	 * 0x00 still yields 32 characters.
	 */
	public static String md5(final String s) {
		final String MD5 = "MD5";
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance(MD5);
			if(s!=null)
				digest.update(s.getBytes());
			else
				return null;
			byte messageDigest[] = digest.digest();

			// Create Hex String
			BigInteger bi = new BigInteger(1, messageDigest);
			String hex = String.format("%032x", bi);

			return hex;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return null;

	}    

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		Intent mIntent = new Intent(this, Login.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_demo);
		
		// show the custom action bar view
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(R.layout.dashboardactionbar);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		ColorDrawable colorDrawable
		= new ColorDrawable(Color.parseColor("#054baa"));
		getSupportActionBar().setBackgroundDrawable(colorDrawable);

		
		
		androidId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		refreshButton = (ImageView) findViewById(R.id.refresh);
		
		femaleRadio = (RadioButton) findViewById(R.id.female);
		homeBack = (ImageView)findViewById(R.id.homeback);
		referralCodeInput = (EditText) findViewById(R.id.referralcode);
		backLogoLayout = (LinearLayout) findViewById(R.id.backlogo);
		SharedPreferences myPrefs = getSharedPreferences(
				"myPrefs", MODE_PRIVATE);
		
		userCredit = myPrefs.getString("UserCredit", "");
		titleView = (TextView) findViewById(R.id.textView1);
		
		// Writes the credit value just read back unchanged; any exception here is swallowed so
		// setup continues.
		try{
			titleView.setText("Dashboard");
			SharedPreferences.Editor editor = myPrefs.edit();
			editor.putString("UserCredit",userCredit);
			editor.commit();
		}catch(Exception e){

		}
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);
		backLogoLayout.setOnClickListener(new OpenLoginClickListener(this));
		refreshButton.setOnClickListener(new LoadUserInfoClickListener(this));
		
		userCredit = myPrefs.getString("UserCredit", "");
		creditTitle = (TextView)findViewById(R.id.Credittitle);
		
		creditTitle.setText(userCredit +" Credits");
		
		redeemWallLayout=(RelativeLayout)findViewById(R.id.RedeemWall);
		redeemWallLayout.setOnClickListener(new OpenRewardsFromDetailClickListener(this));
		viewPager = (ViewPager) this.findViewById(R.id.pager);

		// Assignment shares the OfferStore list itself, but pageCount is a snapshot taken here and
		// does not follow later changes to the list.
		tabs = OfferStore.offers;
		pageCount = tabs.size();

		
		// Defaults to page 0 when the extra is missing.
		startPosition = getIntent().getIntExtra("position", 0);
		pagerAdapter = new AppDetailPagerAdapter(
				this, getSupportFragmentManager());
		PagerTabStrip pagerTitleStrip = (PagerTabStrip) findViewById(R.id.pager_title_strip);
	    pagerTitleStrip.setDrawFullUnderline(true);
	    pagerTitleStrip.setNonPrimaryAlpha(2.5f);
	    pagerTitleStrip.setTextSpacing(15);
	    pagerTitleStrip.setTabIndicatorColorResource(R.color.app_yellow);
	    pagerTitleStrip.setTextColor(Color.parseColor("#707070"));
		viewPager.setAdapter(pagerAdapter);
		// Must follow setAdapter; before an adapter is set the pager has no page to move to.
		viewPager.setCurrentItem(startPosition);

	}

	

}
