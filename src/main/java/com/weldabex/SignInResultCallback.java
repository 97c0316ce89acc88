/*
 * Adapts the generic ResultCallback to a Google sign-in result and passes that result to
 * MainActivity.handleSignInResult.
 */
package com.weldabex;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class SignInResultCallback implements ResultCallback {

    final MainActivity activity;

    SignInResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onSignInResult(GoogleSignInResult result) {
        activity.handleSignInResult(result);
    }

    @Override
    public void onResult(Result result) {
        // The cast assumes this callback is registered only for sign-in results; any other Result
        // type would throw ClassCastException.
        onSignInResult((GoogleSignInResult) result);
    }
}
