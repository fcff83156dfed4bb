/*
 * Fetches the user's downloaded-app history for the user id passed to execute and fills the
 * fragment's grid with it. doInBackground calls fetchDownloads, which encrypts the device id and
 * user id into one form field, posts it to UserDownloadList and returns the reply text.
 * onPostExecute hands that text to parseDownloads on the UI thread. On a "Success" status,
 * parseDownloads builds one RedeemItem per entry, updates the fragment's views and saves the three
 * credit totals to the "myPrefs" preferences; any other status shows the empty-state message
 * instead.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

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
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An asynchronous task that fetches the user's list of downloaded apps and
 * stores the user's credit totals.
 */
public class DownloadListTask extends AsyncTask<String, Void, String> {

    /**
     * Source of the device id, the API URL and every view and list that parseDownloads updates.
     */
    final DownloadedAppFragment fragment;
    
    /**
     * Instantiates a new download list task.
     * 
     * @param fragment
     * the fragment that shows the list
     */
    public DownloadListTask(DownloadedAppFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Left as "" when the request or read fails; parseDownloads then fails to parse it and takes
     * its catch path.
     */
    String response = "";
    InputStream is = null;
    
    protected String fetchDownloads(String... strings) {
    	try
    	{
    		// The device id is encrypted on its own first, and the whole string is then encrypted
    		// again; the user id goes in unencrypted inside that string.
    		String text="device_id:"+Encryptor.encrypt(fragment.deviceId)+"|user_id:"+strings[0];
    		System.out.println(text+"encryptedPram");
    		String authenticationKey=Encryptor.encrypt("user_email:YOUR_WS_USER|user_password:YOUR_WS_PASSWORD");
    		String encryptedParams=Encryptor.encrypt(text);
    		System.out.println(encryptedParams+"encryptedPram");
    		
    		List<NameValuePair> params= new ArrayList<NameValuePair>();
    		params.add(new BasicNameValuePair("WS", encryptedParams));
    		HttpClient httpclient = new DefaultHttpClient();
    		HttpPost httppost = new HttpPost(fragment.apiUrl +"/UserDownloadList/");
    		httppost.addHeader("WSH", authenticationKey);
    		httppost.setEntity(new UrlEncodedFormEntity(params));
    		HttpParams parameters = httppost.getParams();
    		
    	// Ten-minute connect and read timeouts, both given in milliseconds.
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
    		// Same reading scheme as the other tasks: ISO-8859-1, one "\n" appended per line.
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
    
    protected void parseDownloads(String s1) {
        super.onPostExecute(s1); 
        try{

        	JSONObject json= new JSONObject(s1);
        	System.out.println(""+json.toString()+"ZCXP");        	 String success=json.getString("status");
        	System.out.println(success+" success");
        	// The comparison ignores case, so "success" and "SUCCESS" also take this branch.
        	if (success.equalsIgnoreCase("Success"))
        	{
        		JSONArray jArray= json.getJSONArray("download_details");
        		// Each pass appends one item, then rebuilds the adapter over the whole list and
        		// resets the views. If the array is empty, the loop body never runs, but the
        		// dialog is still dismissed and the credits are still stored.
        		for (int i = 0; i < jArray.length(); i++) 
        		{
        			JSONObject jObject = jArray.getJSONObject(i);
        			RedeemItem item= new RedeemItem();
        			System.out.println(jObject.getString("app_company_name"));
					// The keys map as written: app_company_name goes to appUrl, app_url goes to
					// appId, and download_type goes to description.
					item.setAppUrl(jObject.getString("app_company_name"));
        			item.setTitle(jObject.getString("app_name"));
        			item.setSubtitle(jObject.getString("dwn_date"));
        			item.setImageUrl(jObject.getString("app_image"));
        			item.setCredit(jObject.getString("app_credit_info"));
        			item.setAppId(jObject.getString("app_url"));
        			item.setDescription(jObject.getString("download_type"));
        			// Items are appended to the existing list; this method does not clear it
        			// first.
        			fragment.downloadedApps.add(item);
        			fragment.topCreditLayout.setVisibility(View.VISIBLE);
        			// Shows the fragment's earnedCredits value, not the totals in this response.
        			fragment.totalCreditView.setText(fragment.earnedCredits);
        			fragment.contentLayout.setVisibility(View.INVISIBLE);
        			fragment.adapter = new RedeemHistoryAdapter(fragment.getActivity(),R.id.imageView1, fragment.downloadedApps);
        			fragment.gridView.setAdapter(fragment.adapter);
        			fragment.adapter.notifyDataSetChanged();

        		}
        		fragment.progressBar.setVisibility(View.GONE);
        		fragment.loadingDialog.dismiss();
        		// A missing credit key throws after the grid has already been filled, which leads
        		// to the catch path's error dialog.
        		String earnedCredit=json.getString("user_earned_credits");
        		String redeemCredit=json.getString("user_redeem_credits");
        		String availableCredit=json.getString("user_available_credits");
        		SharedPreferences userPreferences = fragment.getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        		SharedPreferences.Editor userEditor = userPreferences.edit();
        		userEditor.putString("UserEarnedCredits", earnedCredit);
        		userEditor.putString("UserRedeemCredits", redeemCredit);
        		userEditor.putString("UserAvailableCredits", availableCredit);
        		// The available credits are saved under both UserAvailableCredits and UserCredit.
        		userEditor.putString("UserCredit", availableCredit);
        		userEditor.commit();
        	}
        	else 
        	{
        		// Any status other than success, in any letter case, shows the empty-history
        		// state.
        		System.out.println("empty array");
        		fragment.contentLayout.setVisibility(View.VISIBLE);
        		fragment.progressBar.setVisibility(View.GONE);
        		fragment.topCreditLayout.setVisibility(View.GONE);
				fragment.titleView.setText("You are yet to download any apps.");
        		fragment.loadingDialog.dismiss();
        	}

        }
        catch(Exception e){
        	fragment.progressBar.setVisibility(View.GONE);
        	// The dialog is shown only while the fragment is still attached, since the reply can
        	// arrive after the fragment has been removed.
        	if (fragment.isAdded())
        	{
        		fragment.showCustomDialog("App Rewards", R.string.sorry_something_wentwrong);
        	}
        }
    }
     
    @Override
    protected String doInBackground(String... arg0) {
    return fetchDownloads(arg0);
    }           
    
    
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
}
    @Override
    protected void onPostExecute(String result) {
		parseDownloads(result);
	}
   
}
