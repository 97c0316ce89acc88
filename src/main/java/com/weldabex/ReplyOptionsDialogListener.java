/*
 * Turns the choice in a reply's options dialog into an activity action. Index 0 starts a reply,
 * and any other index starts a delete. Both then ask for an auth code with the matching request
 * code.
 */
package com.weldabex;

import android.content.DialogInterface;

class ReplyOptionsDialogListener implements DialogInterface.OnClickListener {

    final ReplyOptionsClickListener parent;
    final YouTubeActivity activity;

    ReplyOptionsDialogListener(ReplyOptionsClickListener parent, YouTubeActivity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            // Reply
            activity.setReplyTarget(parent.reply.getReplyTo(), parent.position - 1, parent.reply.getAuthorName());
            activity.getAuthcode(9002);
        } else {
            // Delete
            activity.setThreadInfo(parent.reply.getId(), parent.position - 1);
            activity.getAuthcode(9003);
        }
    }
}
