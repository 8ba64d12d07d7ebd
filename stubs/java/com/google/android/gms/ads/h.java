/*
 * Stand-in for the Google Mobile Ads interstitial (InterstitialAd), with no network: a(request)
 * loads it at once; d() shows it, which the listener hears as opened then closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    private a_2 listener;
    private boolean loaded;

    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c_2 request) {
        loaded = true;
        if (listener != null) listener.b();
    }

    public boolean b() {
        return loaded;
    }

    public boolean c() {
        return false;
    }

    public a_2 a() {
        return listener;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void d() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) {
            listener.a();
            listener.c();
        }
    }
}
