/*
 * Shows the signed-in user's profile from the "myPrefs" shared preferences and lets the user edit
 * it. onClick validates the fields and sends them with ProfileUpdateTask. A picture change starts
 * in showImageSourceDialog, which opens the camera (request 100) or the gallery (request 3).
 * onActivityResult handles the result: a gallery pick goes through startCropIntent (request 2),
 * and both paths end by filling imageBytes and calling uploadProfileImage. The birth date is
 * edited through dialog id 0, whose listener stores year, month and dayOfMonth and rewrites
 * dobField as month-day-year.
 */
package com.talvarex.cashonappsvn;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talvarex.cashonappsvn.image.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Most of the state lives in package-visible or public fields, because the listener and task
 * objects are all built with this activity.
 */
public class EditProfileActivity extends SherlockFragmentActivity implements View.OnClickListener {

	EditText mobile, dobField;
	TextView email;
	String genderCode;
	String userDob;
	TextView userName;
	public String mobileNumber, userEmail, socialLogin, userGender;
	String userPassword, userImage, userId, dobText, storedUserName, referralCode;
	String nameText, emailText, mobileText, pickedDateText, password, passwordText, confirmPassword;
	public String referralCheck, referralName;
	ImageView profileImage;
	RadioGroup genderGroup;
	RadioButton maleButton, femaleButton;
	EditText currentPass, confirmPass, newPass;
	EditText referralField;
	Uri imageUri;
	private Button redeemButton;
	private RelativeLayout redeemWall;
	Dialog messageDialog;
	Button updateButton;
	private LinearLayout backLogo;
	File photoFile;
	ProgressDialog progressDialog;
	private Button dialogButton;
	private TextView messageText, titleText;
	ImageView refreshIcon;
	public String savedLabel;
	public String savedValue,referralStatus;
	String userCredit;
	LinearLayout referralLayout;
	byte[] imageBytes;
	private ImageLoader imageLoader;
	boolean fromCamera = false;
	String deviceId;
	/**
	 * Set by showImageSourceDialog; only the value 0 makes the crop result (request 2) get drawn
	 * into profileImage.
	 */
	int imageSource = 0;
	private TextView creditTitle;
	private TextView headerTitle;
	/**
	 * Results under this code must carry an "imagesURL" string list of file paths.
	 */
	int galleryRequestCode =5;
	/**
	 * Path of the most recent file written by saveToInternalStorage; each new save deletes the
	 * file it names first.
	 */
	String  photoPath = null;
	String[] encodedImages = null;
	String[] encodedParts = null;
	byte[] mainBytes = null;
	byte[] thumbBytes = null;
	byte[] extraBytes = null;
	byte[] cropBytes = null;
	static String apiBaseUrl = "https://rewards.example/index.php/Api";
	private static final String profileImageUploadUrl = apiBaseUrl + "/ProfileImageUpload/";
	Calendar calendar;
	/**
	 * month is zero-based, as Calendar gives it, so updateDobField adds 1 before display.
	 */
	int year, month, dayOfMonth;
	Date birthDate;
	
	/**
	 * Decodes the file in two passes: the first reads only the dimensions, the second decodes
	 * pixels scaled down by the larger of the two size ratios.
	 */
	private Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {

		// read the image bounds only
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds the decode returns no bitmap but fills outWidth and outHeight
		// for the ratio math.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		// ratios of the image to the requested size
		int heightRatio = (int) Math.ceil((float) options.outHeight / reqHeight);
		// Example: a 1200x900 file and a 300x300 request give heightRatio ceil(900/300)=3 and
		// widthRatio ceil(1200/300)=4.
		int widthRatio = (int) Math.ceil((float) options.outWidth / reqWidth);

		// calculate inSampleSize
		if (heightRatio > 1 || widthRatio > 1) {
			// The larger ratio wins, so the more oversized side sets the scale; in the example
			// inSampleSize becomes 4. If both ratios are at most 1, inSampleSize keeps its default
			// and the image decodes at full size.
			if (heightRatio > widthRatio) {
				options.inSampleSize = heightRatio;
			} else {
				options.inSampleSize = widthRatio;
			}
		}

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(pathName, options);
	}
	
	/**
	 * Returns the MD5 of the string's bytes (platform default charset) as lowercase hex, or null
	 * for null input or if the algorithm is missing.
	 */
	public static String md5(final String s) {
		final String MD5 = "MD5";
		try {

			if (s != null) {
				// Create MD5 Hash
				MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
				digest.update(s.getBytes());
				byte messageDigest[] = digest.digest();

				// Create Hex String
				return String.format("%032x", new BigInteger(1, messageDigest));

			}

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds unpadded month-day-year text with a trailing space. Example: year 1990, month 4, day
	 * 7 gives "5-7-1990 ". onClick's MM-dd-yyyy parse accepts this, because it ignores text after
	 * the year.
	 */
	final void updateDobField(){
		dobField.setText(new StringBuilder()
		.append(month+1).append("-")
		.append(dayOfMonth).append("-")
		.append(year).append(" "));
	}

	/**
	 * Looks for activities that handle the crop action on imageUri. With none it shows a message;
	 * with one it starts that app directly; with several it lets the user pick. Every path that
	 * starts a crop asks for a 200x200 square returned in the "data" extra, which case 2 of
	 * onActivityResult reads.
	 */
	private void startCropIntent() {

		ArrayList<AppListItem> cropOptions = new ArrayList<AppListItem>();

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		List<ResolveInfo> cropApps = getPackageManager().queryIntentActivities(intent, 0);
		int size = cropApps.size();

		if (size == 0) 
		{
			// no crop application available
			showResourceDialog("Cash On Apps", R.string.profpic_not_update);
		}
		else 
		{ 
			// imageUri is set from the gallery pick in case 3 before this runs.
			intent.setData(imageUri);
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);		
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);

			if (size == 1) 
			{
				Intent i = new Intent(intent);
				ResolveInfo res = cropApps.get(0);

				i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

				// Request code 2 routes the cropped bitmap back to case 2 of onActivityResult.
				startActivityForResult(i, 2);
			}
			else 
			{
				// Each entry gets its own copy of the crop intent, aimed at one specific activity.
				for (ResolveInfo res : cropApps) 
				{
					final AppListItem item = new AppListItem();
					item.title = this.getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
					item.icon = this.getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
					item.intent = new Intent(intent);
					item.intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
					cropOptions.add(item);
				}

				AppListAdapter adapter = new AppListAdapter(this, cropOptions);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Choose Crop App");
				builder.setAdapter(adapter, new ListItemClickListener(this, cropOptions));
				builder.setOnCancelListener(new CancelDeleteListener(this));

				AlertDialog alert = builder.create();
				alert.show();
			}
		}	
	} 

	/**
	 * Scales the image to the size of the pro_thumbwb mask, then draws the mask over it with
	 * DST_IN. Only pixels where the mask is opaque survive, with their alpha multiplied by the
	 * mask's. The result always has the mask's dimensions.
	 */
	public Bitmap circleCrop(Bitmap image) {
		Bitmap imagemask = BitmapFactory.decodeResource(getResources(),
				R.drawable.pro_thumbwb);
		image = Bitmap.createScaledBitmap(image, imagemask.getWidth(),imagemask.getHeight(), true);
		Bitmap result = Bitmap.createBitmap(imagemask.getWidth(),imagemask.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		mCanvas.drawBitmap(image, 0, 0, null);
		mCanvas.drawBitmap(imagemask, 0, 0, paint);
		paint.setXfermode(null);
		return result;
	}

	/**
	 * The parameter is stored in imageSource so the crop result knows whether to draw into
	 * profileImage.
	 */
	public void showImageSourceDialog(int i) {


		fromCamera = false;
		imageSource = i;

		String[] sourceOptions = {
				"Take from camera",
				"Select from gallery"}; 

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, sourceOptions);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setAdapter(adapter, new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int item )
			{
				switch(item){
				case 0:
					// Request 100 skips the crop step; the camera's own thumbnail is used.
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, 100);
					break;

				case 1:
					// Request 3 feeds the picked URI into startCropIntent.
					Intent getImage = new Intent("android.intent.action.PICK");
					getImage.setType("image/*");
					getImage.putExtra("single", "single");
					startActivityForResult(getImage, 3);
					break;
				default:
					dialog.dismiss();

				}

			}
		});

		builder.show();

	}

	protected void hideKeyboard(View v)    
	{   
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Builds a fresh dialog on each call and stores it in messageDialog, replacing any earlier
	 * one. The message comes from a string resource id.
	 */
	public void showResourceDialog(String Titletext, int Msgtext){

		this.messageDialog = new Dialog(this);
		messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		messageDialog.setContentView(R.layout.custom_dialog_green);
		messageDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		titleText = (TextView)messageDialog.findViewById(R.id.textView2);
		messageText = (TextView)messageDialog.findViewById(R.id.textView1);
		messageText.setTypeface(null, Typeface.BOLD);
		titleText.setTypeface(null, Typeface.BOLD);
		dialogButton = (Button)messageDialog.findViewById(R.id.button2);

		messageText.setText(Msgtext);
		titleText.setText(Titletext);

		// Dismissal is delegated to a listener built with this activity, so it acts on whatever
		// messageDialog holds.
		dialogButton.setOnClickListener(new DialogDismissClickListener(this));

		messageDialog.setCanceledOnTouchOutside(false);
		messageDialog.show();

	}

	/**
	 * Same layout as showResourceDialog, but it takes the message as plain text and uses a
	 * different dismiss listener.
	 */
	public void showTextDialog(String Titletext, String Msgtext) {
		this.messageDialog = new Dialog(this);
		messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		messageDialog.setContentView(R.layout.custom_dialog_green);
		messageDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		titleText = (TextView)messageDialog.findViewById(R.id.textView2);
		messageText = (TextView)messageDialog.findViewById(R.id.textView1);
		messageText.setTypeface(null, Typeface.BOLD);
		titleText.setTypeface(null, Typeface.BOLD);
		dialogButton = (Button)messageDialog.findViewById(R.id.button2);
		messageText.setText(Msgtext);
		titleText.setText(Titletext);


		dialogButton.setOnClickListener(new DialogDismissAltClickListener(this));

		messageDialog.setCanceledOnTouchOutside(false);
		messageDialog.show();

	}

	/**
	 * Writes the bitmap as a quality-100 JPEG into an app-private file named by the current
	 * millisecond time. It then points photoFile and photoPath at that file. Any exception is
	 * logged and reported as false.
	 */
	public boolean saveToInternalStorage(Bitmap bitmapImage, Context context){
		boolean ret = true;
		try {
			// Removes the previous temporary file so saved photos do not pile up in private
			// storage.
			if (photoPath != null) {
				File f2 = new File(photoPath);
				if(f2.exists()) {
					f2.delete();
				}
			}

			String filename = String.valueOf(System.currentTimeMillis());
			FileOutputStream fos = context.openFileOutput(filename,Context.MODE_PRIVATE);

			bitmapImage.compress(Bitmap.CompressFormat.JPEG,100,fos);
			photoFile = context.getFileStreamPath(filename);
			photoPath = photoFile.getPath();
			System.out.println("photopath"+photoPath);
			fos.close(); 
		} catch(Exception e){
			Log.e("saveToInternalStorage()", e.getMessage());
			ret = false;
		}
		return ret;
	}

	public void loadProfileImage(){
		// "Not Specified" and an empty string both mean no picture, so the placeholder drawable is
		// shown instead of starting a load.
		if("Not Specified".equals(userImage)){
			profileImage.setImageResource(R.drawable.noimage);
		} else if("".equals(userImage)){
			profileImage.setImageResource(R.drawable.noimage);
		} else {
			new ProfileImageLoadTask(EditProfileActivity.this).execute(userImage);	
		}

	}

	/**
	 * Starts the upload of the current picture when the device is online; otherwise it shows a
	 * no-network dialog. Each caller in onActivityResult fills imageBytes just before calling.
	 */
	public void uploadProfileImage(){
		System.out.println("calling upload method");
		NetworkChecker networkChecker = new NetworkChecker();
		boolean isConnect = networkChecker.isConnected(getApplicationContext());

		if(isConnect == true) {
			new ChangePictureTask(EditProfileActivity.this).execute(profileImageUploadUrl);
		} else {
			showResourceDialog("Reward Hub", R.string.no_network_connection);
		}
	}

	/**
	 * The if-chain handles the camera (100) and multi-image (5) results itself and drops any other
	 * request that was not RESULT_OK. The switch below has cases only for 1, 2 and 3, so requests
	 * 100 and 5 do nothing more there.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){

		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 100) {
			if (resultCode == RESULT_OK) {		
				System.out.println("OKOKOKOK");
				if (data != null) {
					Bundle extras = data.getExtras();      
					Bitmap bitmap = ((Bitmap) extras.get("data"));
					// Forces 250x250 without keeping the aspect ratio, so the upload size is
					// fixed.
					bitmap = Bitmap.createScaledBitmap(bitmap, 250, 250,false);
					// The saved file only records photoPath; the bytes sent come from the
					// in-memory bitmap below.
					saveToInternalStorage(bitmap,EditProfileActivity.this);
					System.out.println("Photo path is "+photoPath);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					imageBytes = baos.toByteArray();
					profileImage.setImageBitmap(bitmap);
					uploadProfileImage();
				}
			}
		} else if (requestCode == galleryRequestCode) {
			if (resultCode == RESULT_OK) {
				ArrayList<String> images = data.getStringArrayListExtra("imagesURL");
				int temp= 0 ;
				int len = images.size();
				imageBytes = null;
				// One slot per returned path, in list order.
				encodedImages = new String[len];
				Bitmap bm = null;

				for (String imageURL : images) {

					try {
						bm = decodeSampledBitmap(imageURL, 300, 300);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						byte[] byteArray = stream.toByteArray();
						// Base64.DEFAULT inserts line breaks into the encoded text.
						encodedImages[temp] = Base64.encodeToString(byteArray, Base64.DEFAULT );
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The index advances even when a decode fails, so a failed image leaves a null
					// slot and later images stay aligned with their paths.
					temp++;
				}

			}
		} else if (resultCode != RESULT_OK) {
			return;
		} 

		switch (requestCode) {
		case 1:

			startCropIntent();
			break;

		case 2:
			// With return-data set, the crop app returns the cropped bitmap in the "data" extra.
			final Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				if (!saveToInternalStorage(photo,EditProfileActivity.this)) {
					showResourceDialog("Cash On Apps", R.string.profpic_not_update);
					break;
				}
				// Allocated fresh for each crop result; this method never fills it.
				encodedParts = new String[4];
				switch(imageSource) {
				case 0:
					// The picture is drawn from the file just saved, so this must come after
					// saveToInternalStorage.
					Bitmap bmp = BitmapFactory.decodeFile(new File(photoPath).getAbsolutePath());
					profileImage.setImageBitmap(bmp);
					profileImage.setBackgroundResource(R.drawable.profile_pic_bg);

					break;

				default:
					break;
				}

				ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, stream1);
				imageBytes= stream1.toByteArray();
				// The upload uses imageBytes, so the temporary file can be deleted right after it
				// starts.
				uploadProfileImage();
				File f2 = new File(photoPath);
				if(f2.exists()) {
					f2.delete();
				}
			}
			break;

		case 3:
			imageUri = data.getData();
			startCropIntent();
			break;
		}
	}

	@Override
	public void onClick(View view) {

		NetworkChecker networkChecker;
		boolean isConnect;

		 Date currentDate = new Date();
		 Timestamp today = new Timestamp(currentDate.getTime()); 
		 System.out.println(today);
		 
		switch (view.getId()) {

		case R.id.profileimage:
			showImageSourceDialog(0);

			break;

		case R.id.homeback:

			// The back control opens Login as a new activity rather than finishing this one.
			Intent mainactivity = new Intent(getApplicationContext(), Login.class);
			startActivity(mainactivity);

			break;

		case R.id.refresh:
			System.out.println("refresh click");

			String androidId;
			androidId = Settings.Secure.getString(getContentResolver(),
			Settings.Secure.ANDROID_ID);

			// Reloads the profile from the server, keyed by the device's ANDROID_ID.
			new UserInfoTask(EditProfileActivity.this).execute(androidId);
			break;

		case R.id.update:

			nameText = userName.getText().toString();	
			emailText = email.getText().toString();
			mobileText = mobile.getText().toString();
			password = currentPass.getText().toString().trim();
			passwordText = newPass.getText().toString();
			confirmPassword = confirmPass.getText().toString();
			referralCode = referralField.getText().toString();
			dobText = dobField.getText().toString();
			// The displayed MM-dd-yyyy text is converted to yyyy-MM-dd for the server.
			try {
				birthDate = new SimpleDateFormat("MM-dd-yyyy").parse(dobText);
				userDob = new SimpleDateFormat("yyyy-MM-dd").format(birthDate);
			} catch (ParseException e) {
				// On an unparsable date, birthDate becomes now, so the future-date checks pass,
				// and userDob keeps whatever it held before.
				birthDate = currentDate;
			}
			// A checked Female wins, then Male. With neither checked, the gender stored in
			// preferences is sent.
			genderCode = femaleButton.isChecked() ? "F" : maleButton.isChecked() ? "M" : userGender;

			if(userName.length() == 0){
				Toast.makeText(getApplicationContext(), "Enter your Name", Toast.LENGTH_LONG).show();
			}
			else if(email.length()==0){
				Toast.makeText(getApplicationContext(), "Enter your Email ID", Toast.LENGTH_LONG).show();
			}

			else if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches() && !TextUtils.isEmpty(emailText)) {
				Toast.makeText(getApplicationContext(), "Enter valid Email ID", Toast.LENGTH_LONG).show();
			}
			else if(mobile.length()==0){
				Toast.makeText(getApplicationContext(),"Enter your Mobile No", Toast.LENGTH_LONG).show();
			}
			else if (mobile.length()==0 && mobile.length() >0 || mobile.length() < 10 ){
				Toast.makeText(getApplicationContext(), "Enter a valid 10-digit mobile number", Toast.LENGTH_LONG).show();
			}
			else if (currentDate.compareTo(birthDate) < 0) {
				Toast.makeText(getApplicationContext(), "Enter Valid Date", Toast.LENGTH_LONG).show();
			}
			else if(currentPass.length() == 0 && newPass.length() == 0 && confirmPass.length() ==0) {	
				// no password change: send the stored password
				confirmPassword = userPassword;
				// All three password boxes empty means no password change, so the stored password
				// goes in the password slot of the request.
				networkChecker = new NetworkChecker();
				isConnect = networkChecker.isConnected(getApplicationContext());
				if(isConnect == true) {
					// Argument order: userId, name, email, password, mobile, birth date, gender,
					// referral code.
					new ProfileUpdateTask(EditProfileActivity.this).execute(userId, nameText, emailText, confirmPassword, mobileText, userDob, genderCode, referralCode);
				} else {
					showResourceDialog("Reward Hub", R.string.no_network_connection);
				}

			}	else if (!password.equals(userPassword)){
				// The trimmed current-password entry must equal the stored password before any
				// change is accepted.
				Toast.makeText(getApplicationContext(), "Enter valid password", Toast.LENGTH_LONG).show();
			}	else if (password.equals(userPassword) && newPass.length() == 0){
				Toast.makeText(getApplicationContext(), "\tEnter new Password", Toast.LENGTH_LONG).show();
			}else if(confirmPassword.length() == 0){
				Toast.makeText(getApplicationContext(), "Enter confirm Password", Toast.LENGTH_LONG).show();
			} 
			else if (!passwordText.equals(confirmPassword)) {
				Toast.makeText(getApplicationContext(), "A password mismatch has been detected", Toast.LENGTH_LONG).show();
			}
			else if (currentDate.compareTo(birthDate) < 0) {
				Toast.makeText(getApplicationContext(), "Enter Valid Date", Toast.LENGTH_LONG).show();
			}
			else if (confirmPass.length() > 0 && confirmPass.length() < 6) {

				// Minimum length is checked on the confirm box, which equals the new password at
				// this point.
				Toast.makeText(getApplicationContext(), "Your password should be minimum 6 character", Toast.LENGTH_LONG).show();

			 } else {

				networkChecker = new NetworkChecker();
				isConnect = networkChecker.isConnected(getApplicationContext());
				if(isConnect == true) {
					// Sends the new password. Example: current "abc123" matches, and new and
					// confirm are both "xyz789", so "xyz789" is sent.
					new ProfileUpdateTask(EditProfileActivity.this).execute(userId, nameText, emailText, confirmPassword, mobileText, userDob, genderCode, referralCode);
				} else {
					showResourceDialog("Reward Hub", R.string.no_network_connection);
				}

			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_profile_activity);

		// action bar display options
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
		backLogo.setOnClickListener(new FinishClickListener(this)); 

		headerTitle = (TextView) findViewById(R.id.HeaderTitle); 
		headerTitle.setText("My Profile"); 

		refreshIcon = (ImageView) findViewById(R.id.refresh); 
		refreshIcon.setVisibility(View.INVISIBLE); 


		redeemButton = (Button) findViewById(R.id.redeemBt); 
		redeemButton.setOnClickListener(new OpenRedeemClickListener(this));

		redeemWall = (RelativeLayout) findViewById(R.id.RedeemWall);
		redeemWall.setOnClickListener(new OpenRedeemAltClickListener(this));

		imageLoader = new ImageLoader(this);
		progressDialog = new ProgressDialog(this);
		// Keeps the screen on while this activity is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		deviceId = Settings.Secure.getString(getContentResolver(),
		Settings.Secure.ANDROID_ID);

		calendar = Calendar.getInstance();
		// The date picker opens on today's date until the user picks one.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		dayOfMonth = c.get(Calendar.DAY_OF_MONTH);


		dobField = (EditText)findViewById(R.id.dob);


		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				);

		genderGroup = (RadioGroup) findViewById(R.id.gender);
		maleButton = (RadioButton) findViewById(R.id.male);
		femaleButton = (RadioButton) findViewById(R.id.female);
		referralField = (EditText) findViewById(R.id.referralcode);
		SharedPreferences myPrefs = this.getSharedPreferences("myPrefs",MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putString("fragmentposition", "1");
		// commit writes the preference synchronously before the profile values are read.
		editor.commit();

		userCredit = myPrefs.getString("UserCredit", "");

		referralLayout = (LinearLayout) findViewById(R.id.referallayout);
		RelativeLayout myprofileactivity = (RelativeLayout) findViewById(R.id.editproflayout);

		myprofileactivity.setOnTouchListener(new TouchListener(this));

		userCredit = myPrefs.getString("UserCredit", "");
		creditTitle = (TextView) findViewById(R.id.Credittitle);
		creditTitle.setText(userCredit + " Credits");

		userId= myPrefs.getString("UserID", "");
		userCredit = myPrefs.getString("UserCredit", "");
		userImage=myPrefs.getString("UserImage", "");
		storedUserName = myPrefs.getString("UserName", "");
		userEmail = myPrefs.getString("UserEmail", "");
		socialLogin = myPrefs.getString("Sociallogin", "");
		userGender = myPrefs.getString("UserGender", "");
		referralCheck = myPrefs.getString("UserReferralCheck", "");
		referralName= myPrefs.getString("UserReferralName", "");
		referralStatus = myPrefs.getString("UserReferralStatus", "");

		// The referral section appears only for a "newuser" whose referral status is "yes".
		if (referralCheck.equals("newuser") && referralStatus.equals("yes")) {
			referralLayout.setVisibility(View.VISIBLE);
		}

		if (userGender.equals("F")) {
			femaleButton.setChecked(true);
		} else if(userGender.equals("M")) {
			maleButton.setChecked(true);
		}


		socialLogin.equals("Sociallogin");
		System.out.println("User Email is" + userEmail);

		mobileNumber = myPrefs.getString("UserMobileNumber", "");
		System.out.println("userMobileNumber"+mobileNumber);
		if(mobileNumber.equalsIgnoreCase("Not Specified")){

			mobileNumber = "";
			System.out.println("if");
		}
		dobText = myPrefs.getString("UserDob", "");
		System.out.println("dob"+dobText);
		if(dobText.equalsIgnoreCase("Not Specified")){
			dobText = "";
		}

		// Converts the stored yyyy-MM-dd birth date to MM-dd-yyyy. If parsing fails, dateConverted
		// stays null, the format call throws and is caught, and dobText keeps the stored text
		// unchanged.
		Date dateConverted = null;
		SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd" );
		try {
			try {
				dateConverted = format .parse(	dobText );
			} catch (android.net.ParseException e) {
				e.printStackTrace();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			dobText = new SimpleDateFormat("MM-dd-yyyy").format(dateConverted);

		} catch(Exception e){
			e.printStackTrace();
		}

		userPassword = myPrefs.getString("UserPassword", "");

		progressDialog = new ProgressDialog(EditProfileActivity.this);
		
		// profileImage must be found before loadProfileImage, which sets its image.
		profileImage = (ImageView) findViewById(R.id.profileimage);
		profileImage.setOnClickListener(this);

		// The shared image loader is initialised before loadProfileImage starts any image work.
		ImageLoaderHolder.imageLoader.init(ImageLoaderConfiguration.createDefault(getBaseContext()));
		// permitAll lifts StrictMode's disk and network checks for the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		loadProfileImage();

		userName = (TextView) findViewById(R.id.nameField);
		userName.getSelectionStart();
		email = (TextView) findViewById(R.id.emailid);
		mobile = (EditText) findViewById(R.id.mobile);
		updateButton = (Button) findViewById(R.id.update);

		userName.setText(storedUserName);
		email.setText(userEmail);
		mobile.setText(mobileNumber);
		dobField.setText(dobText);
		dobField.setOnClickListener(new ShowDialogClickListener(this));

		updateButton.setOnClickListener(new ProfileClickListener(this));

	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return new DatePickerDialog(this, new DateSetListener(this), year, month, dayOfMonth);
		}
		System.out.println(month+"mMonth");
		return null;
	}

	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			// The parameters shadow the fields, so the qualified form is needed to store the
			// picked date before updateDobField reads it.
			EditProfileActivity.this.year = year;
			EditProfileActivity.this.month = month;
			EditProfileActivity.this.dayOfMonth = dayOfMonth;
			updateDobField();
		}
	};
}
