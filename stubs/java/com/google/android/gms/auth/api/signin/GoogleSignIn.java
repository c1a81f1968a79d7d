/* Stand-in for Google Sign-In: holds the account signed in on this device. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {

    static GoogleSignInAccount sAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sAccount;
    }
}
