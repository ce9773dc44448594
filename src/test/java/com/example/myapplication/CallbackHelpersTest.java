/*
 * Tests the callback helpers by handing each one `answers::add` as its callback and then checking
 * the collected strings in arrival order. Cookie, Android ID and user-agent answers arrive before
 * the call returns. The advertising ID arrives later on another thread, so that test waits on
 * futures.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallbackHelpersTest {
    /**
     * JUnit makes a new instance for each test method, so `answers` starts empty in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();

    @Test
    public void cookiesSetForUrlComeBackJoined() {
        // Each `GetCookie` call adds exactly one answer, so `answers.get(0)` and `answers.get(1)`
        // match the two lookups in call order.
        CookieRequest request = new CookieRequest(answers::add);
        request.SetCookie("https://game.example.com/", "session", "abc");
        request.SetCookie("https://game.example.com/", "level", "7");
        request.GetCookie("https://game.example.com/play");
        request.GetCookie("https://other.example.com/");
        // Both cookies were set on the root URL and match a deeper path on the same host. They
        // come back in set order, joined by "; ".
        assertEquals("session=abc; level=7", answers.get(0));
        // A host with no cookies yields null rather than an empty string.
        assertNull(answers.get(1));
    }

    @Test
    public void androidIdComesFromSecureSettings() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        new RequestAndroidID(answers::add).getAndroidID(app);
        assertEquals(List.of("9774d56d682e549c"), answers);
    }

    @Test
    public void userAgentCarriesDeviceAndAndroidVersion() {
        ShadowBuild.setManufacturer("Samsung");
        ShadowBuild.setModel("SM-G991B");
        new UserAgentData(answers::add).getUserAgent(app);
        // The expected strings show that the default level renders as "API 35", while level 33
        // renders as "Android 13".
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        new UserAgentData(answers::add).getUserAgent(app);
        assertEquals("Mozilla/5.0 (Linux; API 35; Samsung SM-G991B) AppleWebKit/537.36 (KHTML, like Gecko)"
                + " Chrome/108.0.0.0 Mobile Safari/537.36", answers.get(0));
        assertEquals(answers.get(0).replace("API 35", "Android 13"), answers.get(1));
    }

    @Test
    public void advertisingIdArrivesFromBackgroundThread() throws Exception {
        CompletableFuture<Thread> caller = new CompletableFuture<>();
        CompletableFuture<String> answer = new CompletableFuture<>();
        new RequestAdvertisingID(id -> {
            caller.complete(Thread.currentThread());
            answer.complete(id);
        }).getUIDs(app);
        // The stub client keeps one ID for the run, so asking it again here gives the value the
        // helper delivered. `get` fails after five seconds if the callback never fires.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), answer.get(5, TimeUnit.SECONDS));
        assertNotEquals(Thread.currentThread(), caller.get());
    }
}
