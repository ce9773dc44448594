/*
 * Builds a fixed Chrome-style mobile user-agent string from the OS version, device maker and
 * model, and passes it to the listener on request.
 */
package com.example.myapplication;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class UserAgentData {
    public Callback Callback;
    /**
     * Field initializers run in order before the constructor body, so androidVersion is set before
     * ua reads it; swapping these two lines would put null into the string.
     */
    private final String androidVersion = getAndroidVersion();
    private final String ua = "Mozilla/5.0 (Linux; " + androidVersion + "; " + Build.MANUFACTURER + " " + Build.MODEL +
            ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Mobile Safari/537.36";
    public UserAgentData(Callback callback){
        Callback = callback;
    }
    public void getUserAgent(Context context) {
        Log.i("UIDMY", "getUserAgent start");
        Callback.OnJavaCallback(ua);
        Log.i("UIDMY", "getUserAgent final");
    }

    /**
     * Maps the running API level to a release name, e.g. SDK_INT 33 gives "Android 13"; unlisted
     * levels such as 24 or 35 fall back to "API 24" or "API 35".
     */
    private String getAndroidVersion() {
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.UPSIDE_DOWN_CAKE: return "Android 14";
            case Build.VERSION_CODES.TIRAMISU: return "Android 13";
            case Build.VERSION_CODES.S_V2: return "Android 12L";
            case Build.VERSION_CODES.S: return "Android 12";
            case Build.VERSION_CODES.R: return "Android 11";
            case Build.VERSION_CODES.Q: return "Android 10";
            case Build.VERSION_CODES.P: return "Android 9";
            case Build.VERSION_CODES.O_MR1: return "Android 8.1";
            case Build.VERSION_CODES.O: return "Android 8.0";
            default: return "API " + Build.VERSION.SDK_INT;
        }
    }
}
