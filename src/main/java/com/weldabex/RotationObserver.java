/*
 * On each change notification, re-reads the system accelerometer-rotation setting into the
 * activity's autoRotate flag and applies the matching fullscreen control flags to the player, the
 * same pair PlayerInitListener uses. Nothing happens until the player exists, so
 * PlayerInitListener relies on whatever autoRotate holds when it runs.
 */
package com.weldabex;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

class RotationObserver extends ContentObserver {

    final YouTubeActivity activity;

    public RotationObserver(YouTubeActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Before initialization succeeds, player is null and the notification is ignored.
        if (activity.player == null) {
            return;
        }
        // A missing setting defaults to 0, and only a value of 1 counts as auto-rotate on.
        activity.autoRotate = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (activity.autoRotate) {
            activity.player.setFullscreenControlFlags(15);
        } else {
            activity.player.setFullscreenControlFlags(10);
        }
    }
}
