/*
 * Tests adapters that are bound outside any app screen. bind places each one in a new RecyclerView
 * in MainActivity's context and lays out its first row. The tests check that
 * DownloadVideoAdapter's fullscreen button opens SearchActivity on the same video. They also check
 * that DataListAdapter's download button saves a PDF and asks to view it, and that both list
 * adapters show their text and open their URL.
 */
package com.garnetia.code.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.garnetia.code.app.Entity.DataList;
import com.garnetia.code.app.Entity.UrlList;
import com.garnetia.code.app.activity.MainActivity;
import com.garnetia.code.app.activity.SearchActivity;
import com.garnetia.code.app.adapter.DataListAdapter;
import com.garnetia.code.app.adapter.DownloadVideoAdapter;
import com.garnetia.code.app.adapter.SearchHistoryAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Adapters that no screen of the app lists, bound in its own activity. */
public class RowsTest extends AppTest {

    /**
     * Builds a detached list with a vertical LinearLayoutManager; row then lays it out at 1080 by
     * 1920 and returns position 0.
     */
    private static View bind(Context context, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return row(list, 0);
    }

    @Test
    public void fullScreenOpensSearchActivityPlayingThatVideo() throws Exception {
        MainActivity activity = launch();
        ArrayList<UrlList> videos = new ArrayList<>(List.of(new UrlList("youtube#video", "m4Rt7vLp0sQ")));
        click(bind(activity, new DownloadVideoAdapter(videos, activity)).findViewById(R.id.img_fullscreen));

        // The fullscreen click must start SearchActivity, which is then built from the captured
        // intent to check what it received.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View row = row(search.findViewById(R.id.recyclerview), 0);
        // The row's player must have cued "m4Rt7vLp0sQ". The row's play and pause buttons, handled
        // by SearchActivity.onClick, must start and stop it.
        YouTubePlayer player = ((YouTubePlayerView) row.findViewById(R.id.youtube_player_view)).getPlayer();
        assertEquals("m4Rt7vLp0sQ", player.getVideoId());
        click(row.findViewById(R.id.play_video));
        assertTrue(player.isPlaying());
        click(row.findViewById(R.id.pause_video));
        assertFalse(player.isPlaying());
    }

    @Test
    public void dataListDownloadsThePdfAndAsksToViewIt() throws Exception {
        MainActivity activity = launch();
        String url = server.url() + "/media/manual.pdf";
        // Both the PDF URL and its image URL point at the test server's /media path.
        ArrayList<DataList> rows = new ArrayList<>(List.of(new DataList("Manual", url, "Stub", "12-12-2026", server.url() + "/media/manual.png")));
        click(bind(activity, new DataListAdapter(rows, activity)).findViewById(R.id.download_image));

        // Waits, running the main looper, until an activity start has been recorded.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        // Expected at pdf/Manual.pdf under external storage, named after the row's title.
        File pdf = new File(Environment.getExternalStorageDirectory(), "pdf/Manual.pdf");
        // The view intent must carry ACTION_VIEW, the PDF MIME type and a file Uri for that exact
        // path.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.fromFile(pdf), view.getData());
        // The file's bytes are expected to begin with the requested path.
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("/media/manual.pdf"));
    }

    @Test
    public void rowsShowTheirTextAndOpenTheirUrl() {
        MainActivity activity = launch();
        // No image URL is given, because only the text and the URL click are checked.
        ArrayList<DataList> rows = new ArrayList<>(List.of(new DataList("Manual", "https://example.org/manual", "Stub", "12-12-2026", "")));
        // Both adapters must put the title in txt_Tittle, and must open the row's URL with
        // ACTION_VIEW when txt_Url is clicked.
        for (RecyclerView.Adapter<?> adapter : List.of(new DataListAdapter(rows, activity), new SearchHistoryAdapter(rows, activity))) {
            View row = bind(activity, adapter);
            assertEquals("Manual", ((TextView) row.findViewById(R.id.txt_Tittle)).getText().toString());
            click(row.findViewById(R.id.txt_Url));
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("https://example.org/manual", open.getDataString());
        }
        // Source and date are checked on DataListAdapter only.
        View row = bind(activity, new DataListAdapter(rows, activity));
        assertEquals("Stub", ((TextView) row.findViewById(R.id.txt_source)).getText().toString());
        assertEquals("12-12-2026", ((TextView) row.findViewById(R.id.txt_date)).getText().toString());
    }
}
