/*
 * Lets the user redeem available credits as a mobile recharge. onCreate reads the user's ID,
 * invite code, credits, currency symbol and credits-per-unit rate from the private preferences. It
 * then fills the operator and recharge-type spinners and shows what the credits are worth. onClick
 * validates the number and amount, checks the network and hands the request to a background redeem
 * task behind a blocking progress dialog. Every dialog is built by prepareDialog, which replaces
 * the dialog, title, message and button fields, so these always refer to the latest dialog.
 */
package com.talvarex.cashonappsvn;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.math.BigDecimal;

public class RedeemActivity extends SherlockFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	Dialog dialog;
	ProgressDialog progressDialog;
	String deviceId;
	String apiUrl = "https://api.rewards.example/index.php/Api";
	String userId, availableCredits, currencySymbol, referralCode;
	String operator;
	String rechargeTypeCode;
	String[] operatorNames;
	String[] rechargeTypeNames;
	/**
	 * Codes for the recharge-type spinner, looked up by position; the names array from resources
	 * must hold no more than these two types, in this order.
	 */
	String[] rechargeTypeCodes = { "prepaid", "postpaid" };
	/**
	 * Credits per currency unit, read as an integer from preferences.
	 */
	int currencyRate;
	/**
	 * Available credits divided by currencyRate, which is the currency value of those credits.
	 */
	float creditRatio;
	/**
	 * The amount last submitted; the share text after a recharge also uses it.
	 */
	int rechargeAmount;
	/**
	 * creditRatio rounded down to two decimals for display.
	 */
	BigDecimal redeemAmount;

	private LinearLayout backLogo;
	private TextView headerTitle;
	private ImageView refreshIcon;
	EditText numberField, amountField;
	Spinner operatorSpinner, rechargeTypeSpinner;
	TextView noteText, creditInfoText;
	Button submitButton;
	private TextView dialogTitle, dialogMessage;
	private Button dialogButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redeem_activity);
		// show the custom action bar view
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(R.layout.dashboardactionbar);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#054baa"));
		getSupportActionBar().setBackgroundDrawable(colorDrawable);
		backLogo = (LinearLayout) findViewById(R.id.backlogo);
		backLogo.setOnClickListener(new BackClickListener(this));
		headerTitle = (TextView) findViewById(R.id.HeaderTitle);
		headerTitle.setText("Mobile Recharge");
		refreshIcon = (ImageView) findViewById(R.id.refresh);
		// The shared action-bar layout has a refresh icon that this screen hides; INVISIBLE keeps
		// its space, so the layout of the bar does not shift.
		refreshIcon.setVisibility(View.INVISIBLE);

		progressDialog = new ProgressDialog(this);
		deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		userId = myPrefs.getString("UserID", "");
		referralCode = myPrefs.getString("UserInviteCode", "");
		availableCredits = myPrefs.getString("UserAvailableCredits", "0");
		currencySymbol = myPrefs.getString("CurrencySymbol", "");
		// Integer.parseInt throws on a non-numeric value, so CurrencyCredit must be stored before
		// this screen opens.
		currencyRate = Integer.parseInt(myPrefs.getString("CurrencyCredit", ""));

		numberField = (EditText) findViewById(R.id.rechargeNumber);
		amountField = (EditText) findViewById(R.id.rechargeAmount);
		// The length filters cap the number at 11 characters and the amount at 6; filters are
		// applied in array order.
		numberField.setFilters(new InputFilter[] { new DigitsInputFilter(this),
				new InputFilter.LengthFilter(11) });
		amountField.setFilters(new InputFilter[] { new DigitsInputFilter(this),
				new InputFilter.LengthFilter(6) });

		operatorNames = getResources().getStringArray(R.array.operator_names);
		operatorSpinner = (Spinner) findViewById(R.id.operatorSpinner);
		operatorSpinner.setAdapter(new ProviderSpinnerAdapter(this, this,
				R.layout.spinner_item, operatorNames, new int[operatorNames.length]));
		operatorSpinner.setOnItemSelectedListener(this);
		// These defaults match each spinner's first item, so a submit made before any selection
		// still has an operator and a type.
		operator = operatorNames[0];

		rechargeTypeNames = getResources().getStringArray(R.array.recharge_type_names);
		rechargeTypeSpinner = (Spinner) findViewById(R.id.rechargeTypeSpinner);
		rechargeTypeSpinner.setAdapter(new CompactProviderSpinnerAdapter(this, this,
				R.layout.spinner_item, rechargeTypeNames, new int[] {
						android.R.drawable.ic_menu_call, android.R.drawable.ic_menu_agenda }));
		rechargeTypeSpinner.setOnItemSelectedListener(this);
		rechargeTypeCode = rechargeTypeCodes[0];

		noteText = (TextView) findViewById(R.id.redeemNote);
		creditInfoText = (TextView) findViewById(R.id.redeemCreditInfo);
		submitButton = (Button) findViewById(R.id.redeemSubmit);
		submitButton.setOnClickListener(this);

		try {
			// 250 credits at a rate of 100 gives 2.5, shown as 2.50; a non-numeric credit string
			// falls back to 0.
			creditRatio = Float.valueOf(availableCredits) / currencyRate;
		} catch (NumberFormatException e) {
			creditRatio = 0;
		}
		// Flooring never shows more than the credits are worth: 1.999 becomes 1.99, not 2.00.
		redeemAmount = new BigDecimal(creditRatio).setScale(2, BigDecimal.ROUND_FLOOR);
		creditInfoText.setText("For your " + availableCredits
				+ " credits, you can get mobile talktime worth " + currencySymbol
				+ redeemAmount + ".");
		noteText.setText("Please enter a valid denomination supported by your mobile provider.");
	}

	@Override
	public void onClick(View v) {
		// The checks run in order and the first one that fails stops the submit: empty number,
		// then empty or zero amount, then no network.
		String number = numberField.getText().toString().trim();
		String amount = amountField.getText().toString().trim();
		if (number.length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter your mobile number",
					Toast.LENGTH_LONG).show();
		} else if (amount.length() == 0 || Integer.parseInt(amount) == 0) {
			Toast.makeText(getApplicationContext(), "Enter the recharge amount",
					Toast.LENGTH_LONG).show();
		} else if (!new NetworkChecker().isOnline(this)) {
			showAlertDialog("Credit Rewards", R.string.no_network_connection);
		} else {
			rechargeAmount = Integer.parseInt(amount);
			progressDialog.setMessage("Please wait");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			// Neither back nor an outside tap cancels the progress dialog, so the user cannot
			// return to the form while the request runs.
			progressDialog.show();
			// Sends the user ID, number, amount and operator name, in that order.
			new RedeemTask(this).execute(new String[] { userId, number,
					String.valueOf(rechargeAmount), operator });
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Both spinners share this listener; the parent tells them apart, and any parent other
		// than the operator spinner is treated as the recharge-type spinner.
		if (parent == operatorSpinner) {
			operator = operatorNames[position];
		} else {
			rechargeTypeCode = rechargeTypeCodes[position];
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Builds a dialog from the given layout, which must contain textView1 for the message,
	 * textView2 for the title and button2. Afterwards the fields point at this new dialog, and the
	 * caller finishes setting it up and shows it.
	 */
	private void prepareDialog(int layout, String title) {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialogMessage = (TextView) dialog.findViewById(R.id.textView1);
		dialogTitle = (TextView) dialog.findViewById(R.id.textView2);
		dialogMessage.setTypeface(null, Typeface.BOLD);
		dialogTitle.setTypeface(null, Typeface.BOLD);
		dialogButton = (Button) dialog.findViewById(R.id.button2);
		dialogTitle.setText(title);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Uses the back_alert layout, which also has button3; OK goes to SuccessOkListener and button3
	 * becomes a Share button.
	 */
	public void showSuccessDialog(String title, String message) {
		prepareDialog(R.layout.back_alert, title);
		dialogMessage.setText(message);
		dialogButton.setText("OK");
		dialogButton.setOnClickListener(new SuccessOkListener(this));
		Button shareButton = (Button) dialog.findViewById(R.id.button3);
		shareButton.setText("Share");
		shareButton.setOnClickListener(new SuccessCancelListener(this));
		dialog.show();
	}

	/**
	 * The String and int overloads differ in where the message comes from and in the listener they
	 * attach: AlertOkListener here and AlertDismissListener below.
	 */
	public void showAlertDialog(String title, String message) {
		prepareDialog(R.layout.custom_dialog_green, title);
		dialogMessage.setText(message);
		dialogButton.setOnClickListener(new AlertOkListener(this));
		dialog.show();
	}

	/**
	 * Used for the offline case, where the message is a string resource ID.
	 */
	public void showAlertDialog(String title, int message) {
		prepareDialog(R.layout.custom_dialog_green, title);
		dialogMessage.setText(message);
		dialogButton.setOnClickListener(new AlertDismissListener(this));
		dialog.show();
	}

	public void showInfoDialog(String title, int message) {
		prepareDialog(R.layout.custom_dialog_green, title);
		dialogMessage.setText(message);
		dialogButton.setOnClickListener(new InfoOkListener(this));
		dialog.show();
	}

	/**
	 * Builds the share text from the currency symbol, the rechargeAmount of the last submit and
	 * the invite code, then lets the user pick an app.
	 */
	void shareRecharge() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Try Out Cash On Apps!");
		String shareBody = "I just got a free mobile recharge of " + currencySymbol
				+ rechargeAmount + " with Cash On Apps by exploring new apps!\n Remember to use my referral code "
				+ referralCode
				+ "\n Please sign up here. https://play.google.com/store/apps/details?id=com.talvarex.cashonapps";
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(shareIntent,
				getResources().getString(R.string.try_out_coa)));
	}
}
