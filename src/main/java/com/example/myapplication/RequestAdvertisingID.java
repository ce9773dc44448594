/*
 * Looks up the Google advertising ID on a background thread and passes it to the listener, or
 * passes null when the lookup throws.
 */
package com.example.myapplication;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class RequestAdvertisingID {
    public Callback Callback;
    public RequestAdvertisingID(Callback callback){
        Callback = callback;
    }

    void getUIDs(Context context) {
        Log.i("UIDMY", "getUIDs start");

        // getAdvertisingIdInfo blocks, so it runs on AsyncTask's shared executor; the listener is
        // therefore called from that worker thread, not the caller's.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String advertisingId = null;
                try {
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    advertisingId = idInfo != null ? idInfo.getId() : null;
                    Log.i("UIDMY",advertisingId);
                    Callback.OnJavaCallback(advertisingId);
                }
                catch (Exception e)
                {
                    Log.i("UIDMY","AdvertisingIdClient null");
                    // Errors such as missing Play services end with a null result, so the caller
                    // still gets a callback.
                    Callback.OnJavaCallback(null);
                }
            }
        });
    }
}
