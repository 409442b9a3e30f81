/*
 * Reads a URI string saved in shared preferences under "URI" and starts playing it at once in a
 * VideoView with standard playback controls. FullDownloadActivity reuses this unchanged for
 * downloaded files.
 */
package com.garnetia.code.app.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.garnetia.code.app.R;
import com.garnetia.code.app.others.AppsContants;

/**
 * Plays the video whose URL is stored under "URI" in a VideoView with a MediaController.
 */
public class NewVideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        // Sets the shared static preferences handle here, so the read below does not depend on
        // another screen having set it first.
        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        // An absent key yields the empty string rather than null.
        String uri = AppsContants.sharedpreferences.getString("URI", "");

        VideoView videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(uri));
        videoView.requestFocus();
        videoView.start();
    }
}
