package com.weldabex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Plays the video URL in extra "v". When it ends, the screen closes, after an ad when one is due.
 */
public class VideoActivity extends Activity {

    ProgressBar progressBar;
    private InterstitialAd interstitialAd;
    private SharedPreferences preferences;

    /**
     * Counts "ad_count" down as YouTubeActivity.maybeShowAd does. An ad that shows closes the
     * screen through VideoAdListener when it is closed; otherwise the screen closes now.
     */
    void handleAdCount() {
        int adCount = preferences.getInt("ad_count", 0);
        if (adCount <= 0 && interstitialAd.isLoaded()) {
            interstitialAd.show();
            preferences.edit().putInt("ad_count", new Random().nextInt(5)).commit();
        } else {
            if (adCount > 0) {
                preferences.edit().putInt("ad_count", --adCount).commit();
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        preferences = getSharedPreferences("pref", MODE_PRIVATE);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new VideoAdListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("v")));
        videoView.start();
    }
}
