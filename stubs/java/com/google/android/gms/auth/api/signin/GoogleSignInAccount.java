// Stand-in for Google Sign-In's account.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    final String email;
    final String displayName;
    final String photoUrl;

    GoogleSignInAccount(String email, String displayName, String photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    // the account name
    public String f() {
        return email;
    }

    // getDisplayName
    public String d() {
        return displayName;
    }

    // getEmail
    public String c() {
        return email;
    }

    // getPhotoUrl
    public Uri e() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
