/*
 * On click, starts Google sign-in by launching the sign-in intent built from MainActivity's API
 * client and waiting for its result.
 */
package com.weldabex;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.Auth;

class SignInClickListener implements View.OnClickListener {

    final MainActivity activity;

    SignInClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(activity.googleApiClient);
        // The outcome returns to the activity's onActivityResult with request code 9001.
        activity.startActivityForResult(signInIntent, 9001);
    }
}
