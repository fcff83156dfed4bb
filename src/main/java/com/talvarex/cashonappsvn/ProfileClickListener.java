/*
 * Handles clicks on the edit-profile screen. The profile image opens the image-source chooser, and
 * the update button checks the form and, when online, starts ProfileUpdateTask. The update path
 * first copies the form's text fields into the activity, converts the birth date to yyyy-MM-dd,
 * and then runs the checks in a fixed order. Only the first failing check shows its toast; the
 * request is sent only when every check passes.
 */
package com.talvarex.cashonappsvn;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class ProfileClickListener implements View.OnClickListener {
    final EditProfileActivity activity;
    
    ProfileClickListener(EditProfileActivity editProfileActivity) {
    	this.activity = editProfileActivity;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profileimage:
			// The 0 argument is passed to the activity's chooser unchanged.
			activity.showImageSourceDialog(0);
			break;

		case R.id.update:
			Date date;
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			try {
				// Parses the picker's display string, which has the form d-M-yyyy. If parsing
				// fails, the fallback string is parsed instead, and if that also fails birthDate
				// keeps its previous value.
				activity.birthDate = dateFormat.parse(activity.pickedDateText);
			} catch(Exception e) {
				try {
					activity.birthDate = dateFormat.parse("00-00-0000");
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			}
			// Today's date is the upper bound for the birth date check further down.
			date = new Date();
	        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
	        String currentDate = dateFormat1.format(date);
	        System.out.println(currentDate);
	        activity.nameText = activity.userName.getText().toString().trim();
	        activity.emailText = activity.email.getText().toString();
	        activity.mobileText = activity.mobile.getText().toString();
	        activity.referralCode = activity.referralField.getText().toString();
	        activity.dobText = activity.dobField.getText().toString().trim();
	        System.out.println("Dob is in update " + activity.dobText);
	        // Reads the field as month-day-year. For example, "03-15-1990" becomes "1990-03-15"
	        // after formatting. If the text does not parse, myDate stays null, the format call
	        // throws, and dobText becomes "".
	        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
	        Date myDate = null;
	        try {
	            myDate = sdf.parse(activity.dobText);
	        } catch (android.net.ParseException e) {
	            e.printStackTrace();
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }  
	        SimpleDateFormat sdf1;
	        try {
	            sdf1 = new SimpleDateFormat("yyyy-MM-dd");
	            activity.dobText = sdf1.format(myDate);
	        } catch (Exception e) {
	        e.printStackTrace();
	        activity.dobText = "";
	        }
	        System.out.println("dobfrchange" + activity.dobText);
	        try{
	        activity.userDob = activity.dobText;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        // Checks run in order: name present, name not starting with a space, gender chosen,
	        // date valid, email present and well formed, mobile present and at least 10 characters
	        // long.
	        if(activity.nameText.length() == 0) {
	        	Toast.makeText(activity.getApplicationContext(), R.string.enter_your_name, Toast.LENGTH_LONG).show();
	        }
	        else if(activity.nameText.startsWith(" ")) {
	        	Toast.makeText(activity.getApplicationContext(), R.string.enter_valid_name, Toast.LENGTH_LONG).show();
	        }
	        else if( activity.genderGroup.getCheckedRadioButtonId() == View.NO_ID)
			{
				Toast.makeText(activity.getApplicationContext(), R.string.enter_gender, Toast.LENGTH_LONG).show();
			}
			else if(activity.birthDate.after(date) || activity.dobText.length() == 0){
				Toast.makeText(activity.getApplicationContext(), "Enter Valid Date", Toast.LENGTH_LONG).show();
			}
			else if(activity.email.length() == 0) {
				Toast.makeText(activity.getApplicationContext(), R.string.enter_email_id, Toast.LENGTH_LONG).show();
			}
			else if (!Patterns.EMAIL_ADDRESS.matcher(activity.emailText).matches() && !TextUtils.isEmpty(activity.emailText)){
				Toast.makeText(activity.getApplicationContext(), R.string.enter_valid_email_id, Toast.LENGTH_LONG).show();
			}
			else if(activity.mobile.length() == 0) {
				Toast.makeText(activity.getApplicationContext(), R.string.enter_mobile_num, Toast.LENGTH_LONG).show();
			}
			else if(activity.mobile.length() == 0 && activity.mobile.length() > 0 || activity.mobile.length() < 10){
				Toast.makeText(activity.getApplicationContext(), R.string.enter_valid_mobile, Toast.LENGTH_LONG).show();
			}
			else
			{
				RadioButton rb = (RadioButton)activity.findViewById(activity.genderGroup.getCheckedRadioButtonId()); 
				System.out.println(rb);
				// Only the label "Female" maps to "F"; any other checked button maps to "M".
				activity.genderCode = rb.getText().toString();
				if(activity.genderCode.equals("Female")) {
					activity.genderCode = "F";
					System.out.println("After selection if" + activity.genderCode);
				}
				else {
					activity.genderCode = "M";
					System.out.println("After selection else" + activity.genderCode);
				}
				boolean isOnline = new NetworkChecker().isOnline(activity.getApplicationContext());
				if(isOnline){
					// Arguments are positional: user id, name, email, confirm password, mobile,
					// yyyy-MM-dd birth date, gender code, referral code.
					new ProfileUpdateTask(activity).execute(activity.userId,activity.nameText,activity.emailText,activity.confirmPassword,activity.mobileText,activity.userDob,activity.genderCode,activity.referralCode);
				}
				else
				{
					activity.showResourceDialog("Cash On Apps", R.string.no_network_connection);
				}
				break;

			}}}

}
