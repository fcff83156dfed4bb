/*
 * Robolectric tests of the profile screen: loading the stored profile, checking and sending
 * updates, and changing the picture. A new picture can come from the camera, from the gallery
 * through a crop chooser, or from the multi-photo picker. Helpers drive the date dialog, wait for
 * the message dialog after an update, add JPEGs to the media store and wait until the profile
 * image has a given width. Uploaded pictures go to the test rewards server, and the stored address
 * is read back from the preferences. Failures with no network, a down server or missing data each
 * end in a message.
 */
package com.talvarex.cashonappsvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestBase {

	/**
	 * Opens the date dialog from the birth date field, sets the date and confirms with the
	 * positive button. Months are zero-based as in DatePicker, so month 4 is May.
	 */
	static void pickDate(EditProfileActivity a, int y, int m, int d) {
		a.findViewById(R.id.dob).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(y, m, d);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	/**
	 * Taps update and waits until the message dialog shows, because the outcome is reported in
	 * that dialog rather than at once.
	 */
	static void update(EditProfileActivity a) {
		a.findViewById(R.id.update).performClick();
		waitFor(() -> a.messageDialog != null && a.messageDialog.isShowing());
	}

	@Test
	public void viewAndUpdateProfile() throws Exception {
		user("ann.profile@mail.example");
		EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
		assertEquals("Ann Lee", text(a, R.id.nameField));
		assertEquals("ann.profile@mail.example", text(a, R.id.emailid));
		assertEquals("0 Credits", text(a, R.id.Credittitle));
		assertEquals(View.VISIBLE, a.findViewById(R.id.referallayout).getVisibility());

		pickDate(a, 1990, 4, 20);
		((RadioButton) a.findViewById(R.id.female)).setChecked(true);
		((EditText) a.findViewById(R.id.mobile)).setText("9876543210");
		update(a);
		assertEquals("Your profile has been updated.", text(a.messageDialog, R.id.textView1));
		// The picked date 1990, 4, 20 is stored as 1990-05-20, since the picker's month 4 is the
		// fifth month.
		assertEquals("1990-05-20", prefs().getString("UserDob", ""));

		// A fresh screen must load the saved mobile number and gender, and updating again keeps
		// the stored birth date.
		a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
		assertEquals("9876543210", text(a, R.id.mobile));
		assertTrue(((RadioButton) a.findViewById(R.id.female)).isChecked());
		update(a);
		assertEquals("1990-05-20", prefs().getString("UserDob", ""));
	}

	/**
	 * Taps update and returns the latest toast, which is how each failed check reports.
	 */
	static String tapUpdate(EditProfileActivity a) {
		a.findViewById(R.id.update).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void updateChecksInOrderNoNetworkAndRefusal() throws Exception {
		// The earlier user's address is entered below, and the final update carrying that address
		// is refused.
		user("bo.taken@mail.example");
		user("bo.rules@mail.example");
		EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
		EditText name = a.findViewById(R.id.nameField), email = a.findViewById(R.id.emailid), mobile = a.findViewById(R.id.mobile);
		// The checks are tried in turn: blank name, no gender, no date, a future date, empty and
		// malformed email, no mobile and a five-digit mobile. Each toast names the first check
		// still failing.
		name.setText(" ");
		assertEquals(a.getString(R.string.enter_your_name), tapUpdate(a));
		name.setText("Bo");
		assertEquals(a.getString(R.string.enter_gender), tapUpdate(a));
		((RadioButton) a.findViewById(R.id.male)).setChecked(true);
		assertEquals("Enter Valid Date", tapUpdate(a));
		// Year 2990 lies in the future and gets the same refusal as no date at all.
		pickDate(a, 2990, 0, 1);
		assertEquals("Enter Valid Date", tapUpdate(a));
		pickDate(a, 1985, 0, 1);
		email.setText("");
		assertEquals(a.getString(R.string.enter_email_id), tapUpdate(a));
		email.setText("bo@");
		assertEquals(a.getString(R.string.enter_valid_email_id), tapUpdate(a));
		email.setText("bo.taken@mail.example");
		assertEquals(a.getString(R.string.enter_mobile_num), tapUpdate(a));
		mobile.setText("12345");
		assertEquals(a.getString(R.string.enter_valid_mobile), tapUpdate(a));

		mobile.setText("9876543210");
		NetworkInfo on = network(null);
		update(a);
		assertEquals(a.getString(R.string.no_network_connection), text(a.messageDialog, R.id.textView1));
		a.messageDialog.findViewById(R.id.button2).performClick();
		// With the connection restored, the update reaches the server, which answers that the
		// profile could not be updated.
		network(on);
		update(a);
		assertEquals("Your profile could not be updated.", text(a.messageDialog, R.id.textView1));
	}

	/** A photo on the device: a JPEG in the media store. */
	static Uri photo(Context c, String name) throws Exception {
		// Inserting a row gives a media-store URI whose DATA column holds a file path. A 40 by 30
		// JPEG is written there so that readers of the URI find a real image. Parent directories
		// are created first because the path may not exist yet.
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		Uri uri = c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		Cursor row = c.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		row.moveToFirst();
		File f = new File(row.getString(0));
		row.close();
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return uri;
	}

	/**
	 * Waits until the profile image holds a bitmap of that width and returns it; the width tells
	 * the newly shown picture apart from the one before.
	 */
	static Bitmap shown(EditProfileActivity a, int width) {
		waitFor(() -> a.profileImage.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) a.profileImage.getDrawable()).getBitmap().getWidth() == width);
		return ((BitmapDrawable) a.profileImage.getDrawable()).getBitmap();
	}

	@Test
	public void pictureIsShownRoundAndChangedFromGalleryThroughCropChooser() throws Exception {
		user("cy.picture@mail.example");
		// A stored https address makes the screen fetch the picture from the test server.
		prefs().edit().putString("UserImage", "https://api.rewards.example/images/invite_friend.png").commit();
		EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
		Bitmap round = shown(a, 64);
		// The corner pixel is transparent and the centre opaque, so the 64-pixel picture is drawn
		// round.
		assertEquals(0, Color.alpha(round.getPixel(0, 0)));
		assertEquals(255, Color.alpha(round.getPixel(32, 32)));

		Intent crop = new Intent("com.android.camera.action.CROP").setType("image/*");
		// Two crop apps are registered for the crop intent, so the screen must ask which one to
		// use.
		for (String app : new String[] {"org.crop.one", "org.crop.two"}) {
			ResolveInfo r = new ResolveInfo();
			r.activityInfo = new ActivityInfo();
			r.activityInfo.applicationInfo = new ApplicationInfo();
			r.activityInfo.packageName = r.activityInfo.applicationInfo.packageName = app;
			r.activityInfo.name = app + ".Crop";
			shadowOf(a.getPackageManager()).addResolveInfoForIntent(crop, r);
		}
		a.profileImage.performClick();
		// Item 1 of the picture dialog starts the gallery pick. The picked photo then goes to
		// cropping, which offers the two apps.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(a, "picked.jpg")));
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, chooser.getListView().getAdapter().getCount());
		shadowOf(chooser).clickOnItem(1);
		Intent cropping = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("org.crop.two", cropping.getComponent().getPackageName());
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		// The cropped 200 by 200 red bitmap comes back as the data extra; it is uploaded and then
		// shown at its full width.
		shadowOf(a).receiveResult(cropping, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitFor(() -> a.messageDialog != null && a.messageDialog.isShowing());
		assertEquals(a.getString(R.string.profpic_update_success), text(a.messageDialog, R.id.textView1));
		assertEquals(200, shown(a, 200).getWidth());

		// The upload leaves a server address in UserImage, and a new screen loads that address and
		// shows the picture round at 64 again.
		assertTrue(prefs().getString("UserImage", "").startsWith("https://api.rewards.example/images/profile_"));
		shown(Robolectric.buildActivity(EditProfileActivity.class).setup().get(), 64);
	}

	@Test
	public void cameraPhotoIsShownAndUploaded() throws Exception {
		user("di.camera@mail.example");
		EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
		a.profileImage.performClick();
		// Item 0 starts the camera, whose 400 by 300 photo comes back as the data extra.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
		waitFor(() -> a.messageDialog != null && a.messageDialog.isShowing());
		assertEquals(a.getString(R.string.profpic_update_success), text(a.messageDialog, R.id.textView1));
		// The shown picture is 250 square, and the copy fetched from the stored address is 250
		// wide as well, so the server holds the resized picture.
		assertEquals(250, shown(a, 250).getHeight());
		InputStream held = new DefaultHttpClient().execute(new HttpGet(prefs().getString("UserImage", ""))).getEntity().getContent();
		assertEquals(250, BitmapFactory.decodeStream(held).getWidth());
	}

	@Test
	public void choosePhotosReturnsTheCheckedOnesAsImagesUrl() throws Exception {
		// Two photos in the media store give the picker two grid cells. The wait also needs the
		// second thumbnail loaded before its checkbox is tapped.
		photo(RuntimeEnvironment.getApplication(), "one.jpg");
		photo(RuntimeEnvironment.getApplication(), "two.jpg");
		MultiPhotoSelectActivity m = Robolectric.buildActivity(MultiPhotoSelectActivity.class).setup().get();
		GridView grid = m.findViewById(R.id.photoGrid);
		waitFor(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(1).findViewById(R.id.imageView1)).getDrawable() != null);
		grid.getChildAt(1).findViewById(R.id.checkBox1).performClick();
		m.findViewById(R.id.photoDone).performClick();
		Intent result = shadowOf(m).getResultIntent();
		// Only the checked second photo's path comes back under imagesURL, and the picker
		// finishes.
		assertEquals(Arrays.asList(m.imagePaths.get(1)), result.getStringArrayListExtra("imagesURL"));
		assertTrue(m.isFinishing());

		EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
		// Feeding that result to the profile screen with request code 5 encodes exactly the one
		// chosen photo.
		a.onActivityResult(5, Activity.RESULT_OK, result);
		assertEquals(1, a.encodedImages.length);
		assertTrue(a.encodedImages[0].length() > 0);
	}

	@Test
	public void pictureThatCannotBeLoadedLeavesTheProfileOpen() throws Exception {
		user("ed.noimage@mail.example");
		// A default uncaught exception handler records any crash from other threads. It is
		// restored in finally, so later tests get the previous handler back.
		Throwable[] crash = {null};
		Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
		try {
			// The relative path is tried with the server up, and the https address with the server
			// down. Both must fall back to the noimage drawable without a crash.
			for (String image : new String[] {"images/ed.png", "https://api.rewards.example/images/invite_friend.png"}) {
				prefs().edit().putString("UserImage", image).commit();
				rewards.RewardsServer.start().down = image.startsWith("https");
				EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
				awaitTasks();
				waitFor(() -> true);
				assertEquals(R.drawable.noimage, shadowOf(a.profileImage.getDrawable()).getCreatedFromResId());
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(was);
		}
		assertEquals(null, crash[0]);
	}

	@Test
	public void croppedPictureOfflineOrMissingEndsWithAMessage() throws Exception {
		user("fay.crop@mail.example");
		EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
		NetworkInfo on = network(null);
		// A 200 by 200 cropped result with no network must show the no-network message and leave
		// the progress dialog closed.
		a.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		waitFor(() -> a.messageDialog != null && a.messageDialog.isShowing());
		assertEquals(a.getString(R.string.no_network_connection), text(a.messageDialog, R.id.textView1));
		assertFalse(a.progressDialog.isShowing());
		a.messageDialog.findViewById(R.id.button2).performClick();
		network(on);
		// A result whose data extra is null must end with the not-updated message, again with the
		// progress dialog closed.
		a.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", (Bitmap) null));
		waitFor(() -> a.messageDialog.isShowing());
		assertEquals(a.getString(R.string.profpic_not_update), text(a.messageDialog, R.id.textView1));
		assertFalse(a.progressDialog.isShowing());
	}
}
