/* Stand-in for the Google Mobile Ads SDK: why an ad failed to load. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
