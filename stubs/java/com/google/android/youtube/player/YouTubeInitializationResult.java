// Stand-in for the YouTube player's initialization result.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public interface YouTubeInitializationResult {

    boolean isUserRecoverableError();

    Dialog getErrorDialog(Activity activity, int requestCode);
}
