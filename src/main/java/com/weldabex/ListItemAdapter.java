/*
 * Shows a filterable grid of ListItem entries, with a playlist layout for Playlist items and a tag
 * layout for all others. It keeps two lists: allItems holds everything added, and visibleItems
 * holds what is on screen. ListItemFilter replaces visibleItems with a filtered copy of allItems,
 * and addItems appends to both lists. Tapping a row opens a detail screen through
 * ListItemClickListener.
 */
package com.weldabex;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.bumptech.glide.Glide;
import com.weldabex.model.ListItem;
import com.weldabex.model.Playlist;

import java.util.ArrayList;

public class ListItemAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Rows currently on screen. Item count, binding and view types all index this list, and
     * ListItemFilter swaps in a new list object.
     */
    ArrayList visibleItems = new ArrayList();
    Context context;
    private ListItemFilter filter;
    /**
     * Every item added, never filtered. getItem and getAllCount read this list, so its indexes can
     * differ from on-screen positions while a search is active.
     */
    ArrayList allItems = new ArrayList();

    public ListItemAdapter(Context context) {
        this.context = context;
    }

    public int getItemCount() {
        return visibleItems.size();
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        int resId;
        // 0 is the type getItemViewType returns for non-playlist items; any other type gets the
        // playlist layout.
        if (viewType == 0)
            resId = R.layout.adapter_tag;
        else
            resId = R.layout.adapter_playlist;
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(resId, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindItem((ItemViewHolder) viewholder, position);
    }

    public void bindItem(ItemViewHolder itemViewHolder, int position) {
        // Row positions index visibleItems, so the click listener captures the item shown in this
        // row, not the one at the same index in allItems.
        ListItem item = (ListItem) visibleItems.get(position);
        if (item != null) {
            itemViewHolder.container.setOnClickListener(new ListItemClickListener
                    (this, item));
            Glide.with(context).load(item.getThumbnail()).
                    centerCrop().
                    placeholder(R.color.thumb_background).crossFade().into(itemViewHolder.thumb);
            itemViewHolder.name.setText(item.getName());
        }
    }

    public void addItems(ArrayList newItems) {
        visibleItems.addAll(newItems);
        allItems.addAll(newItems);
        notifyDataSetChanged();
    }

    public int getAllCount() {
        return allItems.size();
    }

    /**
     * 1 for playlists and 0 for any other item. createItemHolder chooses the layout from this
     * value.
     */
    public int getItemViewType(int position) {
        if (visibleItems.get(position) instanceof Playlist)
            return 1;
        else
            return 0;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Reads allItems, not the filtered rows. With a search active, getItem(0) need not be row 0 on
     * screen.
     */
    public ListItem getItem(int index) {
        return (ListItem) allItems.get(index);
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so every query runs through the same filter instance.
        if (filter == null) {
            filter = new ListItemFilter(this);
        }
        return filter;
    }
}
