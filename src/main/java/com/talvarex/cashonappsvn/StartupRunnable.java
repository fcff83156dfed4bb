/*
 * Records a device identifier on the splash screen's tracker: the Google advertising id with its
 * limit-tracking flag when it can be read, otherwise the Android id.
 */
package com.talvarex.cashonappsvn;

import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

class StartupRunnable implements Runnable{

    final Splashscreen activity;

    StartupRunnable(Splashscreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try{
            // getAdvertisingIdInfo makes a blocking Play services call, so run() must not execute
            // on the main thread.
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
            activity.tracker.setGoogleAdvertisingId(idInfo.getId(), idInfo.isLimitAdTrackingEnabled());
        }catch(IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | NullPointerException e){
            activity.tracker.setAndroidId(Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
        }


    }

}
