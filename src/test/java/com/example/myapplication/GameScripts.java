package com.example.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the part of the game's C# scripts: runs every job once and prints what each hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScripts {
    /**
     * Prefixes each message with the job name so the output shows which job answered.
     */
    private static Callback print(String job) {
        return message -> System.out.println(job + " -> " + message);
    }

    @Test
    public void runEveryJob() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();

        CookieRequest cookies = new CookieRequest(print("GetCookie"));
        cookies.SetCookie("https://game.example.com/", "session", "abc");
        cookies.SetCookie("https://game.example.com/", "level", "7");
        cookies.GetCookie("https://game.example.com/");

        // A device has its Android ID from first boot; Robolectric's has none until one is set.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        new RequestAndroidID(print("getAndroidID")).getAndroidID(app);

        new UserAgentData(print("getUserAgent")).getUserAgent(app);

        // The advertising ID comes back on another thread. The latch keeps the test from ending
        // before it arrives.
        CountDownLatch advertisingId = new CountDownLatch(1);
        new RequestAdvertisingID(id -> {
            print("getUIDs").OnJavaCallback(id);
            advertisingId.countDown();
        }).getUIDs(app);
        // After 5 seconds this gives up without failing, and the job then prints nothing.
        advertisingId.await(5, TimeUnit.SECONDS);

        // The answer goes to the game object InstallReferrerManager, which the Unity stand-in logs.
        InstallReferrerHelper.startReferrerListener(app);
        // Runs the main-looper work that startReferrerListener queued, so the answer is logged
        // before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
