// Stand-in for Google App Invites' invitation result: wraps the intent the app was launched with.
package com.google.android.gms.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Result;

public class AppInviteInvitationResult implements Result {

    private final Intent intent;

    public AppInviteInvitationResult(Intent intent) {
        this.intent = intent;
    }

    public Intent getInvitationIntent() {
        return intent;
    }
}
