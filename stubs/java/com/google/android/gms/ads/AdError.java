/* Stand-in for the Google Mobile Ads SDK: why an ad failed. */
package com.google.android.gms.ads;

public class AdError {
}
