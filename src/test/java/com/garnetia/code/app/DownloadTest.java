/*
 * Robolectric tests of downloading. A result row's download button must save the file from the
 * test server under external storage and record a DownloadTask, and a failed write must record
 * nothing. UrlAdapter.Down must queue exactly one DownloadManager request. Home's download list
 * must filter, play and delete. Each test checks the shared Room database and the shadowed
 * DownloadManager directly.
 */
package com.garnetia.code.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetia.code.app.Entity.DownloadTask;
import com.garnetia.code.app.Entity.UrlList;
import com.garnetia.code.app.activity.FullDownloadActivity;
import com.garnetia.code.app.activity.MainActivity;
import com.garnetia.code.app.adapter.UrlAdapter;
import com.garnetia.code.app.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Downloading a result, and the downloads on home. */
public class DownloadTest extends AppTest {

    private static DownloadManager downloads() {
        return (DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** The URL of the one queued download. */
    private static String queued() {
        // An empty Query matches every request. Exactly one is required, and its COLUMN_URI holds
        // the requested URL.
        try (Cursor cursor = downloads().query(new DownloadManager.Query())) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
        }
    }

    @Test
    public void resultRowDownloadSavesTheFileAndShowsOnHome() throws Exception {
        RecyclerView results = reopen("How to tie a tie");
        MainActivity activity = (MainActivity) results.getContext();
        click(row(results, 0).findViewById(R.id.imd_load));

        // Polls, running the main looper, until the download has been recorded in the table.
        waitFor(() -> !database().downloadTaskDao().getAll().isEmpty());
        DownloadTask saved = database().downloadTaskDao().getAll().get(0);
        assertEquals("How to tie a tie", saved.getTitle());
        File file = new File(Environment.getExternalStorageDirectory(), "bfq3lc7oTQs.mp4");
        assertEquals(file.getPath(), saved.getPath());
        // The saved bytes are expected to begin with the request path, which ties the file to the
        // /media request checked next.
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("/media/bfq3lc7oTQs.mp4"));
        // The queued URL is the server's /media path with no query string, unlike the itag=18 URL
        // in the Down test.
        assertEquals(server.url() + "/media/bfq3lc7oTQs.mp4", queued());

        click(activity.findViewById(R.id.btn_home));
        TextView title = row(activity.findViewById(R.id.rv_download), 0).findViewById(R.id.txt_title);
        assertEquals("How to tie a tie", title.getText().toString());
    }

    @Test
    public void failedDownloadSavesNothingAndClosesItsDialog() throws Exception {
        RecyclerView results = reopen("How to tie a tie");
        // A directory created at the target file's path makes writing that file fail, which drives
        // the failure path.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "bfq3lc7oTQs.mp4").mkdirs());
        // Remembers the latest dialog, so the wait below passes only once a newer dialog has shown
        // and then closed.
        Dialog search = ShadowDialog.getLatestDialog();
        click(row(results, 0).findViewById(R.id.imd_load));

        waitFor(() -> ShadowDialog.getLatestDialog() != search && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(database().downloadTaskDao().getAll().isEmpty());
    }

    @Test
    public void downResolvesThroughTheExtractorAndQueuesItag18() throws Exception {
        ArrayList<UrlList> urlLists = new ArrayList<>();
        new UrlAdapter(urlLists, launch()).Down();
        // Down is called directly, so the evidence is one request recorded by the shadowed
        // DownloadManager.
        waitFor(() -> shadowOf(downloads()).getRequestCount() == 1);
        assertEquals(server.url() + "/media/bfq3lc7oTQs.mp4?itag=18", queued());
    }

    @Test
    public void downloadsOnHomePlayFilterAndDelete() throws Exception {
        // Inserted before launch, because home reads the table only when its view is created.
        for (String title : new String[] {"How to tie a tie", "How to boil an egg"}) {
            DownloadTask task = new DownloadTask();
            task.setTitle(title);
            task.setPath(new File(Environment.getExternalStorageDirectory(), title + ".mp4").getPath());
            database().downloadTaskDao().insert(task);
        }
        MainActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.rv_download);
        assertEquals(2, list.getAdapter().getItemCount());
        // Uppercase "EGG" must leave only the egg row, so the filter is expected to ignore case.
        HomeFragment.edtTxt.setText("EGG");
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("How to boil an egg", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());

        // Clicking the row body must start FullDownloadActivity. That activity is then built from
        // the captured intent to check that its VideoView got the file's path.
        click(row.findViewById(R.id.rl_main));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullDownloadActivity.class.getName(), play.getComponent().getClassName());
        VideoView video = Robolectric.buildActivity(FullDownloadActivity.class, play).setup().get().findViewById(R.id.video_view);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/How to boil an egg.mp4"));

        // The test expects only this row to be removed from the table, this activity to finish,
        // and a new MainActivity to start.
        click(row.findViewById(R.id.img_delete));
        List<DownloadTask> left = database().downloadTaskDao().getAll();
        assertEquals(1, left.size());
        assertEquals("How to tie a tie", left.get(0).getTitle());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
