/*
 * Stand-in for StartApp's SDK entry, with no network: it keeps the app id and the consent it is
 * given.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    static String appId;
    static boolean consent;

    public static void init(Context context, String id, boolean returnAds) {
        appId = id;
    }

    public static void setUserConsent(Context context, String type, long timestamp, boolean enabled) {
        consent = enabled;
    }
}
