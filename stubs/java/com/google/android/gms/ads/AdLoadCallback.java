/* Stand-in for the Google Mobile Ads SDK: the answer to a full-screen ad's load, given on the main looper. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Loads ad for the unit id: an empty id fails, as the SDK's invalid request does. */
    public void answer(String adUnitId, AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty())
                onAdFailedToLoad(new LoadAdError());
            else
                onAdLoaded(ad);
        });
    }
}
