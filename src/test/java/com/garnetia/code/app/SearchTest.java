/*
 * Drives the search screen against the stub server: each test reopens it on a stored query, then
 * checks what a new, failed or tapped search does to the list, the preferences, the task database
 * and the video player. A completed search is detected by a replaced adapter.
 */
package com.garnetia.code.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.garnetia.code.app.Entity.Task;
import com.garnetia.code.app.activity.MainActivity;
import com.garnetia.code.app.activity.NewVideoPlayActivity;
import com.garnetia.code.app.others.AppsContants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The search screen and its result rows. */
public class SearchTest extends AppTest {

    @Test
    public void newSearchIsStoredSavedAndReplacesTheList() throws Exception {
        // One row, since the stub server keeps only titles that hold every query word.
        RecyclerView results = reopen("How to boil an egg");
        assertEquals(1, results.getAdapter().getItemCount());
        View root = results.getRootView();
        TextView lastQuery = root.findViewById(R.id.edit_text_home);
        assertEquals("How to boil an egg", lastQuery.getText().toString());
        click(lastQuery);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_text).getVisibility());

        // Kept so the wait below can tell when a reply swaps in a new adapter.
        RecyclerView.Adapter<?> before = results.getAdapter();
        ((EditText) root.findViewById(R.id.search_text)).setText("tie a tie");
        click(root.findViewById(R.id.ll_search));
        // The typed "tie a tie" is stored with a "How to " prefix.
        assertEquals("How to tie a tie", AppsContants.sharedpreferences.getString("MySearch", ""));
        assertEquals("2", AppsContants.sharedpreferences.getString("SearchStatus", ""));
        List<Task> saved = database().taskDao().getAll();
        assertEquals("How to tie a tie", saved.get(saved.size() - 1).getTask());
        // The reply comes after the click returns, so the rows are counted only once the adapter
        // is replaced.
        waitFor(() -> results.getAdapter() != before);
        assertEquals(2, results.getAdapter().getItemCount());

        // Reopening on the saved query gives the same two rows.
        assertEquals(2, reopen("How to tie a tie").getAdapter().getItemCount());

        ((EditText) root.findViewById(R.id.search_text)).setText("");
        click(root.findViewById(R.id.ll_search));
        // An empty field still sends a search, which must end with five rows.
        waitFor(() -> results.getAdapter().getItemCount() == 5);
    }

    @Test
    public void failedSearchKeepsTheListAndDismissesTheSpinner() throws Exception {
        RecyclerView results = reopen("How to tie a tie");
        RecyclerView.Adapter<?> before = results.getAdapter();
        // With the server down, the request fails and the app's error path runs.
        server.stop();
        View root = results.getRootView();
        click(root.findViewById(R.id.edit_text_home));
        click(root.findViewById(R.id.ll_search));
        // The progress dialog must close on failure too.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The same adapter shows that the failed reply neither cleared nor replaced the results.
        assertSame(before, results.getAdapter());
        assertEquals(2, results.getAdapter().getItemCount());
    }

    @Test
    public void resultRowShowsItsTitleAndPlaysTheResolvedVideo() throws Exception {
        RecyclerView results = reopen("How to tie a tie");
        View row = row(results, 0);
        TextView title = row.findViewById(R.id.txt_title);
        waitFor(() -> title.getText().toString().equals("How to tie a tie"));
        // Glide keeps its request as a tag on the target view, so a request there shows that a
        // thumbnail load began.
        Request thumbnail = (Request) row.findViewById(R.id.img_thumbnail).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertNotNull(thumbnail);

        click(row.findViewById(R.id.rl_main));
        MainActivity activity = (MainActivity) results.getContext();
        // The start is waited for because it follows the video's resolution; peek leaves it for
        // the get below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // This is the form the stub server's resolve endpoint answers with, and it is also saved
        // under URI.
        String media = server.url() + "/media/bfq3lc7oTQs.mp4";
        assertEquals(media, AppsContants.sharedpreferences.getString("URI", ""));

        VideoView video = Robolectric.buildActivity(NewVideoPlayActivity.class, play).setup().get().findViewById(R.id.video_view);
        assertEquals(media, shadowOf(video).getVideoURIString());
        assertEquals(1 /* START */, shadowOf(video).getCurrentVideoState());
    }
}
