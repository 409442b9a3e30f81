/*
 * Plain stand-in for the YouTube Android Player API's player (the YouTube app's player, served by
 * no registry here): it records the video it was given and whether it plays.
 */
package com.google.android.youtube.player;

/**
 * This is a class that records state, whereas the library's YouTubePlayer is an interface.
 */
public class YouTubePlayer {

    private String videoId;
    private boolean playing;

    public void cueVideo(String videoId) {
        this.videoId = videoId;
        playing = false;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getVideoId() {
        return videoId;
    }

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
    }
}
