// Stand-in for the ad SDK: there is no ad network here. Only what the app uses.
package com.qq.e.ads;

public interface InterstitialAdListener {
    void onAdReceive();

    void onFail();

    void onBack();
}
