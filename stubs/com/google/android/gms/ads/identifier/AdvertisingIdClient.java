// Stand-in for Google Play services' advertising ID client: the device's advertising ID is a
// random UUID made once and kept, so every call in a run gives the same ID.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final Info DEVICE_INFO = new Info(UUID.randomUUID().toString());

    /**
     * Ignores context and never throws, unlike the real client.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return DEVICE_INFO;
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
