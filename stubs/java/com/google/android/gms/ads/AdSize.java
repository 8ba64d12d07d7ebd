/*
 * Stand-in for the Google Mobile Ads banner size; g is the smart banner, as high as a banner.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize g = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
