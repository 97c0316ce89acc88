// Stand-in for the YouTube player fragment: initialises a StandInPlayer on its own view, or fails
// when no API key is given.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private TextView screen;
    private StandInPlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setMinHeight((int) (200 * inflater.getContext().getResources().getDisplayMetrics().density));
        return screen;
    }

    @Override
    public void initialize(final String apiKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only a missing or empty key fails. Any other key is accepted, whereas the
                // YouTube service checks the key itself.
                if (apiKey == null || apiKey.isEmpty()) {
                    listener.onInitializationFailure(YouTubePlayerFragment.this, new YouTubeInitializationResult() {
                        @Override
                        public boolean isUserRecoverableError() {
                            return false;
                        }

                        @Override
                        public Dialog getErrorDialog(Activity activity, int requestCode) {
                            return new AlertDialog.Builder(activity).setMessage(toString()).create();
                        }

                        @Override
                        public String toString() {
                            return "INVALID_DEVELOPER_KEY";
                        }
                    });
                    return;
                }
                // This is true on any later initialize, not only after a saved state is restored.
                boolean restored = player != null;
                if (!restored) {
                    player = new StandInPlayer(screen);
                }
                listener.onInitializationSuccess(YouTubePlayerFragment.this, player, restored);
            }
        });
    }
}
