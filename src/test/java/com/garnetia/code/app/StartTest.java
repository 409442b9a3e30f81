/*
 * Checks that MainActivity opens on HomeFragment and that each button swaps the fragment in
 * fragment_container, ending back on Home; it also saves a PNG of the home screen.
 */
package com.garnetia.code.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garnetia.code.app.activity.MainActivity;
import com.garnetia.code.app.fragment.HomeFragment;
import com.garnetia.code.app.fragment.SearchFragment;
import com.garnetia.code.app.fragment.SearchHistoryFragment;
import com.garnetia.code.app.fragment.SecondPageFragment;
import com.garnetia.code.app.fragment.ThirdPageFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The app opens on Home, and its buttons open each screen. */
public class StartTest extends AppTest {

    /**
     * Native graphics makes drawing to a Canvas produce real pixels, which the screenshot needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensOnHomeAndButtonsOpenEachScreen() throws Exception {
        MainActivity activity = launch();
        assertTrue(shown(activity) instanceof HomeFragment);
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist.
        screenshot(activity, "target/home.png");

        click(activity.findViewById(R.id.btn_search));
        assertTrue(shown(activity) instanceof SearchFragment);
        click(activity.findViewById(R.id.btn_history));
        assertTrue(shown(activity) instanceof SearchHistoryFragment);
        click(activity.findViewById(R.id.btn_second));
        assertTrue(shown(activity) instanceof SecondPageFragment);
        assertTrue(activity.findViewById(R.id.fragment_container).isShown());
        click(activity.findViewById(R.id.btn_third));
        assertTrue(shown(activity) instanceof ThirdPageFragment);
        // The third page is expected to have no view of its own.
        assertEquals(null, shown(activity).getView());
        click(activity.findViewById(R.id.btn_home));
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    private static Fragment shown(MainActivity activity) {
        // Gives the fragment most recently added to the container, or null if none was added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void screenshot(MainActivity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized from the laid-out decor view; createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
