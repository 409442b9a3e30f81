package com.garnetia.code.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetia.code.app.Database.AppDatabase;
import com.garnetia.code.app.Database.DatabaseClient;
import com.garnetia.code.app.activity.MainActivity;
import com.garnetia.code.app.others.AppsContants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server for each test and points the library replacements at it; helpers to
 * start the app from its launcher intent and to wait for replies on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        // The library replacements read the "stubs.server" property to find the server, so it is
        // set before any screen starts.
        System.setProperty("stubs.server", server.url());
    }

    @After
    public void stopServer() {
        // Cleared before stopping, so a later test never sees the address of a stopped server.
        System.clearProperty("stubs.server");
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static AppDatabase database() {
        // Each test gets a new application, so getInstance builds a new database and no rows carry
        // over between tests.
        return DatabaseClient.getInstance(context()).getAppDatabase();
    }

    protected static MainActivity launch() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // setup runs create, start and resume, so the first screen is attached when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Opens the search screen after an earlier search for query. */
    protected static RecyclerView reopen(String query) throws Exception {
        // Written with commit before launch so SearchFragment reads them on its first start.
        context().getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("MySearch", query).putString("SearchStatus", "2").commit();
        MainActivity activity = launch();
        click(activity.findViewById(R.id.btn_search));
        RecyclerView results = activity.findViewById(R.id.recyclerview);
        // Results arrive asynchronously; the adapter is set only once the reply has been handled.
        waitFor(() -> results.getAdapter() != null);
        return results;
    }

    /** Runs the main thread's queue until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms; idle runs whatever the reply posted to the paused main looper before
        // each check.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // A final check, so a condition that became true on the last pass still passes, and
        // otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        // Runs the tasks the click posted, such as fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position, laid out. */
    protected static View row(RecyclerView list, int position) {
        // An exact 1080 by 1920 layout creates the row holders; without it,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
