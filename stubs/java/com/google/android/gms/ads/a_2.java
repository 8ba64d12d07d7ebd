/*
 * Stand-in for the Google Mobile Ads listener (AdListener), under the name the project calls:
 * a() the ad opened, b() it loaded, c() it closed.
 */
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
