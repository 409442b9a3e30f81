/*
 * Tests searching from home. A typed phrase is trimmed, prefixed with "How to " and stored with
 * SearchStatus "1" before SearchFragment opens. A picked recent search is sent as it stands and
 * can then be removed from the table. Result counts are read only after waiting for the adapter.
 */
package com.garnetia.code.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetia.code.app.Entity.Task;
import com.garnetia.code.app.activity.MainActivity;
import com.garnetia.code.app.fragment.HomeFragment;
import com.garnetia.code.app.fragment.SearchFragment;
import com.garnetia.code.app.others.AppsContants;

import org.junit.Test;

/** Searching from home, and the recent searches there. */
public class HomeTest extends AppTest {

    @Test
    public void typedPhraseIsSearchedAsHowTo() throws Exception {
        MainActivity activity = launch();
        // The surrounding spaces are trimmed, so the stored query is exactly "How to tie a tie".
        HomeFragment.edtTxt.setText(" tie a tie ");
        click(activity.findViewById(R.id.img_search));

        SharedPreferences prefs = AppsContants.sharedpreferences;
        assertEquals("How to tie a tie", prefs.getString("MySearch", ""));
        assertEquals("1", prefs.getString("SearchStatus", ""));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SearchFragment);
        RecyclerView results = activity.findViewById(R.id.recyclerview);
        waitFor(() -> results.getAdapter() != null);
        // For this query, two results are expected from the test server.
        assertEquals(2, results.getAdapter().getItemCount());
    }

    @Test
    public void recentSearchIsPickedSearchedAsItStandsAndRemoved() throws Exception {
        Task task = new Task();
        task.setTask("How to boil an egg");
        database().taskDao().insert(task);
        MainActivity activity = launch();

        View row = row(activity.findViewById(R.id.rv_recent), 0);
        // Picking the recent row hides edtTxt and puts its text in edt_recent. The search button
        // then sends that text unchanged, with no second "How to ".
        click(row.findViewById(R.id.txt_search));
        assertEquals(View.VISIBLE, HomeFragment.edt_recent.getVisibility());
        assertEquals(View.GONE, HomeFragment.edtTxt.getVisibility());
        assertEquals("How to boil an egg", HomeFragment.edt_recent.getText().toString());
        click(activity.findViewById(R.id.img_search));
        assertEquals("How to boil an egg", AppsContants.sharedpreferences.getString("MySearch", ""));
        RecyclerView results = activity.findViewById(R.id.recyclerview);
        waitFor(() -> results.getAdapter() != null);
        assertEquals(1, results.getAdapter().getItemCount());

        // A new launch gives a fresh home screen whose recent list reads the table again.
        activity = launch();
        click(row(activity.findViewById(R.id.rv_recent), 0).findViewById(R.id.img_remove));
        MainActivity removedFrom = activity;
        // removedFrom is a final copy, because activity is reassigned and so cannot be captured by
        // the method reference.
        waitFor(removedFrom::isFinishing);
        assertTrue(database().taskDao().getAll().isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A third launch confirms that the list read from the table is now empty.
        RecyclerView recent = launch().findViewById(R.id.rv_recent);
        assertEquals(0, recent.getAdapter().getItemCount());
    }
}
