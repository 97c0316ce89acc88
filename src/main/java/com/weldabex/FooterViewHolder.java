/*
 * Keeps a reference to the footer row's view so an adapter can hide it when it binds that row.
 */
package com.weldabex;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    View footerView;

    public FooterViewHolder(View itemView) {
        super(itemView);
        footerView = itemView;
    }
}
