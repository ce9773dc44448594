/*
 * Reads and writes WebView cookies through the process-wide CookieManager, and hands the cookie
 * string it reads to the listener given at construction.
 */
package com.example.myapplication;

import android.util.Log;
import android.webkit.CookieManager;

public class CookieRequest {
    public Callback Callback;
    public CookieRequest(Callback callback){
        Callback = callback;
    }
    public void GetCookie(String url){
        String cookies = CookieManager.getInstance().getCookie(url);
        // Cookie values may hold session tokens, so only their size is logged
        Log.d("ContentValues", "Cookie string length: " + (cookies == null ? 0 : cookies.length()));

        // The listener receives null when no cookie is stored for the URL.
        Callback.OnJavaCallback(cookies);
    }

    public void SetCookie(String url, String name, String value){
        // Builds a single name=value pair scoped to path /; with no expiry set, it is a session
        // cookie.
        String cookie = name + "=" + value + "; path=/";
        CookieManager.getInstance().setCookie(url, cookie);
    }
}
