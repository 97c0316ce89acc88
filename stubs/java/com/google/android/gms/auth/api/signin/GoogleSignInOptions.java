// Stand-in for Google Sign-In's options: what the sign-in screen is asked for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public class GoogleSignInOptions {

    // DEFAULT_SIGN_IN
    public static final GoogleSignInOptions d = new GoogleSignInOptions(new ArrayList<String>(), null);

    final ArrayList<String> scopes;
    final String serverClientId;

    GoogleSignInOptions(ArrayList<String> scopes, String serverClientId) {
        this.scopes = scopes;
        this.serverClientId = serverClientId;
    }

    public static class Builder {

        private final ArrayList<String> scopes;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            scopes = new ArrayList<>(options.scopes);
            serverClientId = options.serverClientId;
        }

        // requestEmail
        public Builder c() {
            scopes.add("email");
            return this;
        }

        // requestProfile
        public Builder b() {
            scopes.add("profile");
            return this;
        }

        // requestServerAuthCode
        public Builder a(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        // requestScopes
        public Builder a(Scope scope) {
            scopes.add(scope.toString());
            return this;
        }

        // build
        public GoogleSignInOptions d() {
            return new GoogleSignInOptions(scopes, serverClientId);
        }
    }
}
