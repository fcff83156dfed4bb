/*
 * Shows one gift-card reward and sends a redemption request for it, in one of two modes set by the
 * unit_price intent extra. When that extra is "-1", the user types an amount that is checked
 * against a min/max range. Otherwise a bracketed, comma-separated price list fills a spinner of
 * fixed amounts. onCreate reads the reward from intent extras, and the user id, credits and
 * credits-per-currency rate from the "myPrefs" preferences, then picks the layout and a fixed
 * disclaimer. onClick checks the credit balance again and starts RedeemSubmitTask with a
 * nine-string parameter array, or calls showDialog when the balance is too low.
 */
package com.talvarex.cashonappsvn;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.talvarex.cashonappsvn.image.ImageLoader;

import java.math.BigDecimal;

/**
 * Acts as the click listener for the submit button only. Spinner events and the action-bar back
 * area each get a separate listener object, created with this activity.
 */
public class RewardRedeemActivity extends SherlockFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	@Override
	public void onClick(View v) {
		// Only the submit button id is handled; clicks on any other view fall through the switch
		// and do nothing.
		switch (v.getId()) {

		case R.id.submit:
			// The free-amount branch runs only while unitPrice still holds the raw "-1" extra,
			// because in spinner mode onCreate rewrites unitPrice.
			if (unitPrice.equals("-1")) {
				enteredAmount = amountInput.getText().toString();
				// The "$" is removed from the stored fields themselves, so later clicks parse the
				// already-stripped values the same way. Example: "$5" and "$100" become 5.0 and
				// 100.0.
				minPrice = minPrice.replace("$", "");
				maxPrice = maxPrice.replace("$", "");

				double minrange = Double.parseDouble(minPrice);
				double maxrange = Double.parseDouble(maxPrice);
				double creditvalue = Double.parseDouble(userCredits);

				// An empty or non-numeric entry makes parseDouble throw. The toast is shown and
				// break leaves the switch, so no range or credit check runs.
				try {
					enteredValue = (Double.parseDouble(enteredAmount));
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							"Enter valid amount", Toast.LENGTH_LONG).show();
					break;
				}
				if (amountInput.length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Enter valid amount", Toast.LENGTH_LONG).show();
				} else if (enteredValue < minrange || enteredValue > maxrange) {
					Toast.makeText(getApplicationContext(),
							"Enter amount within " + minrange + " - "
									+ maxrange, Toast.LENGTH_LONG).show();
				} else {
					double userentered = enteredValue;
					// Credits divided by creditsPerUnit is the largest amount the user can afford.
					// Example: 3000 credits at 100 per unit allows up to 30.0, so 25 is sent and
					// 31 shows the shortfall dialog instead.
					if ((creditvalue / creditsPerUnit) < userentered) {
						showDialog(
								"Prize Portal",
								"Sorry, you don't have sufficient credits in your account for the amount you've entered.");
					} else {
						String sku = skuValue;
						String unitPriceParam = "-1";
						// The amount is sent in hundredths through String.valueOf on a double, so
						// 25 becomes "2500.0", decimal suffix included.
						String amount = String.valueOf(enteredValue * 100);
						String partner = brandIndex;
						String rewardSubmit = "true";
						String devicetype = deviceId;

						// The parameter order is fixed: user id, region literal, currency type,
						// sku, unit price, amount, partner index, submit flag, device id.
						// Free-amount mode sends "-1" as the unit price and the scaled value as
						// the amount. Spinner mode fills these two the other way round.
						new RedeemSubmitTask(this).execute(new String[]{userId,
								"vietnam", currencyType, sku, unitPriceParam, amount, partner,
								rewardSubmit, devicetype});
					}

				}
			} else {
				// Spinner mode relies on selectedSku and selectedPrice already holding the chosen
				// entry; both are null when this class is created.
				String sku = selectedSku;
				double creditvalue = Double.parseDouble(userCredits);
				// Spinner entries keep the spaces left where onCreate replaced quotes, so both "$"
				// and padding are removed. Example: " $10 " becomes "10" and then 10.0.
				selectedPrice = selectedPrice.replace("$", "").trim();
				selectedAmount = Double.parseDouble(selectedPrice);
				
				if ((creditvalue / creditsPerUnit) < selectedAmount) {
					showDialog(
							"Prize Portal",
							"Sorry, you don't have sufficient credits in your account for the amount you've entered.");
				} else {
					// Here the chosen amount goes in the unit-price slot, also in hundredths (10.0
					// becomes "1000.0"), and the amount slot is left empty.
					String unitPriceParam = String.valueOf(selectedAmount * 100);
					String amount = "";
					String partner = brandIndex;
					String rewardSubmit = "true";
					String devicetype = deviceId;
					// Unlike the free-amount branch, the string fields are trimmed before sending.
					new RedeemSubmitTask(this).execute(new String[]{userId.trim(),
							"vietnam", currencyType.trim(), sku.trim(), unitPriceParam, amount, partner.trim(),
							rewardSubmit, devicetype});
				}

			}

			break;
		}
	}

	/**
	 * Created in onCreate with this activity as context, and used to load imageUrl into
	 * rewardImage.
	 */
	private ImageLoader imageLoader;
	ProgressDialog progressDialog;
	
	private LinearLayout backLayout;
	private ImageView refreshImage;
	private TextView headerTitle;
	private Button dialogButton;
	private TextView dialogTitle;
	/**
	 * Points to two different views over time. onCreate sets it to the page's summary text, and
	 * each showDialog call sets it to the dialog's message view, after which it no longer refers
	 * to the page.
	 */
	private TextView dialogMessage;
	/**
	 * Replaced by a new Dialog on every showDialog call.
	 */
	Dialog dialog;
	BigDecimal formattedValue;

	Button submitButton;
	TextView redeemText;
	TextView disclaimerText;
	ImageView rewardImage;
	Spinner rewardSpinner;
	EditText amountInput;
	TextView creditsText;
	TextView rangeText;
	TextView skuText;
	/**
	 * Holds the last amount parsed from amountInput and keeps its previous value when a parse
	 * fails.
	 */
	double enteredValue = 0;
	String selectedPrice = null;
	double selectedAmount;
	String rewardName;
	String imageUrl;
	String rewardAmount;
	/**
	 * Raw "unit_price" extra. "-1" selects free-amount mode; any other value is turned into the
	 * spinner list in onCreate.
	 */
	String unitPrice;
	String rewardDisclaimer;
	/**
	 * Range bounds as received, possibly with a "$" that onClick strips in place.
	 */
	String maxPrice;
	String minPrice;
	String enteredAmount;
	String selectedSku;
	String brandIndex;
	String currencyType;
	String skuValue;
	String userId;
	String creditRate;
	String currencySymbol;
	String apiUrl = "https://api.rewards.example/index.php/Api";
	String userCredits;
	String deviceId;
	/**
	 * Number of credits that buy one currency unit, parsed from the "CurrencyCredit" preference.
	 * It is the divisor in the onCreate balance and in both affordability checks.
	 */
	int creditsPerUnit;
	/**
	 * Balance in currency units, shown to two decimals through formattedValue.
	 */
	float creditsRatio;
	/**
	 * One entry per comma-separated item of the cleaned unit_price extra. skuValues is split the
	 * same way from sku_value.
	 */
	String[] unitPrices;
	String[] skuValues;

	/**
	 * Builds a new untitled dialog from custom_dialog_green on each call. The transparent window
	 * background lets the layout's own background show. Touching outside does not cancel it, and
	 * its button gets a RedeemDialogDismissListener bound to this activity.
	 */
	public void showDialog(String title, String message) {

		dialog = new Dialog(RewardRedeemActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_green);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialogTitle = (TextView) dialog.findViewById(R.id.textView2);
		dialogMessage = (TextView) dialog.findViewById(R.id.textView1);
		dialogMessage.setTypeface(null, Typeface.BOLD);
		dialogTitle.setTypeface(null, Typeface.BOLD);
		dialogButton = (Button) dialog.findViewById(R.id.button2);
		dialogMessage.setText(message);
		dialogTitle.setText(title);
		dialogButton.setOnClickListener(new RedeemDialogDismissListener(this));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// show custom view in the action bar
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(R.layout.dashboardactionbar);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		ColorDrawable colorDrawable = new ColorDrawable(
				Color.parseColor("#054baa"));
		getSupportActionBar().setBackgroundDrawable(colorDrawable);
		// backlogo, HeaderTitle and refresh come from the dashboardactionbar custom view; the
		// refresh icon is hidden on this screen.
		backLayout = (LinearLayout) findViewById(R.id.backlogo);
		backLayout.setOnClickListener(new RedeemCloseListener(this));
		headerTitle = (TextView) findViewById(R.id.HeaderTitle);
		refreshImage = (ImageView) findViewById(R.id.refresh);
		refreshImage.setVisibility(View.INVISIBLE);
		imageLoader = new ImageLoader(this);
		progressDialog = new ProgressDialog(this);

		// The device's ANDROID_ID is sent as the last redeem parameter.
		deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID); 
		
		rewardName = getIntent().getStringExtra("rwdname");
		
		headerTitle.setText(rewardName);
		imageUrl = getIntent().getStringExtra("rwd_img_url");
		rewardAmount = getIntent().getStringExtra("rwd_amount");
		unitPrice = getIntent().getStringExtra("unit_price");
		rewardDisclaimer = getIntent().getStringExtra("rwd_disclimer_text");
		maxPrice = getIntent().getStringExtra("rwd_max_price");
		minPrice = getIntent().getStringExtra("rwd_min_price");
		brandIndex = getIntent().getStringExtra("brand_index");
		currencyType = getIntent().getStringExtra("currency_type");
		skuValue = getIntent().getStringExtra("sku_value");
		SharedPreferences sharedPrefs = getSharedPreferences("myPrefs",
				Context.MODE_PRIVATE);
		// These values default to empty strings when the preferences don't have them.
		userId = sharedPrefs.getString("UserID", "");
		userCredits = sharedPrefs.getString("UserCredit", "");

		System.out.println("User Image is " + imageUrl);

		currencySymbol = sharedPrefs.getString("CurrencySymbol", "");
		creditRate = sharedPrefs.getString("CurrencyCredit", "");
		creditsPerUnit = Integer.parseInt(creditRate);
		try {
			// A float divided by an int gives a float ratio. An empty or non-numeric credit string
			// falls back to 0. Example: 1250 credits at 100 per unit gives 12.5.
			creditsRatio = Float.valueOf(userCredits) / creditsPerUnit;
		} catch (NumberFormatException nfe) {
			creditsRatio = 0;
		}

		// Rounds down to two places so the shown worth is never rounded up: 12.5 shows as 12.50
		// and 0 as 0.00.
		formattedValue = new BigDecimal(creditsRatio).setScale(2,
				BigDecimal.ROUND_FLOOR);

		// Both layouts must provide rwdimage and textView2 here, plus rwdtext, disclimer and
		// submit for the lookups after this branch.
		if (unitPrice.equals("-1")) {
			rewardAmount = rewardAmount.replaceAll("\\[", "").replaceAll("\\]",
					"");

			setContentView(R.layout.us_reward_mainpage);
			dialogMessage = (TextView) findViewById(R.id.textView2);
			dialogMessage.setText("For your " + userCredits
					+ " credits, you can redeem gift card(s) worth "
					+ currencySymbol + formattedValue + ".");
			rewardImage = (ImageView) findViewById(R.id.rwdimage);
			imageLoader.displayImage(imageUrl, rewardImage);
			rangeText = (TextView) findViewById(R.id.rewardvariable);
			rangeText.setText("Enter amount within " + minPrice + " - "
					+ maxPrice);
			// amountInput exists only in this layout, and only onClick's free-amount branch reads
			// it.
			amountInput = (EditText) findViewById(R.id.editText1);
			creditsText = (TextView) findViewById(R.id.credits);

		} else {
			// Cleans a list such as ["$10","$25"]: the brackets are removed and the quotes become
			// spaces, giving " $10 , $25 ". The split then gives " $10 " and " $25 ".
			unitPrice = unitPrice.replaceAll("\\[", "").replaceAll("\\]", "");
			unitPrice = unitPrice.replace("\"", " ");

			// Only brackets are removed from the sku list before it is split.
			skuValue = skuValue.replaceAll("\\[", "").replaceAll("\\]", "");
			String[] unitPriceItems = unitPrice.split(",");
			String[] skuValues = skuValue.split(",");
			this.unitPrices = unitPriceItems;
			this.skuValues = skuValues;
			setContentView(R.layout.us_reward_mainspinner);
			// Fetching image
			rewardImage = (ImageView) findViewById(R.id.rwdimage);
			imageLoader.displayImage(imageUrl, rewardImage);
			skuText = (TextView) findViewById(R.id.sku);
			rewardSpinner = (Spinner) findViewById(R.id.rwdspinner);
			dialogMessage = (TextView) findViewById(R.id.textView2);
			dialogMessage.setText("For your " + userCredits
					+ " credits, you can redeem gift card(s) worth "
					+ currencySymbol + formattedValue + ".");

			creditsText = (TextView) findViewById(R.id.credits);
			creditsText.setText("My Credits: " + userCredits);
			// The spinner shows the cleaned price strings as they are, padding included.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.dropdown_item, unitPrices);
			rewardSpinner.setAdapter(adapter);
			// Selection events go to RedeemSpinnerListener, not to this activity's own
			// onItemSelected.
			rewardSpinner.setOnItemSelectedListener(new RedeemSpinnerListener(
					this));

		}
		redeemText = (TextView) findViewById(R.id.rwdtext);

		disclaimerText = (TextView) findViewById(R.id.disclimer);

		// The disclaimer is chosen by exact, case-sensitive match on the reward name. Each branch
		// renders HTML and sets LinkMovementMethod so that anchor tags in the text become tappable
		// links.
		if (rewardName.equals("Amazon.com Gift Card *")) {

			disclaimerText
					.setText(
							Html.fromHtml("Amazon.com is not a sponsor of this promotion. "
									+ "Except as required by law, Amazon.com Gift Cards (GCs) cannot be transferred for value "
									+ "or redeemed for cash. GCs may be used only for purchases of eligible goods on Amazon.com "
									+ "or certain of its affiliated websites. GCs cannot be redeemed for purchases of gift cards. "
									+ "Purchases are deducted from the GC balance. To redeem or view a GC balance, visit Your Account "
									+ "on Amazon.com. Amazon is not responsible if a GC is lost, stolen, destroyed or used without "
									+ "permission. For complete terms and conditions, see  <a href=\"http://www.amazon.com/gc-legal\"> "
									+ "www.amazon.com/gc-legal.</a>"
									+ "GCs are issued by ACI Gift Cards, Inc., a Washington corporation. "
									+ "All Amazon \ufffd, \ufffd & \ufffd are IP of Amazon.com, Inc. or its affiliates. No expiration date or service fees."),
							TextView.BufferType.SPANNABLE);
			disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());

		} else if (rewardName.equals("Best Buy")) {


			disclaimerText
					.setText(
							Html.fromHtml("Best Buy is not a sponsor of the rewards\ufffd"
									+ "or otherwise affiliated with Prize Portal. The logos and other identifying marks attached"
									+ " are trademarks of and owned by each represented company and/or its affiliates.\ufffd "
									+ "Please visit each company's website for additional terms and conditions."),
							TextView.BufferType.SPANNABLE);
			disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());

		} else if (rewardName.equals("Chili's")) {

			disclaimerText.setText(Html
					.fromHtml("Chili\ufffds is not a sponsor of the rewards\ufffd"
							+ "or otherwise affiliated with Prize Portal. The logos and other identifying marks attached "
							+ "are trademarks of and owned by each represented company and/or its affiliates.\ufffd "
							+ "Please visit each company's website for additional terms and conditions."),
					TextView.BufferType.SPANNABLE);
			disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());

		} else if (rewardName.equals("Facebook")) {
			disclaimerText
					.setText(
							Html.fromHtml("Use of this card constitutes acceptance of the following terms and conditions:"
									+ " "
									+ "This card may be redeemed on Facebook only by persons age 13 and older. "
									+ "To redeem this card, visit <a href=\"http://www.facebook.com/giftcards/redeem\"> "
									+ "www.facebook.com/giftcards/redeem.</a>"
									+ "Internet access is required (separate fees may apply). The full value of this card is deducted "
									+ "at PIN entry. No incremental deductions are allowed. This card is not redeemable for cash and c"
									+ "annot be returned for a cash refund, exchanged, or resold (except where required by law). The date "
									+ "of issuance of this card is the date of purchase shown on your sales receipt."
									+ " "
									+ "No refunds or credits will be provided for lost, stolen, or destroyed cards, or for cards used without "
									+ "permission. Use of this card is governed by the Facebook Payments Terms, which are available at "
									+ "<a href=\"http://www.facebook.com/payments_terms\"> www.facebook.com/payments_terms</a>"
									+ " and subject to change from time to time without notice to the extent permitted by law. Protect this card like cash. "
									+ "This card is issued by Facebook Payments Inc., a Florida corporation."),
							TextView.BufferType.SPANNABLE);
			disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());

		} else if (rewardName.equals("Fandango")) {

			disclaimerText.setText(Html
					.fromHtml("Fandango is not a sponsor of the rewards\ufffd"
							+ "or otherwise affiliated with Prize Portal. The logos and other identifying marks attached "
							+ "are trademarks of and owned by each represented company and/or its affiliates.\ufffd "
							+ "Please visit each company's website for additional terms and conditions."),
					TextView.BufferType.SPANNABLE);
			disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
		}

		else if (rewardName.equals("GameStop")) {

			disclaimerText
					.setText(Html.fromHtml("GameStop is not a sponsor of the rewards or promotion\ufffd"
										+ "or otherwise affiliated with Prize Portal. The logos and other identifying marks attached "
										+ "are trademarks of and owned by each represented company "
										+ "and/or its affiliates.\ufffd"
										+ "\ufffd 2013 GameStop International, Inc. The GameStop logo is a registered trademark and copyrighted work of GameStop International, Inc."),
							TextView.BufferType.SPANNABLE);
			disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());

		} else if (rewardName.equals("Gap")) {

			disclaimerText.setText(Html
					.fromHtml("Gap is not a sponsor of the rewards\ufffd"
							+ "or otherwise affiliated with Prize Portal. The logos and other identifying marks attached "
							+ "are trademarks of and owned by each represented company and/or its affiliates.\ufffd "
							+ "Please visit each company's website for additional terms and conditions."),
					TextView.BufferType.SPANNABLE);
			disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
		} else if (rewardName.equals("Gilt")) {

			disclaimerText
					.setText(Html
							.fromHtml("For balance inquiry or if you have concerns, please contact customer service online at www.gilt.com/support. "
									+ "Gilt eGift Cards are redeemable during checkout online at www.gilt.com. "
									+ "This card is not redeemable for cash except as required by law. PLEASE TREAT THIS EGIFTCARD LIKE CASH AND SAFEGUARD IT ACCORDINGLY."),
							TextView.BufferType.SPANNABLE);
			disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
		} else if (rewardName.equals("Sephora")) {

			disclaimerText
					.setText(Html.fromHtml(" Sephora is not a sponsor of this promotion\ufffd"
										+ "or otherwise affiliated with Prize Portal. The logos and other identifying marks attached "
										+ "are trademarks of and owned by each represented company "
										+ "and/or its affiliates.\ufffd "
										+ "Please visit each company's website for additional terms and conditions."),
							TextView.BufferType.SPANNABLE);
			disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
		}

		else if (rewardName.equals("Target")) {

			disclaimerText
					.setText(Html
							.fromHtml("The Bullseye Design, Target and Target GiftCards are registered trademarks of Target Brands Inc. "
									+ "Terms and conditions are applied to gift cards. "
									+ "Target is not a participating partner in or sponsor of this offer."),
							TextView.BufferType.SPANNABLE);
			disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
		}

		else if (rewardName.equals("The Home Depot")) {
			disclaimerText
					.setText(Html
							.fromHtml(" Prize Portal is not affiliated with The Home Depot\ufffd. "
									+ "The Home Depot\ufffd is not a sponsor of this promotion. "
									+ "The Home Depot\ufffd is a registered trademark of Homer TLC, Inc."),
							TextView.BufferType.SPANNABLE);
			disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
		} else if (rewardName.equals("The Sports Authority")) {

			disclaimerText
					.setText(Html
							.fromHtml("The Sports Authority, Inc is not affiliated with Prize Portal.  "
									+ "The Sports Authority does not sponsor, endorse, approve of or have any responsibility for this promotion. "
									+ "The Sports Authority and the Sports Authority logo are trademarks of The Sports Authority, Inc."),
							TextView.BufferType.SPANNABLE);
			disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
		}

		else if (rewardName.equals("Xbox Live gift card")) {

			disclaimerText
					.setText(Html
							.fromHtml("Games and media content sold separately. "
									+ "Additional subscriptions and/or requirements apply for some features."
									+ " Requirements and available features vary across consoles. See <a href=\"http://www.xbox.com/live\"> xbox.com/live.</a>"),
							TextView.BufferType.SPANNABLE);
			disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
		}

		else {
			// Any reward name not listed above gets an empty disclaimer and no movement method.
			disclaimerText.setText("");
		}
		// Submit is wired after the layout is set, so the lookup finds the button in whichever
		// layout was chosen.
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);

		redeemText.setText("Redeem your credits for " + rewardName + ".");

		// The image is requested again here for both modes, after each branch has already
		// requested it.
		imageLoader.displayImage(imageUrl, rewardImage);

	}

	/**
	 * Required by AdapterView.OnItemSelectedListener and left empty.
	 */
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Left empty. The spinner in onCreate is given a RedeemSpinnerListener, so this callback is
	 * not the one attached to it.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
