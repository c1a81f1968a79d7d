/* Stand-in for the Google Mobile Ads SDK: one ad adapter's state after initialisation. */
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();
    int getLatency();
}
