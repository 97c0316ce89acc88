// Stand-in for Google Sign-In. The sign-in screen is not rebuilt: whoever answers the sign-in
// intent hands back the chosen account as the extras "account", "displayName" and "photoUrl".
// The last signed-in account is kept in the app's preferences for silent sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    // the client whose sign-in screen was opened last
    private GoogleApiClient signingIn;

    private static SharedPreferences preferences(GoogleApiClient client) {
        return client.context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        signingIn = client;
        Intent intent = new Intent(ACTION_SIGN_IN);
        if (client.signInOptions != null) {
            intent.putStringArrayListExtra("scopes", client.signInOptions.scopes);
            intent.putExtra("serverClientId", client.signInOptions.serverClientId);
        }
        return intent;
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String account = data == null ? null : data.getStringExtra("account");
        if (account == null) {
            return new GoogleSignInResult(null);
        }
        String displayName = data.getStringExtra("displayName");
        String photoUrl = data.getStringExtra("photoUrl");
        if (signingIn != null) {
            preferences(signingIn).edit().putString("account", account).putString("displayName", displayName)
                    .putString("photoUrl", photoUrl).apply();
        }
        return new GoogleSignInResult(new GoogleSignInAccount(account, displayName, photoUrl));
    }

    /**
     * Answers at once from the saved preferences and ignores the client's options, whereas Google
     * Sign-In checks its cached sign-in and may need the network before answering.
     */
    public PendingResult silentSignIn(GoogleApiClient client) {
        SharedPreferences preferences = preferences(client);
        String account = preferences.getString("account", null);
        GoogleSignInAccount signedIn = account == null ? null : new GoogleSignInAccount(account,
                preferences.getString("displayName", null), preferences.getString("photoUrl", null));
        return new PendingResult(new GoogleSignInResult(signedIn));
    }

    public PendingResult signOut(GoogleApiClient client) {
        preferences(client).edit().clear().apply();
        return new PendingResult(new Status(0));
    }
}
