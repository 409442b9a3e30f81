package com.garnetia.code.app.activity;

/**
 * Plays a downloaded file: its path is stored under "URI", and it plays the same way as a stream.
 */
public class FullDownloadActivity extends NewVideoPlayActivity {
}
