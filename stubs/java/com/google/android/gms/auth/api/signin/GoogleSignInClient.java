/* Stand-in for Google Sign-In: a client that opens the sign-in screen, signs in silently and signs out. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return new Task<>(GoogleSignIn.sAccount != null, GoogleSignIn.sAccount);
    }

    public Task<Void> signOut() {
        GoogleSignIn.sAccount = null;
        return new Task<>(true, null);
    }
}
