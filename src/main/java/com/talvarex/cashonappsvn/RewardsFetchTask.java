/*
 * Fetches the reward list for RewardAdapter off the main thread and turns it into GiftCard items.
 * doInBackground posts an encrypted request to the adapter's baseUrl plus /Rewards/ and returns
 * the reply text. onPostExecute parses that text, appends cards to adapter.items, refreshes the
 * grid, and hides the loading bar of the AppRewardActivity, which must be the adapter's context.
 * An empty list or an exception during parsing is reported through adapter.showMessage.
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

public class RewardsFetchTask extends AsyncTask {

	final RewardAdapter adapter;

	public RewardsFetchTask(RewardAdapter adapt) {
		adapter= adapt;

	}
	
	/**
	 * Left null if the request throws, so the read step fails too and result stays empty.
	 */
	InputStream is = null;
	String result = "";

	/**
	 * Expects user id and country name. They are joined as "|"-separated key:value pairs with the
	 * encrypted device id, and the result is encrypted again as the WS form field, while the
	 * credentials string goes encrypted in the WSH header.
	 */
	protected String fetchRewards(String... params) {

		try {
			new Encryptor();
			String encryptedDevId = Encryptor.encrypt(adapter.deviceId);

			String plainParams = "user_id:" + params[0] + "|country_name:"
					+ params[1] + "|device_id:" + encryptedDevId;

			System.out.println(plainParams + "encryptedPram");

			String passString = "user_email:YOUR_WS_USER|user_password:YOUR_WS_PASSWORD";

			String encryptedPass = Encryptor.encrypt(passString);

			String encrypted = Encryptor.encrypt(plainParams);
			System.out.println(encrypted + "encryptedPram");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("WS", encrypted));

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(adapter.baseUrl + "/Rewards/");

			httppost.addHeader("WSH", encryptedPass);

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpParams httpParameters = httppost.getParams();

			// Set the timeout in milliseconds until a connection is
			// established.
			// The default value is zero, that means the timeout is not used.
			int timeoutConnection = 600000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 600000;
			HttpConnectionParams
					.setSoTimeout(httpParameters, timeoutSocket);

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// convert response to string
		try {
			// ISO-8859-1 decoding, with "\n" added back after each line that readLine strips.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println(result + "do in background");

		
		return result;
		
		

	}

	/**
	 * Runs on the main thread. An empty result fails new JSONObject and lands in the catch; a
	 * status other than Success adds nothing and leaves the loading bar as it is.
	 */
	protected void parseRewards(String result) {

		super.onPostExecute(result);

		System.out.println(result + "on post execute");
		JSONObject jObject = null;

		try {

			jObject = new JSONObject(result);
			System.out.println(jObject.toString() + "ZCXP");

			String status = jObject.getString("status");

			System.out.println(status + " success");

			if (status.equalsIgnoreCase("Success")) {
				JSONArray response = jObject.getJSONArray("response");

				// An empty list shows a message without hiding the loading bar.
				if (response.length() == 0) {
					adapter.showMessage("Reward Center",
							"No Rewards now, please try after sometime.");

				} else {
					for (int i = 0; i < response.length(); i++) {
						JSONObject e = response.getJSONObject(i);

						GiftCard rewardItem = new GiftCard();
						rewardItem.setName(e.getString("name")
								.toString());
						rewardItem.setImageUrl(e.getString("image_url")
								.toString());
						rewardItem.setUnitPrice(e.getString("unit_price")
								.toString());
						rewardItem.setBrandIndex(e.getString("brand_index")
								.toString());
						rewardItem.setCurrencyType(e.getString("currency_type")
								.toString());
						rewardItem.setSku(e.getString("sku")
								.toString());

						String unitPrice;

						// "-1" marks a reward with a price range instead of a fixed price
						if (e.getString("unit_price").equals("-1")) {
							String min_price = e.getString("min_price")
									.toString();
							String max_price = e.getString("max_price")
									.toString();

							// Range prices are stored in two parts for the adapter to join, e.g.
							// min 10 and max 50 give "[10" and " to 50]".
							rewardItem.setPrice("["+min_price);
							rewardItem.setPriceRangeEnd(" to "+max_price + "]");
							rewardItem.setMaxPrice(max_price);
							rewardItem.setMinPrice(min_price);
						} else {
							unitPrice = e.getString("unit_price").toString();
							
							// Fixed prices lose brackets and double quotes, e.g. ["10","25"]
							// becomes 10,25.
							unitPrice = unitPrice.replaceAll("\\[", "");
							unitPrice = unitPrice.replaceAll("\\]", "");
							rewardItem.setPrice(unitPrice
									.replace("\"", ""));
							rewardItem.setPriceRangeEnd("");
						}


						// Cards are appended and this task does not clear items, so a second fetch
						// adds to the first.
						adapter.items.add(rewardItem);
					}

					// One refresh after the loop rather than one per card.
					adapter.notifyDataSetChanged();

					((AppRewardActivity) adapter.context).loadingBar
							.setVisibility(View.INVISIBLE);

				}

			} 

		} catch (Exception e) {
			((AppRewardActivity) adapter.context).loadingBar.setVisibility(View.INVISIBLE);
			adapter.showMessage("Reward Center",
					adapter.context.getString(R.string.sorry_something_wentwrong));
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because the adapter passes a String[] to execute as its varargs array.
		return fetchRewards((String[]) params);

	}

	@Override
	protected void onPostExecute(Object result) {

		parseRewards((String) result);

	}

}
