/*
 * Fetches the current user's info for this device and saves the available credit balance to the
 * "myPrefs" preferences. doInBackground calls fetchUserInfo, which encrypts the device id into one
 * form field, posts it to the UserInfo endpoint and returns the reply text, or "" on failure.
 * onPostExecute passes the text to parseUserInfo. On a "Success" status it stores
 * user_available_credits under UserCredit; other statuses and all errors leave the preferences
 * untouched.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * An asynchronous task that fetches the user's info and stores the
 * available credits.
 */
public class UserInfoTask extends AsyncTask<String, Void, String> {

    /**
     * Supplies the device id and the context used to open the preferences; the task changes
     * nothing in the activity itself.
     */
    final EditProfileActivity activity;
    
    /**
     * Instantiates a new user info task.
     * 
     * @param activity
     * the Activity used to perform the AsyncTask
     */
    public UserInfoTask(EditProfileActivity activity) {
        this.activity = activity;
    }
    /**
     * Stays "" on failure, which the JSON parse then rejects, so nothing is stored.
     */
    String response = "";
    InputStream is = null;
    
    protected String fetchUserInfo(String... strings) {
    	try
    	{
    	    // The device id is encrypted here, and the whole key:value string is then encrypted
    	    // again before it is sent.
    	    String text="user_device_id:"+Encryptor.encrypt(activity.deviceId);
    		System.out.println(text+"encryptedPram");
    		// The MD5 value is only printed; it is not part of the request.
    		System.out.println("MD5 in hex: " + EditProfileActivity.md5(activity.deviceId+"-"+"YOUR_MD5_SALT"));
    		String authenticationKey=Encryptor.encrypt("user_email:YOUR_WS_USER|user_password:YOUR_WS_PASSWORD");
    		String encryptedParams=Encryptor.encrypt(text);
    		System.out.println(encryptedParams+"encryptedPram");
    		
    		List<NameValuePair> params= new ArrayList<NameValuePair>();
    		params.add(new BasicNameValuePair("WS", encryptedParams));
    		HttpClient httpclient = new DefaultHttpClient();
    		// Uses the activity's static base URL, so this task needs no URL argument from
    		// execute.
    		HttpPost httppost = new HttpPost(EditProfileActivity.apiBaseUrl +"/UserInfo/");
    		httppost.addHeader("WSH", authenticationKey);
    		httppost.setEntity(new UrlEncodedFormEntity(params));
    		HttpParams parameters = httppost.getParams();
    		
    	// Ten-minute connect and read timeouts, given in milliseconds.
    	int timeoutConnection = 600000;
    	HttpConnectionParams.setConnectionTimeout(parameters, timeoutConnection);
    	int timeoutSocket = 600000;
    	HttpConnectionParams.setSoTimeout(parameters, timeoutSocket);
    		HttpResponse response = httpclient.execute(httppost);
    		
    		HttpEntity entity = response.getEntity();
    		is = entity.getContent();
    		
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	try
    	{
    		// Reads ISO-8859-1 text line by line and appends "\n" to each line.
    		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),8);
    		StringBuilder sb = new StringBuilder();
    		String line = null;
    		while ((line = reader.readLine()) != null)
    		{
    			sb.append(line + "\n");
    	}
    		is.close();
    		  response = sb.toString();
        }
    	  catch(Exception e)
    	{
    		  e.printStackTrace();
    	  }
    	  return response;
    }
   
    /**
     * Parses the response once the background work has completed.
     */
    
    protected void parseUserInfo(String s1) {
        super.onPostExecute(s1); 
        try{
        	JSONObject json= new JSONObject(s1);
        	String status=json.getString("status");
        	// Opens the preferences through the application context, which is the same "myPrefs"
        	// file that the other tasks write.
        	SharedPreferences userPreferences = activity.getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        	SharedPreferences.Editor userEditor = userPreferences.edit();
        	// The status check ignores letter case; any other status writes nothing, and the
        	// opened editor is left unused.
        	if (status.equalsIgnoreCase("Success"))
        	{
        		String availableCredit = json.getString("user_available_credits");
        		userEditor.putString("UserCredit", availableCredit);
        		userEditor.commit();
        	}
        }
        catch (Exception e) {
			// Every failure, including a missing key or non-JSON input, is only printed here.
			System.out.println(e.toString() + "zcx");
		}
    }
     
    @Override
    protected String doInBackground(String... arg0) {
    return fetchUserInfo(arg0);
    }           
    
    
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
}
    @Override
    protected void onPostExecute(String result) {
		parseUserInfo(result);
	}
   
}
