// Stand-in for Google App Invites: the builder makes a plain share intent.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {

    public static class IntentBuilder {

        private final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");

        public IntentBuilder(CharSequence title) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }

        public IntentBuilder setMessage(String message) {
            // There is no length check here, whereas the App Invites builder rejects a message
            // longer than 100 characters.
            intent.putExtra(Intent.EXTRA_TEXT, message);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            intent.putExtra("deepLink", deepLink);
            return this;
        }

        public IntentBuilder setCustomImage(Uri image) {
            intent.putExtra("image", image);
            return this;
        }

        public IntentBuilder setCallToActionText(String callToAction) {
            intent.putExtra("callToAction", callToAction);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
