// Stand-in for the ad SDK: there is no ad network here. Only what the app uses.
package com.qq.e.ads;

public class AdRequest {
    /** Seconds between banner refreshes; with no network nothing is refreshed. */
    public void setRefresh(int refresh) {
    }
}
