/* Stand-in for Google Sign-In: reads the sign-in screen's answer; data that names an account signs it in. */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

public class GoogleSignInApi {

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null || name.isEmpty())
            return new GoogleSignInResult(null);
        GoogleSignIn.sAccount = new GoogleSignInAccount();
        return new GoogleSignInResult(GoogleSignIn.sAccount);
    }
}
