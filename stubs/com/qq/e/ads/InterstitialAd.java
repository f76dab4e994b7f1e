// Stand-in for the ad SDK: there is no ad network here. Only what the app uses.
package com.qq.e.ads;

import android.app.Activity;

/** loadAd hands the listener an ad at once; show displays nothing. */
public class InterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Activity activity, String appId, String posId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdReceive();
        }
    }

    public void show() {
    }

    public void show(Activity activity) {
    }
}
