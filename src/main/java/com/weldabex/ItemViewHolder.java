/*
 * Holds the container, thumbnail and name views of one list row so binding skips the lookups.
 * ListItemAdapter uses it for both the tag and playlist layouts, so both must define these three
 * ids.
 */
package com.weldabex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    LinearLayout container;
    ImageView thumb;
    TextView name;

    public ItemViewHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView.findViewById(R.id.item_layout);
        thumb = (ImageView) itemView.findViewById(R.id.item_thumb);
        name = (TextView) itemView.findViewById(R.id.item_name);
    }
}
