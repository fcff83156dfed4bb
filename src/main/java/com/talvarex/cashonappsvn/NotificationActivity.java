/*
 * Checks for a network connection, reads the user's name and email from the launching intent, and
 * sets up GCM push registration for the device. If GCM has no registration id yet, it asks GCM to
 * register. If an id exists but the server side is not yet recorded, it starts a
 * NotificationRegisterTask, which reads the static userName and userEmail set here. A
 * DisplayMessageReceiver listens for the display-message broadcast while the activity lives, and
 * onDestroy cancels the task and unregisters the receiver.
 */
package com.talvarex.cashonappsvn;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

public class NotificationActivity extends Activity {

    /**
     * These are static so NotificationRegisterTask can read them from its background thread.
     * onCreate overwrites both from intent extras, and a missing extra leaves the field null.
     */
    public static String userName = "sample.user@mail.example";
    public static String userEmail = "sample.user@mail.example";

    DialogHelper dialogHelper = new DialogHelper();

    NetworkChecker connectionChecker;

    AsyncTask registerTask;
    TextView messageView; // Display messages from server

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity_main);
        connectionChecker = new NetworkChecker();

        if (!connectionChecker.isConnected(getApplicationContext())) {
            dialogHelper.showDialog(this,"Internet Connection Error","Please connect to working Internet connection" , false);
            // Returning here skips registering the receiver, so the unregisterReceiver call in
            // onDestroy throws, and its catch block absorbs that.
            return;
        }

        // Get UserName and Email from intent
        Intent intent = getIntent();
        userName = intent.getStringExtra("name");
        userEmail = intent.getStringExtra("email");

        GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);

        messageView = (TextView) findViewById(R.id.lblMessage);

        // Display GcmMessage on server response
        registerReceiver(messageReceiver, new IntentFilter("com.talvarex.cashonapps.DISPLAY_MESSAGE"));

        // regid of the device.
        String regId = GCMRegistrar.getRegistrationId(this);
        // An empty string means GCM has no stored registration id for this app.
        if (regId.equals("")) {

            // Registration is not present, register now with GCM
            GCMRegistrar.register(this, new String[]{"YOUR_GCM_SENDER_ID"});
        } else {

            // Device is already registered on GCM
            if (GCMRegistrar.isRegisteredOnServer(this)) {

                // Skips registration.
                Toast.makeText(getApplicationContext(),
                        "Already registered with GCM", Toast.LENGTH_LONG).show();
            } else {
                // Register with the server off the UI thread; the task is cancelled in onDestroy().
                registerTask = new NotificationRegisterTask(this,
                        this, regId);
                registerTask.execute(new Void[]{null, null, null});
            }
        }
    }

    /**
     * This field initializer runs before onCreate, so the receiver already exists when
     * registerReceiver is called.
     */
    private BroadcastReceiver messageReceiver = new DisplayMessageReceiver(this);

    @Override
    protected void onDestroy() {
        if (registerTask != null) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the task does
            // not reach back into a destroyed activity.
            registerTask.cancel(true);
        }
        try {
            unregisterReceiver(messageReceiver);
            GCMRegistrar.onDestroy(this);
        } catch (Exception e) {
            Log.e("UnRegister Receiver Error", "> " + e.getMessage());

        }
        super.onDestroy();
    }

}
