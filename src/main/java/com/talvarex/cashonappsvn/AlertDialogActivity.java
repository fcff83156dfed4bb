/*
 * Shows a custom dialog built from three string extras, an app name, a credit amount and a package
 * id, telling the user to run that app for 25 seconds to earn credits. The activity itself listens
 * to the dialog's button, so onClick closes the activity and opens a market details page for the
 * package id that onCreate stored in packageName.
 */
package com.talvarex.cashonappsvn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AlertDialogActivity extends Activity implements View.OnClickListener{
	AlertDialog dialog;
	String packageName;
	AlertDialog.Builder dialogBuilder;
	@Override
	public void onClick(View v) {
		finish();
		 final String appPackageName = packageName;
		  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogBuilder = new AlertDialog.Builder(this);
		dialog = dialogBuilder.create();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String name = (String) bundle.get("AppNamefor");
		String credit = (String) bundle.get("Appcreditsfor");
		packageName = (String) bundle.get("AppPackagefor");
		Context mContext = AlertDialogActivity.this;

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
		View promptView = inflater.inflate(R.layout.custom_dialog_green2, null);
	    // This runs before show() so the dialog appears without a title bar.
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		TextView dialogTitleView = (TextView) promptView.findViewById(R.id.textView2);
		TextView dialogMessageView = (TextView) promptView.findViewById(R.id.textView1);
		Button dialogButton = (Button) promptView.findViewById(R.id.button2);
		
		dialogButton.setOnClickListener(this);
	
		dialogTitleView.setText("Cash On Apps");
		dialogMessageView.setText("Launch " +name +" and use if for 25 seconds to get your " +credit + " credits. It may take upto 1 hour to get credited.");
	       // A transparent window background leaves only the inflated layout's own drawing
	       // visible.
	       dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Zero spacing on all four sides lets the layout fill the dialog.
		dialog.setView(promptView, 0, 0, 0, 0);
		dialog.show();  
		
	}

}
