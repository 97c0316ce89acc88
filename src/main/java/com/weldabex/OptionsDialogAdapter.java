/*
 * Renders each entry of a comment or reply options dialog as an icon plus the entry's text from
 * the items list. The icon depends only on position, so callers must put Reply first. Both options
 * click listeners build their lists that way.
 */
package com.weldabex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class OptionsDialogAdapter extends ArrayAdapter {

    final CommentAdapter adapter;
    List items;

    public OptionsDialogAdapter(CommentAdapter adapter, Context context, int resource, List items) {
        super(context, resource, items);
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A layout is inflated without a parent only when no recycled view is offered. Recycled
        // views are rebound below.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.dialog_item, null);
        }

        ImageView image = (ImageView) v.findViewById(R.id.dialog_image);
        TextView text = (TextView) v.findViewById(R.id.dialog_text);

        // Position 0 always gets the reply icon and any other position gets the delete icon,
        // matching the lists where Delete, when present, is at index 1.
        if (position == 0) {
            image.setImageResource(R.drawable.ic_reply_black_48dp);
        } else {
            image.setImageResource(R.drawable.ic_delete_black_48dp);
        }
        text.setText((CharSequence) items.get(position));

        return v;

    }
}
