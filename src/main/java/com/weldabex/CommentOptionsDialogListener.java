/*
 * Turns the choice in a top-level comment's options dialog into an activity action, then asks the
 * activity for an auth code with the matching request code.
 */
package com.weldabex;

import android.content.DialogInterface;

class CommentOptionsDialogListener implements DialogInterface.OnClickListener {

    final CommentOptionsClickListener parent;
    final YouTubeActivity activity;

    CommentOptionsDialogListener(CommentOptionsClickListener parent, YouTubeActivity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            // Reply
            activity.setReplyTarget(parent.comment.getId(), parent.position, null);
            activity.getAuthcode(9002);
        } else {
            // Delete
            activity.setThreadInfo(parent.comment.getId(), parent.position - 1);
            activity.getAuthcode(9003);
        }
    }
}
