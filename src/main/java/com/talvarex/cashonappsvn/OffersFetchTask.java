/*
 * Loads one page of offers for an OffersAdapter from the Dashboard endpoint and adds them to its
 * grid. doInBackground takes the user id, start, limit and country name as params 0 to 3 and joins
 * them with the Base64 device id into a pipe-separated string. It Base64-encodes that string as
 * the WS form field, posts it with a Base64 WSH header, and returns the raw body or an empty
 * string. onPostExecute parses app_details, drops installed apps whose download status is not 2,
 * and appends the rest to adapter.offers and the static OfferStore.offers. It then updates the
 * header with the remaining count, sharing requestedStart, offset and totalOffers with the
 * adapter.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.talvarex.cashonappsvn.store.OfferStore;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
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

public class OffersFetchTask extends AsyncTask<String,Void,String>{
	/**
	 * Stays empty when the request or the read fails; onPostExecute then fails to parse it and
	 * takes the error path.
	 */
	String response = "";
	final OffersAdapter adapter;
	InputStream responseStream = null;

	public OffersFetchTask(OffersAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	protected String doInBackground(String... params){

		try {

			byte[] encodedDeviceId = Base64.encodeBase64(
					adapter.deviceId.getBytes());
			// For user 12, start 0, limit 20 and country IN this gives
			// user_id:12|start:0|limit:20|country_name:IN|app_credits:|user_device_id:<Base64 id>,
			// with app_credits always empty; fewer than four params throws here and leaves the
			// response empty.
			String offersParams = "user_id:" + params[0] + "|start:" + params[1]
					+ "|limit:" + params[2] + "|country_name:" + params[3]
							+ "|app_credits:" + "|user_device_id:"
									+ new String(encodedDeviceId);
			System.out.println(offersParams + "redeemParam");
			byte[] authenticationKey = Base64.encodeBase64(
					"user_email:WS_USER_PLACEHOLDER|user_password:WS_PASSWORD_PLACEHOLDER".getBytes());
			byte[] encryptedPram = Base64.encodeBase64(offersParams.getBytes());
			System.out.println(encryptedPram + "encryptedPram");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("WS", new String(
					encryptedPram)));
			// Written on the background thread before the request; onPostExecute reads it to
			// decide whether an empty page clears the grid.
			adapter.requestedStart = Integer.valueOf(params[1]);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(adapter.baseUrl + "/Dashboard/");
			httpPost.addHeader("WSH", new String(authenticationKey));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpParams httpParameters = httpPost.getParams();
			// Connect and read timeouts are each 600000 ms, that is ten minutes.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 600000);
			HttpConnectionParams.setSoTimeout(httpParameters, 600000);
			HttpResponse httpResponse = httpClient
					.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			responseStream = httpEntity.getContent();

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			// If the request threw, responseStream is null and this step fails too; otherwise the
			// body is decoded as ISO-8859-1 and each line gets a trailing newline.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					responseStream, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			responseStream.close();
			response = sb.toString();
		} catch (Exception e) {

			e.printStackTrace();
		}

		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			Log.e("COA", result);
			System.out.println("VPR "+result);
			JSONObject jsonobject = new JSONObject(result);
			JSONArray appIdArray = jsonobject.getJSONArray("app_details");
			adapter.totalOffers = jsonobject.getString("total_app_count");
			System.out.println(adapter.totalOffers);
			SharedPreferences localSharedPreferences = adapter.context.getSharedPreferences(
					"myPrefs", Context.MODE_PRIVATE);

			// An empty page ends loading; the grid is cleared and replaced by the
			// remove_loading_footer view only when the page was the first one (start 0), so a
			// later empty page keeps the earlier offers.
			if (appIdArray.length() == 0) {

				LayoutInflater vi = (LayoutInflater) adapter.context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// inflate the layout
				View v = vi.inflate(R.layout.remove_loading_footer, null);
				adapter.gridView.finishLoading();
				if(adapter.requestedStart == 0){
					adapter.gridView.clearContent();
					adapter.gridView.addView(v);
				}

			} else {
				for (int i = 0; i < appIdArray.length(); i++) {

					JSONObject jsonObject = appIdArray
							.getJSONObject(i);
					AppItem appItem = new AppItem();

					appItem.setImageUrl(jsonObject.getString("app_image"));
					appItem.setCredit(jsonObject.getString("app_credit_info"));
					appItem.setCompanyName(jsonObject
							.getString("app_company_name"));
					appItem.setName(jsonObject.getString("app_name"));
					appItem.setAppUrl(jsonObject.getString("app_url"));
					appItem.setAppId(jsonObject.getString("app_id"));
					appItem.setOfferId(jsonObject
							.getString("app_offer_id"));
					appItem.setTrackLink(jsonObject
							.getString("app_track_link"));
					appItem.setDownloadStatus(jsonObject
							.getString("app_download_status"));
					appItem.setDescription(jsonObject
							.getString("app_description"));
					appItem.setNote(jsonObject.getString("app_note"));
					appItem.setOfferType(jsonObject
							.getString("app_offer_type"));

					appItem.setLiveScoreUrl(jsonObject
							.getString("app_original_track_link"));
					
					if(jsonObject.getString("app_offer_type").equalsIgnoreCase("App")){
					// The package name is the value of the first query parameter: for
					// .../details?id=com.foo.bar&hl=en, splitting on & keeps
					// .../details?id=com.foo.bar, and splitting that on = gives com.foo.bar. A URL
					// without = throws, and the whole page goes to the error path.
					String packageName = jsonObject.getString("app_url").split("&")[0].split("=")[1];
					System.out.println("App package name iss "+packageName);
					boolean installed = adapter.isPackageInstalled(packageName);
					System.out.println("status "+installed);
					System.out.println("DST "+jsonObject
							.getString("app_download_status"));
					// An installed app is listed only at download status 2, yet offset grows for
					// every installed app, listed or not, and carries across pages in the adapter.
					if(installed){
						if(jsonObject
								.getString("app_download_status").equalsIgnoreCase("2")){
								adapter.offers.add(appItem);
								OfferStore.offers.add(appItem);							
						}
						adapter.offset++;
					}else{
						adapter.offers.add(appItem);
						OfferStore.offers.add(appItem);
					}
					}else{
						adapter.offers.add(appItem);
						OfferStore.offers.add(appItem);
					}
				  // Overwritten and committed once per item, so after the loop DownloadStatus
				  // holds the last item's status.
				  SharedPreferences.Editor editor = localSharedPreferences.edit();
				  editor.putString("DownloadStatus",jsonObject
							.getString("app_download_status"));
				  editor.commit();  
				}
				

				adapter.notifyDataSetChanged();
			}
			// The header shows total_app_count minus offset; a total of 40 with 3 installed apps
			// reads 37. It is also refreshed on empty pages, and a non-numeric total throws into
			// the error path.
			int remainingOffers = Integer.parseInt(adapter.totalOffers)-adapter.offset;
			adapter.gridView.setHeaderText("Total number of offers: " + String.valueOf(remainingOffers));
			adapter.gridView.headerGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

		} catch (Exception e) {
			System.out.println(e.toString() + "zcx123");
			e.printStackTrace();
			// Any parse or UI failure, including the empty response from a failed request, ends
			// loading and shows the generic error message.
			adapter.gridView.finishLoading();
			adapter.showMessage("Reward Center",
					adapter.context.getString(R.string.sorry_something_wentwrong));
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
