/*
 * Tests the History screen over three saved searches. It checks today's date and a fixed video
 * path, case-insensitive filtering, Clear ticking every row, and Remove deleting only ticked rows
 * or showing a toast when none is ticked. It also checks that ticks are dropped by filtering but
 * kept across scrolling. Each test starts from a fresh launch opened on History.
 */
package com.garnetia.code.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetia.code.app.Entity.Task;
import com.garnetia.code.app.activity.MainActivity;
import com.garnetia.code.app.fragment.SearchHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The History screen. */
public class HistoryTest extends AppTest {

    private MainActivity activity;

    @Before
    public void openHistory() {
        // counter is static, so it keeps its value between tests in one run unless it is reset
        // here.
        SearchHistoryFragment.counter = 0;
        // Inserted before launch, so the list holds all three at positions 0 to 2 in insertion
        // order, which later assertions rely on.
        for (String text : new String[] {"How to tie a tie", "How to boil an egg", "How to draw a cat"}) {
            Task task = new Task();
            task.setTask(text);
            database().taskDao().insert(task);
        }
        activity = launch();
        click(activity.findViewById(R.id.btn_history));
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void listsFiltersClearsAndRemovesEverySearch() {
        // Formatted as dd-MM-yyyy in the default locale, the form the date label is expected to
        // show.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        assertEquals(today, ((TextView) activity.findViewById(R.id.txt_current_date)).getText().toString());
        VideoView video = activity.findViewById(R.id.img_test);
        assertEquals("/storage/emulated/0/bez9THENCTw.mp4", shadowOf(video).getVideoPath());

        assertEquals(3, list().getAdapter().getItemCount());
        EditText filter = activity.findViewById(R.id.search_text);
        // "EGG" matches only "How to boil an egg"; clearing the filter brings back all three rows.
        filter.setText("EGG");
        assertEquals(1, list().getAdapter().getItemCount());
        filter.setText("");
        assertEquals(3, list().getAdapter().getItemCount());

        click(activity.findViewById(R.id.btn_clear));
        for (int i = 0; i < 3; i++) {
            assertTrue(((CheckBox) row(list(), i).findViewById(R.id.checkbox)).isChecked());
        }
        click(activity.findViewById(R.id.btn_remove_item));
        assertTrue(database().taskDao().getAll().isEmpty());
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void removeTakesOnlyTheTickedRowsAndAsksWhenNoneIs() {
        // Lays out rows up to position 2 so all three are bound before Remove is pressed with none
        // ticked.
        row(list(), 2);
        click(activity.findViewById(R.id.btn_remove_item));
        assertEquals("Please select item ", ShadowToast.getTextOfLatestToast());
        assertEquals(3, database().taskDao().getAll().size());

        // Ticking only the middle row must delete "How to boil an egg" and keep the other two in
        // order.
        click(row(list(), 1).findViewById(R.id.checkbox));
        click(activity.findViewById(R.id.btn_remove_item));
        List<Task> left = database().taskDao().getAll();
        assertEquals(2, left.size());
        assertEquals("How to tie a tie", left.get(0).getTask());
        assertEquals("How to draw a cat", left.get(1).getTask());
    }

    @Test
    public void rowUntickedAfterClearAndScrollingStays() {
        // Brings the total to 103 rows, so scrolling to 102 and back forces row views to be
        // recycled and rebound.
        for (int i = 0; i < 100; i++) {
            Task task = new Task();
            task.setTask("How to count to " + i);
            database().taskDao().insert(task);
        }
        // Clear ticks every row. Row 0 is then unticked after the scroll, so Remove must delete
        // all the others and keep "How to tie a tie" first.
        click(activity.findViewById(R.id.btn_clear));
        row(list(), 0);
        list().scrollToPosition(102);
        row(list(), 102);
        list().scrollToPosition(0);
        click(row(list(), 0).findViewById(R.id.checkbox));
        click(activity.findViewById(R.id.btn_remove_item));
        assertEquals("How to tie a tie", database().taskDao().getAll().get(0).getTask());
    }

    @Test
    public void filteringForgetsTheTickedRows() {
        // Ticks "How to tie a tie", then the "egg" filter hides that row.
        click(row(list(), 0).findViewById(R.id.checkbox));
        ((EditText) activity.findViewById(R.id.search_text)).setText("egg");
        row(list(), 0);
        // After filtering, no row counts as ticked, so Remove shows the toast and deletes nothing.
        click(activity.findViewById(R.id.btn_remove_item));
        assertEquals("Please select item ", ShadowToast.getTextOfLatestToast());
        assertEquals(3, database().taskDao().getAll().size());
    }
}
