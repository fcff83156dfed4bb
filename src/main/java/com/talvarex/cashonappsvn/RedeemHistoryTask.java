/*
 * Fetches the user's redeem history off the main thread and fills the owning RedeemListFragment
 * with the result. doInBackground encrypts a device_id and user_id string and posts it as the WS
 * form field to apiUrl plus "/UserHistory/", with an encrypted WSH header, then returns the body
 * text. onPostExecute parses that JSON on the main thread and writes straight to the fragment's
 * views, list, adapter and progress dialog, so onCreateView must have assigned them before
 * execute.
 */
package com.talvarex.cashonappsvn;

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

public class RedeemHistoryTask extends AsyncTask {

	String response="";
	InputStream inputStream = null;
	final RedeemListFragment fragment;
	public RedeemHistoryTask(RedeemListFragment fragment2) {
		fragment= fragment2;
	}

	/**
	 * params[0] is the user id. Any failure leaves inputStream null, the read then throws and is
	 * caught, and the empty string is returned, which showHistory cannot parse.
	 */
	protected String sendHistoryRequest(String... params) {

		try {
			
			  Encryptor enc = new Encryptor();  
		      String deviceId = Encryptor.encrypt(fragment.androidId);
			
			// Example: user id 42 gives "device_id:<encrypted id>|user_id:42", and this whole
			// string is encrypted again before it is sent.
			String plainParams = "device_id:"+deviceId+"|"+"user_id:"+params[0];
			System.out.println(plainParams+"encryptedPram");

			String apiAuthen=Encryptor.encrypt("user_email:API_USER|user_password:API_PASSWORD");
			String encryptedPram=Encryptor.encrypt(plainParams);
			
			System.out.println(encryptedPram+"encryptedPram");
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("WS",encryptedPram));
            

			HttpClient httpClient = new DefaultHttpClient();
			
			HttpPost httpPost = new HttpPost(fragment.apiUrl+"/"+"UserHistory"+"/");
			
			httpPost.addHeader("WSH", apiAuthen);
			
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
			HttpParams httpParams = httpPost.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 600000);
			HttpConnectionParams.setSoTimeout(httpParams, 600000);
			
			HttpResponse httpResponse = httpClient.execute(httpPost);
			
			HttpEntity httpEntity = httpResponse.getEntity();
			inputStream = httpEntity.getContent();
			

		} catch (Exception e) {
					e.printStackTrace();
		}

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			inputStream.close();
			response = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void showHistory(String result) {
		super.onPostExecute(result);
		
		try{
			JSONObject jObject = new JSONObject(result);
			System.out.println(jObject.toString()+"ZCXP");
			System.out.println(jObject.getString("status")+" success");

			// These three keys are read before the status check, so a response missing any of them
			// throws and ends in the error dialog whatever its status.
			String earnedCredits = jObject.getString("user_earned_credits");
			String redeamCredits = jObject.getString("user_redeem_credits");
			String availableCredits = jObject.getString("user_available_credits");
			
			if (jObject.getString("status").equalsIgnoreCase("Success")
					) {
			JSONArray responseArray=jObject.getJSONArray("response");
			// An empty list shows the content layout holding the empty message and hides the
			// credit header.
			if(responseArray.length()==0)
			{
			fragment.contentLayout.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.topCreditLayout.setVisibility(View.GONE);
			fragment.emptyMessage.setText("You are yet to redeem your credits.");
			fragment.progressDialog.dismiss();
			}
			
			
			// Each entry maps rdm_phone to the title, rdm_modified_date to the subtitle and
			// rdm_type to the description, and rdm_image fills both the image URL and the app id.
			// After every entry the adapter is rebuilt over the whole list and set on the grid, so
			// the grid shows all entries once the loop ends.
			for(int i=0;i<responseArray.length();i++){
				
				JSONObject currentObject=responseArray.getJSONObject(i);
				RedeemItem redeemHistory=new RedeemItem();
				System.out.println(currentObject.getString("rdm_operator"));
				redeemHistory.setAppUrl(currentObject.getString("rdm_operator"));
				redeemHistory.setTitle(currentObject.getString("rdm_phone"));
				System.out.println(currentObject.getString("rdm_phone"));
				redeemHistory.setImageUrl(currentObject.getString("rdm_image"));
				redeemHistory.setSubtitle(currentObject.getString("rdm_modified_date"));
				redeemHistory.setCredit(currentObject.getString("rdm_credit"));
				redeemHistory.setAppId(currentObject.getString("rdm_image"));
				redeemHistory.setDescription(currentObject.getString("rdm_type"));
				redeemHistory.setTrackUrl(currentObject.getString("rdm_amount"));
				fragment.redeemHistory.add(redeemHistory);
				fragment.contentLayout.setVisibility(View.INVISIBLE);
				fragment.adapter = new RedeemHistoryAdapter(fragment.getActivity(), R.id.imageView1, fragment.redeemHistory);
				fragment.progressBar.setVisibility(View.GONE);
				fragment.topCreditLayout.setVisibility(View.VISIBLE);
				fragment.totalCreditText.setText(redeamCredits);
				fragment.gridView.setAdapter(fragment.adapter);
				fragment.adapter.notifyDataSetChanged();
				fragment.progressDialog.dismiss();
			}

			}	
			else{
				fragment.progressDialog.dismiss();
			}
			
		
		}catch(Exception e){
			fragment.progressBar.setVisibility(View.GONE);
			fragment.progressDialog.dismiss();
			// isAdded guards the dialog, because showMessageDialog needs the fragment's activity
			// and the task can finish after the fragment is detached.
			if(fragment.isAdded())
				fragment.showMessageDialog("Credit Rewards", R.string.sorry_something_wentwrong);
		}
		
	}
	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs execute to receive an actual String[] as its argument, as
		// RedeemListFragment passes it; separate String arguments would arrive as Object[] and
		// throw ClassCastException.
		return sendHistoryRequest((String[]) params);
	}
	@Override
	protected void onPostExecute(Object result) {
		showHistory((String) result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	
	}

}
