/*
 * Opens a tapped video. Type 0 goes to VideoActivity with only the video id as extra "v". Any
 * other type goes to YouTubeActivity with the whole Video object under the same key, which
 * requires Video to be Parcelable or Serializable.
 */
package com.weldabex;

import android.content.Intent;
import android.view.View;

import com.weldabex.model.Video;

class VideoClickListener implements View.OnClickListener {

    final VideoAdapter adapter;
    final Video video;

    VideoClickListener(VideoAdapter adapter, Video video) {

        this.adapter = adapter;
        this.video = video;
    }

    public void onClick(View view) {
        if (video.getType() == 0) {
            Intent intent = new Intent(adapter.context, VideoActivity.class);
            intent.putExtra("v", video.getVideoId());
            adapter.context.startActivity(intent);
        } else {
            Intent intent = new Intent(adapter.context, YouTubeActivity.class);
            intent.putExtra("v", video);
            adapter.context.startActivity(intent);
        }
    }
}
