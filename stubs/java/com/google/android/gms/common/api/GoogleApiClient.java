// Stand-in for Google Play services' API client: holds the context and the sign-in options.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public final Context context;
    public final GoogleSignInOptions signInOptions;

    GoogleApiClient(Context context, GoogleSignInOptions signInOptions) {
        this.context = context;
        this.signInOptions = signInOptions;
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private final Context context;
        private GoogleSignInOptions signInOptions;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api, GoogleSignInOptions options) {
            // Ignores which Api is added and keeps only the options. A second call replaces the
            // first.
            signInOptions = options;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, signInOptions);
        }
    }
}
