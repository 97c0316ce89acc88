/*
 * On click, signs the user out through MainActivity's API client. The outcome goes to
 * SignOutResultCallback, which reaches the activity through this listener.
 */
package com.weldabex;

import android.view.View;

import com.google.android.gms.auth.api.Auth;

class SignOutClickListener implements View.OnClickListener {

    final MainActivity activity;

    SignOutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Auth.GoogleSignInApi.signOut(activity.googleApiClient).setResultCallback(new SignOutResultCallback(this));
    }
}
