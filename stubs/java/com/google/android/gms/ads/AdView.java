/* Stand-in for the Google Mobile Ads SDK: a banner view; a load answers on the main looper to the listener set by then. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize mAdSize;
    private String mAdUnitId;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * Always reports a load, ignoring request and unit id, where the SDK can fail.
     */
    public void loadAd(AdRequest request) {
        post(() -> {
            if (mAdListener != null)
                mAdListener.onAdLoaded();
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
