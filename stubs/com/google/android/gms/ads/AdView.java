/*
 * Stand-in for Google Play services, which cannot run here (no machine has it): a small
 * replacement with only the members that the app calls. See the README.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A banner that shows a solid placeholder with the word "Ad". No ad service is asked: every
 * request loads.
 */
public class AdView extends TextView {

    private AdListener mAdListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 224, 130));
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * Reports the loaded ad later on the main thread, as a real request answers after loadAd
     * returns.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }
}
