/*
 * Receives an app-invite lookup result through the generic ResultCallback interface. It casts the
 * result to an invitation result and passes the invitation intent to MainActivity.handleAppInvite.
 */
package com.weldabex;

import android.content.Intent;

import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class AppInviteCallback implements ResultCallback {

    final MainActivity activity;

    AppInviteCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onInvitationResult(AppInviteInvitationResult result) {
        Intent intent = result.getInvitationIntent();
        // The intent goes to MainActivity only when AppInviteReferral.hasReferral accepts it. Otherwise
        // nothing happens.
        if (AppInviteReferral.hasReferral(intent)) {
            activity.handleAppInvite(intent);
        }
    }

    @Override
    public void onResult(Result result) {
        // The cast assumes this callback is registered only for app-invite lookups; any other
        // Result type would throw ClassCastException here.
        onInvitationResult((AppInviteInvitationResult) result);
    }
}
