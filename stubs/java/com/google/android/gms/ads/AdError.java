/* Stand-in for the Google Mobile Ads SDK: why an ad failed. */
package com.google.android.gms.ads;

public class AdError {

    private final int mCode;
    private final String mMessage;

    public AdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return "AdError " + mCode + ": " + mMessage;
    }
}
