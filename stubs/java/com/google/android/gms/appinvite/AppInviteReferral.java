// Stand-in for Google App Invites' referral helper.
package com.google.android.gms.appinvite;

import android.content.Intent;

public class AppInviteReferral {

    // hasReferral: the intent carries a deep link
    public static boolean b(Intent intent) {
        return intent != null && intent.getData() != null;
    }
}
