/*
 * Opens the options dialog for a top-level comment. Reply is always the first item, and Delete is
 * added second only when the comment's author channel id equals the signed-in user's channel id
 * from the application. The order matters, because OptionsDialogAdapter picks each icon by
 * position and CommentOptionsDialogListener picks each action by index. The adapter's context must
 * be a YouTubeActivity for the cast to succeed.
 */
package com.weldabex;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;

import com.weldabex.model.TopLevelComment;

import java.util.ArrayList;
import java.util.List;

class CommentOptionsClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final TopLevelComment comment;
    final int position;

    CommentOptionsClickListener(CommentAdapter adapter, TopLevelComment comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        List items = new ArrayList();
        items.add(adapter.context.getString(R.string.dialog_reply));
        YouTubeActivity activity = (YouTubeActivity) adapter.context;
        AnalyticsApplication application = (AnalyticsApplication)activity.getApplication();
        // When the application's user channel id is null, String.equals returns false, so only
        // Reply is offered.
        if (comment.getAuthorChannelId().equals(application.getUserChannelId())) {
            items.add(adapter.context.getString(R.string.dialog_delete));
        }
        ListAdapter listAdapter = new OptionsDialogAdapter(adapter, adapter.context, R.layout.dialog_item, items);
        builder.setAdapter(listAdapter, new CommentOptionsDialogListener(this, activity));

        builder.create().show();
    }
}
