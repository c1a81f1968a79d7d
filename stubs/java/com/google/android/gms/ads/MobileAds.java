/* Stand-in for the Google Mobile Ads SDK: initialisation answers on the main looper with one ready adapter. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdapterStatus ready = new AdapterStatus() {
            public String getDescription() { return "Ready"; }
            public int getLatency() { return 0; }
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(
                () -> Collections.singletonMap(MobileAds.class.getName(), ready)));
    }
}
