// Stand-in for Google App Invites' referral helper.
package com.google.android.gms.appinvite;

import android.content.Intent;

public class AppInviteReferral {

    // The intent carries a deep link.
    public static boolean hasReferral(Intent intent) {
        return intent != null && intent.getData() != null;
    }
}
