/*
 * Handles a tapped push message: it parses the "com.parse.Data" extra as JSON, saves its Offer and
 * action fields with a fragment position of "1" to "myPrefs", and then starts Login and closes
 * itself.
 */
package com.talvarex.cashonappsvn;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomPush extends Activity {

	String offer;
	String action;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  Intent intent = getIntent();
		    Bundle extras = intent.getExtras();

		    JSONObject json = new JSONObject();
			try {
				// If the extra is missing or not JSON, json stays empty, getString below throws
				// JSONException, and nothing is saved, but Login still starts.
				json = new JSONObject(extras.getString("com.parse.Data"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE).edit();
		try {
			offer = json.getString("Offer");
        	action = json.getString("action");
        	System.out.println(offer);
        	// "[|]" matches a literal pipe, since a bare | is regex alternation.
        	String splitOfferId[] = offer.split("[|]");
 
        	System.out.println(splitOfferId);
			editor.putString("pushOffer", offer);
			editor.putString("pushPage", action);
			editor.putString("fragmentposition", "1");
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

        

        startActivity(new Intent(getApplicationContext(), Login.class));
        finish();

	}

}
