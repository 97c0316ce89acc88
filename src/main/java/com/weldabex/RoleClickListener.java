/*
 * Opens DetailedReplayActivity for one role card. It passes an API url built from the card's
 * position index, and the role's localized label as the name extra.
 */
package com.weldabex;

import android.content.Intent;
import android.view.View;

class RoleClickListener implements View.OnClickListener {

    final int position;
    final int nameResId;
    final RoleListFragment fragment;

    RoleClickListener(RoleListFragment fragment, int position, int nameResId) {
        this.fragment = fragment;
        this.position = position;
        this.nameResId = nameResId;
    }

    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), DetailedReplayActivity.class);
        // The position index becomes the last path segment. For example, position 2 ends the url
        // in /position/2/.
        intent.putExtra("url", "http://api-host.example/api/v1/position/" + position + "/");
        intent.putExtra("name", fragment.getString(nameResId));
        fragment.getActivity().startActivity(intent);
    }
}
