// Stand-in for the YouTube player's initialization result.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public interface d {

    // isUserRecoverableError
    boolean a();

    // getErrorDialog
    Dialog a(Activity activity, int requestCode);
}
