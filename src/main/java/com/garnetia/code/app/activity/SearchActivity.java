/*
 * Shows one YouTube video in a single-row NewUrlAdapter list built from the id saved under
 * "VedioId". The activity also serves as that row's player and button listener: once the player
 * initializes, it keeps the player and cues the video, and the row's play and pause buttons drive
 * it.
 */
package com.garnetia.code.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayer;
import com.garnetia.code.app.Entity.UrlList;
import com.garnetia.code.app.R;
import com.garnetia.code.app.adapter.NewUrlAdapter;
import com.garnetia.code.app.others.AppsContants;

import java.util.ArrayList;

/**
 * Shows the video stored under "VedioId" in a NewUrlAdapter row; as the row's listener it cues the
 * video when the player is ready and plays or pauses it from the row's controls.
 */
public class SearchActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener, View.OnClickListener {

    /**
     * Read in onCreate and cued again when the player reports that it is ready.
     */
    private String videoId;
    /**
     * Null until onInitializationSuccess runs; onClick drives the player through it.
     */
    private YouTubePlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        videoId = AppsContants.sharedpreferences.getString("VedioId", "");

        ArrayList<UrlList> urlLists = new ArrayList<>();
        // The list holds exactly this one entry, so the adapter shows a single row.
        urlLists.add(new UrlList("youtube#video", videoId));
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new NewUrlAdapter(urlLists, this));
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        // cueVideo loads the video without starting it; playback waits for the play button.
        player.cueVideo(videoId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play_video) {
            player.play();
        } else if (v.getId() == R.id.pause_video) {
            player.pause();
        }
    }
}
