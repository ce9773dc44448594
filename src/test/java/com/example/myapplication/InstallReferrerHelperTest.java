package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerHelperTest {
    private static final ComponentName STORE_SERVICE = new ComponentName("com.android.vending",
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
    /**
     * Every failure reaches the game object as this prefix followed by a reason.
     */
    private static final String ERROR = "InstallReferrerManager.OnReferrerError: ";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Puts on the device a Play Store whose referrer service answers referrer. */
    private void installStore(final String referrer) {
        PackageInfo store = new PackageInfo();
        store.packageName = STORE_SERVICE.getPackageName();
        store.versionCode = 80837300;
        ServiceInfo service = new ServiceInfo();
        service.packageName = store.packageName;
        service.name = STORE_SERVICE.getClassName();
        store.services = new ServiceInfo[] {service};
        // The package has to be installed and the service bound; `eachFailureGivesOneError` shows
        // that without the package the listener reports "Feature not supported".
        shadowOf(app.getPackageManager()).installPackage(store);
        // As on a device, unbinding does not call onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(STORE_SERVICE,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle details = new Bundle();
                        details.putString("install_referrer", referrer);
                        return details;
                    }
                });
    }

    private List<String> messagesAfterStart() {
        InstallReferrerHelper.startReferrerListener(app);
        // Work posted to the main looper runs only when it is idled, so the logs are read after
        // the answer has been delivered.
        shadowOf(Looper.getMainLooper()).idle();
        return unityMessages();
    }

    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void referrerArrivesWhole() {
        // The percent-encoded referrer reaches Unity unchanged.
        installStore("utm_source=ad&utm_campaign=a%20b");
        assertEquals(List.of("InstallReferrerManager.OnReferrerReceived: utm_source=ad&utm_campaign=a%20b"),
                messagesAfterStart());
    }

    @Test
    public void eachFailureGivesOneError() {
        assertEquals(List.of(ERROR + "Feature not supported"), messagesAfterStart());
        // Clearing the log between phases keeps each assertion to the messages of its own start.
        // Later phases keep the installed store and change only how binding behaves.
        ShadowLog.clear();
        installStore("");
        assertEquals(List.of(ERROR + "Referrer is null or empty"), messagesAfterStart());
        ShadowLog.clear();
        shadowOf(app).declareComponentUnbindable(STORE_SERVICE);
        assertEquals(List.of(ERROR + "Service unavailable"), messagesAfterStart());
        ShadowLog.clear();
        shadowOf(app).setThrowInBindService(new SecurityException("no permission"));
        // A `SecurityException` thrown by `bindService` surfaces as this generic response message.
        assertEquals(List.of(ERROR + "Unknown response: 4"), messagesAfterStart());
    }

    @Test
    public void disconnectIsReported() {
        installStore("utm_source=ad");
        InstallReferrerHelper.startReferrerListener(app);
        // The first bound connection is disconnected by hand before the looper is idled. The
        // expected list shows that only the disconnect error reaches Unity.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(STORE_SERVICE);
        assertEquals(List.of(ERROR + "Service disconnected"), unityMessages());
    }
}
