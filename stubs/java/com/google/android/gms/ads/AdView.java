/*
 * Stand-in for the Google Mobile Ads banner view (AdView), with no network: a plain bar of one
 * colour with the word "Ad", as high as its size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.parseColor("#FFD54F"));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        setHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
    }

    public void loadAd(AdRequest request) {
        setVisibility(VISIBLE);
    }

    public void resume() {
        setVisibility(VISIBLE);
    }

    public void pause() {
        setVisibility(INVISIBLE);
    }
}
