/*
 * Stand-in for the consent library's ConsentInformation, with no network: its status is kept in
 * the app's SharedPreferences. a(ids, listener) answers with the kept status, or with a failure
 * when a publisher id is missing or empty; e() (in the EEA or
 * not known) answers true, since a stand-in can't tell where the user is; a(status) keeps a
 * status and c() resets it to UNKNOWN.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation a(Context context) {
        return new ConsentInformation(context);
    }

    public void a(String[] publisherIds, ConsentInfoUpdateListener listener) {
        for (String id : publisherIds) {
            if (id == null || id.isEmpty()) {
                listener.onFailedToUpdateConsentInfo("Invalid publisher id: " + id);
                return;
            }
        }
        listener.onConsentInfoUpdated(f());
    }

    public boolean e() {
        return true;
    }

    public ConsentStatus f() {
        return ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    public void a(ConsentStatus status) {
        prefs.edit().putString("status", status.name()).apply();
    }

    public void c() {
        a(ConsentStatus.UNKNOWN);
    }
}
