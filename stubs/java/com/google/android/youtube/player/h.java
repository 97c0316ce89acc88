// Stand-in for the YouTube player's error reason.
package com.google.android.youtube.player;

public interface h {
}
