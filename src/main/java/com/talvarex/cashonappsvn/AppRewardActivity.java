/*
 * Shows the gift-card rewards screen: a staggered grid filled by RewardAdapter, a loading footer,
 * and a load-more listener that gets this activity. A notice states what the user's credits are
 * worth, computed as stored credits divided by the stored CurrencyCredit and floored to two
 * decimals. onResume rereads the credits and rebuilds the notice, so the value stays current after
 * returning from other screens.
 */
package com.talvarex.cashonappsvn;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.math.BigDecimal;

public class AppRewardActivity extends SherlockFragmentActivity implements View.OnClickListener {

	private ImageView refreshIcon;
	int currency;
	private TextView headerTitle;
	private LinearLayout backLogo;
	RewardAdapter adapter;
	private StaggeredGridView gridView;
	String userCredit,currencyCredit,userEmail,currencySymbol;
	float creditRatio;
	TextView notifyView;
	ProgressBar loadingBar;
	BigDecimal worth;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_award_activity);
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
		backLogo = (LinearLayout)findViewById(R.id.backlogo);
		backLogo.setOnClickListener(new AppRewardBackClickListener(this));
		headerTitle = (TextView)findViewById(R.id.HeaderTitle);

		headerTitle.setText("Gift Cards");

		refreshIcon = (ImageView)findViewById(R.id.refresh);	
		refreshIcon.setVisibility(View.INVISIBLE);
		gridView = (StaggeredGridView)findViewById(R.id.staggeredGridView1);

		SharedPreferences myPrefs = getSharedPreferences(
				"myPrefs", MODE_PRIVATE);
		userCredit = myPrefs.getString("UserCredit", "");
		currencyCredit = myPrefs.getString("CurrencyCredit", "");
		userEmail = myPrefs.getString("UserEmail","");
		// The symbol defaults to "10" when none is stored and is used as the prefix of the worth
		// in onResume.
		currencySymbol = myPrefs.getString("CurrencySymbol", "10");

		// Parsed outside any try, so CurrencyCredit must hold an integer: "" or other text throws
		// NumberFormatException and onCreate fails.
		currency = Integer.parseInt(currencyCredit);
		notifyView = (TextView)findViewById(R.id.textNotify);

		try{
			// Only an unparseable credit string falls back to 0. currency must be nonzero, because
			// float division by zero gives Infinity or NaN, which the BigDecimal constructor below
			// rejects with NumberFormatException.
			creditRatio = Float.valueOf(userCredit) / currency;
		}catch(NumberFormatException n){
			creditRatio = 0;
		}

		LayoutInflater inflater2 = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v2 = inflater2.inflate(
				R.layout.layout_loading_footer, null);
		gridView.setFooterView(v2);
		loadingBar = (ProgressBar) v2.findViewById(R.id.progress);
		// Floors to cents: 250 credits at 100 gives 2.5 and shows 2.50. BigDecimal takes the
		// float's exact binary value, so 333/100 gives 3.3299999… and shows 3.32.
		worth= new BigDecimal(creditRatio).setScale(2,BigDecimal.ROUND_FLOOR);
		// onResume runs right after onCreate and replaces this "$" text with the stored currency
		// symbol.
		notifyView.setText("For your "+ userCredit +" credits, you can redeem gift card(s) worth $" +worth+ ".");
		adapter = new RewardAdapter(AppRewardActivity.this, getSupportFragmentManager(),getApplication(),gridView);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gridView.setOnLoadmoreListener(new LoadMoreListener(this));
	}

	/**
	 * Only the credit is reread; currency and currencySymbol keep the values read in onCreate.
	 */
	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences myPrefs = getSharedPreferences(
				"myPrefs", MODE_PRIVATE);
		userCredit = myPrefs.getString("UserCredit", "");	
		try{
			creditRatio = Float.valueOf(userCredit) / currency;
		}catch(NumberFormatException n){
			creditRatio = 0;
		}
		worth= new BigDecimal(creditRatio).setScale(2,BigDecimal.ROUND_FLOOR);
		notifyView.setText("For your "+ userCredit +" credits, you can redeem gift card(s) worth " +currencySymbol+worth+ ".");

	}
	@Override
    public void onStart()
    {
        super.onStart();
     
    }

    @Override
    public void onStop()
    {
        super.onStop();
        
     
    }
}
