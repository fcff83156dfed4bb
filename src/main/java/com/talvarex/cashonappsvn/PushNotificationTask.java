/*
 * Posts an already encrypted payload to GcmServerRegistrar.serverUrl + /PushNotification/ as the
 * form field WS, with the given value in the WSH header, and returns the response body as text.
 * The params passed to doInBackground are ignored. register calls doInBackground directly, so on
 * that path the work runs synchronously and onPostExecute, which only logs, is not invoked.
 */
package com.talvarex.cashonappsvn;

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

class PushNotificationTask extends AsyncTask<String,Void,String>{
	/**
	 * Returned as an empty string when the request or the read fails, and callers must treat that
	 * as failure.
	 */
	String response = "";
	 private final String payload;
	 private final String authHeader;
		InputStream responseStream = null;

		PushNotificationTask(String encryptedPushPram, String authorisation){
			super();
			this.payload = encryptedPushPram;
			this.authHeader = authorisation;
		}
		
	@Override
	protected String doInBackground(String... params) {
		try{
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("WS",payload));
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(GcmServerRegistrar.serverUrl+"/PushNotification/");
		httpPost.addHeader("WSH", authHeader);
		System.out.println("WS"+payload);
		// the credential header itself is not printed
		System.out.println("WSH <hidden>");
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		HttpParams httpParameters = httpPost.getParams();
		// Connect and read timeouts are each 600000 ms, so one call can block for up to ten
		// minutes per phase.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 600000);
		HttpConnectionParams.setSoTimeout(httpParameters, 600000);
		HttpResponse httpResponse = httpClient
				.execute(httpPost);
		HttpEntity httpEntity = httpResponse.getEntity();
		responseStream = httpEntity.getContent();
		}catch(Exception e){
			System.out.println(e+"jsonresponse");
			e.printStackTrace();
		}
		
		try{
			// If the request threw, responseStream is null, building the reader fails, and the
			// empty default is returned; otherwise lines are decoded as ISO-8859-1, each with a
			// trailing newline.
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(responseStream, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			responseStream.close();
			response = sb.toString();
		}catch (Exception e) {
			System.out.println(e+"jsonresponse");
			e.printStackTrace();
		}
			return response;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try{
			System.out.println(result +"JSONRESPONSE");
		}catch(Exception e){
			System.out.println(e.toString()+"zcx");
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
