/*
 * Stand-in for the Google Mobile Ads banner view (AdView), with no network: a plain bar of one
 * colour with the word "Ad", as high as its size. a() resumes and b() pauses it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class e_2 extends TextView {
    public e_2(Context context) {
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

    public void a(c_2 request) {
        setVisibility(VISIBLE);
    }

    public void a() {
        setVisibility(VISIBLE);
    }

    public void b() {
        setVisibility(INVISIBLE);
    }
}
