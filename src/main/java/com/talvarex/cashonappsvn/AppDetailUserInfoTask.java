/*
 * Fetches the user's current credit balance in the background and shows it on the host fragment.
 * doInBackground encrypts the device id into a "WS" form field and posts it, with an encrypted
 * "WSH" header, to the UserInfo endpoint, then reads the body as text. onPostExecute parses that
 * text as JSON on the UI thread. On "Success" it shows the credits and caches them under
 * "UserCredit" in "myPrefs". Every path through handleUserInfo hides the progress bar, including
 * an empty body from a failed request, which fails JSON parsing.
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

public class AppDetailUserInfoTask extends AsyncTask<String, Integer, String> {

    final AppDetailFragment fragment;
    /**
     * Starts empty, so a failed request or read returns "" rather than null.
     */
    String response = "";
    /**
     * The first try block sets this stream and the second reads it; it stays null if the request
     * throws.
     */
    InputStream GetResponse = null;

    public AppDetailUserInfoTask(AppDetailFragment fragment) {
        this.fragment = fragment;
    }

    protected String fetchUserInfo(String... params) {
        try {
            new Encryption();

            // The device id is encrypted on its own here, and then again as part of the whole
            // parameter string below.
            String encryptedDeviceId = Encryption.encrypt(fragment.androidId);

            String pram = "user_device_id:" + encryptedDeviceId;

            System.out.println(pram + "encryptedPram");

            // A fixed credential string, encrypted and sent as the "WSH" header; the other tasks
            // in this package build the same header.
            String wsHeader = Encryption.encrypt("user_email:WS_USER_PLACEHOLDER|user_password:WS_PASSWORD_PLACEHOLDER");

            String encryptedPram = Encryption.encrypt(pram);

            System.out.println(encryptedPram + "encryptedPram");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("WS", encryptedPram));

            HttpClient Client = new DefaultHttpClient();

            HttpPost ClientPost = new HttpPost(AppDetailFragment.apiUrl + "/UserInfo/");

            ClientPost.addHeader("WSH", wsHeader);

            ClientPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpParams httpParameters = ClientPost.getParams();
            // Both timeouts are in milliseconds: 600000 ms is ten minutes for connecting and for
            // each read.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 600000);
            HttpConnectionParams.setSoTimeout(httpParameters, 600000);

            HttpResponse myClientResponse = Client.execute(ClientPost);

            GetResponse = myClientResponse.getEntity().getContent();

        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            // With a null stream the constructor throws and the catch leaves response as "". The
            // body is decoded as ISO-8859-1 through an 8-character buffer.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    GetResponse, "iso-8859-1"), 8);
            StringBuilder builder = new StringBuilder();

            String line = null;

            while ((line = reader.readLine()) != null) {
                // Each line gets a trailing "\n", so the text ends in a newline; JSONObject
                // ignores that trailing whitespace.
                builder.append(line + "\n");

            }
            GetResponse.close();
            response = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    protected void handleUserInfo(String httpResponse) {
        // Calls AsyncTask's own empty onPostExecute, not the override below, so there is no
        // recursion.
        super.onPostExecute(httpResponse);
        try {

            JSONObject jSonResponse = new JSONObject(httpResponse);
            String status = jSonResponse.getString("status");

            SharedPreferences p = fragment.getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = p.edit();

            // Any status other than "Success", in any case, only hides the progress bar.
            if (status.equalsIgnoreCase("Success")) {

                String user_available_credits = jSonResponse
                        .getString("user_available_credits");

                fragment.creditTitle
                        .setText(user_available_credits + " Credits");
                // The same key is read by MembershipFragment to show the balance without a new
                // request.
                e.putString("UserCredit", user_available_credits);

                // commit writes synchronously on the UI thread.
                e.commit();
                fragment.progressBar.setVisibility(View.GONE);

            } else {

                fragment.progressBar.setVisibility(View.GONE);

            }

        } catch (Exception e1) {
            // This catches missing "status" or credit fields and an empty or non-JSON body.
            System.out.println(e1.toString() + "zcx");
            fragment.progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    protected String doInBackground(String... params) {
        return fetchUserInfo(params);
    }

    @Override
    protected void onPostExecute(String httpResponse) {
        handleUserInfo(httpResponse);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
