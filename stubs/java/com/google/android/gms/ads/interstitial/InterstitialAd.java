/* Stand-in for the Google Mobile Ads SDK: an interstitial; once shown, the player closes it on the next pass of the main looper. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    private FullScreenContentCallback mCallback = new FullScreenContentCallback() { };

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.answer(adUnitId, new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void show(Activity activity) {
        mCallback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(() -> mCallback.onAdDismissedFullScreenContent());
    }
}
