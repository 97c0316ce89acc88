// Stand-in for Google Sign-In's result: a success carries its account.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;

public class GoogleSignInResult implements Result {

    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    // isSuccess
    public boolean c() {
        return account != null;
    }

    // getSignInAccount
    public GoogleSignInAccount b() {
        return account;
    }
}
