/*
 * Registers and unregisters the device's GCM registration id with the backend and records the
 * outcome through GCMRegistrar.setRegisteredOnServer. register encrypts a payload built from the
 * Android id, the stored user id and the registration id. It sends that payload through
 * PushNotificationTask on the caller's own thread and retries up to five times with a growing,
 * jittered delay. unregister makes one form POST through postForm to ServerConfig.baseUrl, with no
 * retry. Both methods report to the user through ServerConfig.showMessage and block on network
 * I/O, so they belong off the main thread.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public final class GcmServerRegistrar {

    /**
     * Issues a POST request to the server.
     *
     * @param endpoint POST address.
     * @param params   request parameters.
     * @throws java.io.IOException propagated from POST.
     */
    private static void postForm(String endpoint, Map params) throws IOException {
        URL url;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            // A malformed endpoint reaches the caller as an unchecked IllegalArgumentException,
            // not as the declared IOException.
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        // Each entry is joined as key=value with '&' between entries, in the map's iteration
        // order, using the string form of each key and value as given; for one entry regId=abc the
        // body is "regId=abc", and an empty map gives an empty body.
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();
        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry param = (Map.Entry) iterator.next();
            bodyBuilder.append(param.getKey()).append('=')
                    .append(param.getValue());
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        Log.v("Reward Hub", "Posting '" + body + "' to " + url);
        // getBytes uses the platform default charset; the fixed streaming length below is taken
        // from this same array, so it counts bytes, not characters.
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            Log.e("URL", "> " + url);
            conn = (HttpURLConnection) url.openConnection();
            // Every request carries the encrypted credential string in the WSH header.
            String authenticationKey = Encryptor.encrypt(
                    "user_email:WS_USER_PLACEHOLDER|user_password:WS_PASSWORD_PLACEHOLDER");
            conn.setRequestProperty("WSH", authenticationKey);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // handle the response
            int status = conn.getResponseCode();
            String message = conn.getResponseMessage();
            System.out.println(message + "responsemessage");
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

        }
    }

    // retry backoff parameters
    private static final Random random = new Random();

    // Base URL of the web service API
    static String serverUrl =  "https://backend.example/index.php/Api";

    /**
     * Refreshed from Settings.Secure.ANDROID_ID at the start of each register call; it stays null
     * until register first runs.
     */
    static String androidId;

    /**
     * Unregister this account/device pair within the server.
     */
    static void unregister(final Context context, final String regId) {
        // Only a 200 reply clears the registered-on-server flag; an IOException leaves the flag as
        // it was and shows the error text with the exception message.
        Log.i("Reward Hub", "unregistering device (regId = " + regId + ")");
        String serverUrl = ServerConfig.baseUrl + "/unregister";
        Map params = new HashMap();
        params.put("regId", regId);
        try {
            postForm(serverUrl, params);
            GCMRegistrar.setRegisteredOnServer(context, false);
            String message = context.getString(R.string.server_unregistered);
            ServerConfig.showMessage(context, message);
        } catch (IOException e) {
            String message = context.getString(R.string.server_unregister_error,
                    e.getMessage());
            ServerConfig.showMessage(context, message);
        }
    }

    /**
     * Register this account/device pair within the server.
     */
    static void register(final Context context, String name, String email,
                                            final String regId) {
        // The first wait is 2000 to 2999 ms and doubles after each failure; starting from 2500 the
        // waits are 2500, 5000, 10000 and 20000 ms, with no wait after the fifth failure, so a
        // full failure sleeps about 45 seconds at most.
        long backoff = 2000+random.nextInt(1000);
        final SharedPreferences prefs = context.getSharedPreferences(
                "myPrefs", Context.MODE_PRIVATE);
        // Read from the myPrefs file under UserID; when nothing is stored it is an empty string
        // and the payload is still sent with an empty user_id.
        String userId = prefs.getString("UserID", "");
        Log.i("Reward Hub", "registering device (regId = " + regId + ")");
        androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        for (int i = 1; i <= 5; i++) {
            try {
                Log.d("Reward Hub", "Attempt #" + i + " to register");
                Log.d("Reward Hub", "user_id #" + userId + " to user_id");
                try {
                    ServerConfig.showMessage(context, context.getString(
                            R.string.server_registering, i,
                            5));
                    String deviceId = Encryptor.encrypt(androidId);
                    String authorisation = Encryptor.encrypt("user_email:WS_USER_PLACEHOLDER|user_password:WS_PASSWORD_PLACEHOLDER");
                    // The Android id is encrypted on its own before being embedded, and then the
                    // whole device_id|user_id|user_gcm_key string is encrypted again as the WS
                    // payload.
                    String pushPram = "device_id:" + deviceId + "|user_id:" + userId + "|user_gcm_key:" + regId;
                    System.out.println(pushPram+"pushencryptedPram");
                    String encryptedPushPram = Encryptor.encrypt(pushPram);
                    System.out.println(encryptedPushPram+"pushencryptedPram");
                    // doInBackground is called directly, so the POST runs synchronously here and
                    // onPostExecute never runs; a failed request returns an empty string, which
                    // makes the JSONObject constructor throw and counts as a failed attempt.
                    String result = new PushNotificationTask(encryptedPushPram, authorisation).doInBackground(new String[0]);
                    // A missing status field, or any value other than Success ignoring case,
                    // throws and leads to another attempt.
                    if (!new JSONObject(result).getString("status").equalsIgnoreCase("Success")) {
                        throw new IOException("Register failed: " + result);
                    }
                    GCMRegistrar.setRegisteredOnServer(context, true);
                    String message = context.getString(R.string.server_registered);
                    ServerConfig.showMessage(context, message);
                    return;

                } catch (Exception e) {
                    Log.e("Reward Hub", "Failed to register on attempt "
                            + i + ":" + e);
                    if (i == 5) {
                        break;
                    }
                    try {
                        Log.d("Reward Hub", "Sleeping for " + backoff
                                + " ms before retry");
                        Thread.sleep(backoff);
                    } catch (InterruptedException e1) {
                        Log.d("Reward Hub",
                                "Thread interrupted: abort remaining retries!");
                        // The interrupt flag is restored for the caller, and returning here skips
                        // the final error message.
                        Thread.currentThread().interrupt();
                        return;
                    }
                    // increase backoff exponentially
                    backoff *= 2;

                }
            } catch (Exception e) {
                // Anything that escapes the inner handler stops all retries and falls through to
                // the error message.
                e.printStackTrace();
                break;
            }
        }

        // Reached after the fifth attempt fails or the outer handler breaks out of the loop.
        String message = context.getString(R.string.server_register_error,
                5);
        ServerConfig.showMessage(context, message);

    }

}
