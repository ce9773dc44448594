/*
 * Reads the Settings.Secure ANDROID_ID synchronously on the calling thread and hands it straight
 * to the listener, which may receive null.
 */
package com.example.myapplication;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class RequestAndroidID {
    public Callback Callback;
    public RequestAndroidID(Callback callback){
        Callback = callback;
    }

    void getAndroidID(Context context) {
        Log.i("UIDMY", "getAndroidID start");

        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.i("UIDMY", "getAndroidID finish");
        Callback.OnJavaCallback(id);
    }
}
