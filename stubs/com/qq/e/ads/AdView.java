// Stand-in for the ad SDK: there is no ad network here. Only what the app uses.
package com.qq.e.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** A banner strip in a plain colour; fetchAd hands its listener an ad at once. */
public class AdView extends View {
    private AdListener listener;

    public AdView(Activity activity, AdSize size, String appId, String posId) {
        super(activity);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void fetchAd(AdRequest request) {
        if (listener != null) {
            listener.onAdReceive();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (int) (50 * getResources().getDisplayMetrics().density));
    }
}
