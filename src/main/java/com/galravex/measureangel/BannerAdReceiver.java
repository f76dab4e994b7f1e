/*
 * Writes one info line under the log tag "admsg:" each time the banner's listener reports a
 * received ad.
 */
package com.galravex.measureangel;

import android.util.Log;

import com.qq.e.ads.AdListener;

/**
 * Logs the banner's arrival; the AdView shows it itself.
 */
class BannerAdReceiver implements AdListener {
    BannerAdReceiver(MainActivity activity) {
    }

    @Override
    public void onAdReceive() {
        Log.i("admsg:", "receive banner ad");
    }
}
