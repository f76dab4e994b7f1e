/*
 * Listens for interstitial ad events and displays the ad as soon as one is received.
 */
package com.galravex.measureangel;

import android.util.Log;

import com.qq.e.ads.InterstitialAdListener;

class InterstitialAdReceiver implements InterstitialAdListener {
    final MainActivity activity;

    InterstitialAdReceiver(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onAdReceive() {
        Log.i("admsg:", "receive ad pic");
        // interstitialAd is assigned in MainActivity before this listener is attached.
        activity.interstitialAd.show(activity);
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onBack() {
    }
}
