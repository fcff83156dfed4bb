/*
 * Uploads the image bytes held by the edit-profile activity to the URL passed to execute, then
 * saves the image name that the server returns. onPreExecute shows the activity's progress dialog,
 * and doInBackground passes the URL to uploadPicture. uploadPicture joins the user id, a fixed
 * file name, the Base64 image and the encrypted device id into one pipe-delimited string, encrypts
 * it, posts it as a single form field and reads the reply as text. onPostExecute sends that text
 * to handleUploadResponse, which parses the JSON, stores the image name and clears imageBytes.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;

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
 * An asynchronous task that uploads a new profile picture and stores the
 * returned image name.
 */
public class ChangePictureTask extends AsyncTask<String, Void, String> {
    /**
     * The activity supplies deviceId, userId, imageBytes and the progress dialog, and it receives
     * userImage back; all of these are read or written through this reference.
     */
    final EditProfileActivity activity;
    
    /**
     * Instantiates a new change picture task.
     * 
     * @param editProfileActivity
     * the Activity used to perform the AsyncTask
     */
    public ChangePictureTask(EditProfileActivity editProfileActivity) {
        activity = editProfileActivity;
    }
    /**
     * Stays "" if the request or the read fails, so the caller then gets an empty string rather
     * than null.
     */
    String response = "";
    /**
     * Remains null when the request throws; the read step then throws on it, the exception is
     * caught, and "" is returned.
     */
    InputStream is = null;
    
    /**
     * Performs the network call on the worker thread and returns the raw reply body, or "" on any
     * failure.
     */
    @SuppressWarnings("deprecation")
	protected String uploadPicture(String... strings) {
    	try
    	{
    		String deviceString=Encryptor.encrypt(activity.deviceId);
    		// Fields are written as key:value and joined with '|'. Base64.DEFAULT wraps the
    		// encoded image with line breaks, and those breaks go into the string before it is
    		// encrypted.
    		String text="user_id:"+activity.userId+"|image_name:"+"demo.jpg"+"|image:"+Base64.encodeToString(activity.imageBytes, Base64.DEFAULT)+"|device_id:"+deviceString;
    	System.out.println(text+"encryptedPram");
    	// The same encrypted credential string goes into the WSH header; the server receives only
    	// encrypted values.
    	String authenticationKey=Encryptor.encrypt("user_email:YOUR_WS_USER|user_password:YOUR_WS_PASSWORD");
    	String encryptedParams=Encryptor.encrypt(text);
    	System.out.println(encryptedParams+"encryptedPram");
    	
    	List<NameValuePair> params= new ArrayList<NameValuePair>();
    	// The whole encrypted payload travels as one form field named WS, not as separate
    	// parameters.
    	params.add(new BasicNameValuePair("WS", encryptedParams));
    	HttpClient httpclient = new DefaultHttpClient();
    	HttpPost httppost = new HttpPost(strings[0]);
    	httppost.addHeader("WSH", authenticationKey);
    	httppost.setEntity(new UrlEncodedFormEntity(params));
    	HttpParams parameters = httppost.getParams();
    	// 600000 ms is ten minutes, and the same value is used for both the connect and the read
    	// timeout.
    	int timeoutConnection = 600000;
    	HttpConnectionParams.setConnectionTimeout(parameters, timeoutConnection);
    	int timeoutSocket = 600000;
    	HttpConnectionParams.setSoTimeout(parameters, timeoutSocket);
    	System.out.println("BEFORE CHANGE PICTURE RESPONSE");
    	HttpResponse response = httpclient.execute(httppost);
    	System.out.println("AFTER CHANGE PICTURE RESPONSE");
    	HttpEntity entity = response.getEntity();
    	is = entity.getContent();
    	}
    	catch(Exception e)
    	{
    		System.out.println("CHANGE PICTURE CATCH BLOCK");
    		e.printStackTrace();
    	}
    	try
    	{
    		// Reads the body as ISO-8859-1 and adds "\n" after each line, so a non-empty result
    		// ends with a newline.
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
    		  System.out.println("CHANGE PICTURE BUFFER READER CATCH BLOCK");
    		  e.printStackTrace();
    	  }
    	  return response;
		
    }
    /**
     * Handles the upload response once the background work has completed.
     */
    
    protected void handleUploadResponse(String s1) {
        super.onPostExecute(s1); 
        System.out.println("CHANGEPICTURE JSON"+s1);
        // The dialog is dismissed before parsing, so it closes even when the reply is not valid
        // JSON.
        activity.progressDialog.dismiss();
        try
        {
        	// Input that is not JSON, such as the "" returned after a failed request, goes to the
        	// outer catch and shows the not-updated dialog.
        	JSONObject json= new JSONObject(s1);	
        	try
        	{
        		SharedPreferences userPreferences = activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        		SharedPreferences.Editor userEditor = userPreferences.edit();
        		// status is only printed. The success path runs whenever both "status" and
        		// "image_name" are present, whatever status holds.
        		String success=json.getString("status");
        		activity.userImage = json.getString("image_name");
        		userEditor.putString("UserImage", activity.userImage);
        		// commit writes synchronously, so the UserImage key is saved before the success
        		// dialog appears.
        		userEditor.commit();
        		System.out.println("s"+success);
        		activity.progressDialog.dismiss();
        		activity.showResourceDialog("Cash On Apps", R.string.profpic_update_success);
        		// Clearing the bytes means a later upload must first set a new image.
        		activity.imageBytes = null;
        	}
        	catch(Exception e)
        	{
        		// Reached when either key is missing; the error text is read but not shown.
        		activity.showResourceDialog("Cash On Apps", R.string.profpic_not_update);
        		String error=json.optString("error");
        	}	

        }
        catch(Exception e){
        	System.out.println("NO ADD POLL RESPONSE");
        	activity.showResourceDialog("Cash On Apps", R.string.profpic_not_update);
        }
    }
     
    @Override
    protected String doInBackground(String... arg0) {
    return uploadPicture(arg0);
    }           
    
    
    /**
     * Shows a dialog that cannot be cancelled by touch or by the back button before the upload
     * starts; handleUploadResponse dismisses it.
     */
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	activity.progressDialog.setMessage("Updating profile picture..");
    	activity.progressDialog.setCancelable(false);
    	activity.progressDialog.setCanceledOnTouchOutside(false);
    	activity.progressDialog.show();
	}

    @Override
    protected void onPostExecute(String result) {
		handleUploadResponse(result);
	}
   
}
