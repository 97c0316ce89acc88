/*
 * Opens the options dialog for a reply. Reply is always the first item, and Delete is added second
 * only when the reply's author channel id matches the signed-in user's channel id stored in the
 * application. ReplyOptionsDialogListener acts by that index, and OptionsDialogAdapter picks each
 * icon by the same position. The adapter's context must be a YouTubeActivity.
 */
package com.weldabex;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;

import com.weldabex.model.Reply;

import java.util.ArrayList;
import java.util.List;

class ReplyOptionsClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final Reply reply;
    final int position;

    ReplyOptionsClickListener(CommentAdapter adapter, Reply reply, int position) {
        this.adapter = adapter;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        List items = new ArrayList();
        items.add(adapter.context.getString(R.string.dialog_reply));
        YouTubeActivity activity = (YouTubeActivity) adapter.context;
        AnalyticsApplication application = (AnalyticsApplication) activity.getApplication();
        // When the user's channel id is null, equals returns false and Delete is left out.
        if (reply.getAuthorChannelId().equals(application.getUserChannelId())) {
            items.add(adapter.context.getString(R.string.dialog_delete));
        }
        ListAdapter listAdapter = new OptionsDialogAdapter(adapter, adapter.context, R.layout.dialog_item, items);
        builder.setAdapter(listAdapter, new ReplyOptionsDialogListener(this, activity));
        builder.create().show();
    }
}
