/*
 * Stand-in for the consent library's ConsentInformation, with no network: its status is kept in
 * the app's SharedPreferences. An update answers with the kept status, or with a failure when a
 * publisher id is missing or empty. The user always counts as in the EEA, since a stand-in can't
 * tell where the user is.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        for (String id : publisherIds) {
            if (id == null || id.isEmpty()) {
                listener.onFailedToUpdateConsentInfo("Invalid publisher id: " + id);
                return;
            }
        }
        listener.onConsentInfoUpdated(getConsentStatus());
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString("status", status.name()).apply();
    }

    public void reset() {
        setConsentStatus(ConsentStatus.UNKNOWN);
    }
}
