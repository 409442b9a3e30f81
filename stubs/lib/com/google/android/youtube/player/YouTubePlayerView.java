/*
 * Plain stand-in for the YouTube Android Player API's view: it sits in a layout, and initialize
 * answers the listener at once with a stand-in player, which getPlayer hands to tests.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private YouTubePlayer player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This always succeeds at once, whereas the library's view connects to the YouTube app first
     * and may fail.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        player = new YouTubePlayer();
        listener.onInitializationSuccess(this, player, false);
    }

    public YouTubePlayer getPlayer() {
        return player;
    }
}
