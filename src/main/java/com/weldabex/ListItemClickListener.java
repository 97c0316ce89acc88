/*
 * Opens a detail screen for a tapped list item. Playlists go to PlayListItemActivity with their
 * channel thumbnail as an extra, and any other item goes to DetailedReplayActivity. Both get the
 * item's url and name as extras, and the adapter's context starts the activity.
 */
package com.weldabex;

import android.content.Intent;
import android.view.View;

import com.weldabex.model.ListItem;
import com.weldabex.model.Playlist;

class ListItemClickListener implements View.OnClickListener {

    final ListItem item;
    final ListItemAdapter adapter;

    ListItemClickListener(ListItemAdapter adapter, ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        Intent intent;
        if (item instanceof Playlist) {
            intent = new Intent(adapter.context, PlayListItemActivity.class);
            intent.putExtra("channelThumbnail", ((Playlist) item).getChannelThumbnail());
        } else {
            intent = new Intent(adapter.context, DetailedReplayActivity.class);
        }
        intent.putExtra("url", item.getUrl());
        intent.putExtra("name", item.getName());
        adapter.context.startActivity(intent);
    }
}
