/*
 * Tests the exit screen that the main screen's back press opens. It covers the grid of apps
 * fetched from the local HTTP server, the yes and no buttons, and the screen's behaviour without a
 * network. AsyncTasks run on a paused executor, so a test decides when background work runs by
 * calling runAll. It then idles the main looper to deliver the results. Each test gets a freshly
 * started server that is stopped afterwards.
 */
package com.almedex.bloodpresure;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    HttpServer server;
    /**
     * Queued background tasks run only when runAll is called, which returns how many ran.
     */
    PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() throws Exception {
        server = PushTest.startServer();
        // Routes every AsyncTask, including the adapter's logo downloads, to the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    // The exit screen as the back press on the main screen opens it.
    MoreApps exitScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onBackPressed();
        return Robolectric.buildActivity(MoreApps.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsGridOfCategoryAppsAndOpensTappedLink() {
        MoreApps exit = exitScreen();
        // The first round runs the app-list request. Idling then lays out the grid, whose getView
        // queues one logo download per cell.
        background.runAll();
        ShadowLooper.idleMainLooper();
        GridView grid = exit.findViewById(R.id.gridView1);
        assertEquals(3, grid.getChildCount());
        assertEquals("Heart Rate Monitor", ((TextView) grid.getChildAt(0).findViewById(R.id.item_text)).getText());
        // The second round runs the queued logo downloads, and idling delivers their bitmaps
        // through onPostExecute.
        background.runAll();
        ShadowLooper.idleMainLooper();
        ImageView logo = grid.getChildAt(2).findViewById(R.id.item_image);
        // A decoded width of 64 shows that the served logo reached the image view rather than
        // leaving it empty.
        assertEquals(64, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("market://details?id=com.example.bloodsugar",
                shadowOf(exit).getNextStartedActivity().getDataString());
        shadowOf(exit.getApplication()).checkActivities(true);
        // The same click, now with no market app to resolve, must show a toast instead of starting
        // an activity.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yesLeavesNoReturnsBackIsIgnored() {
        MoreApps exit = exitScreen();
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        // No finishes the exit screen and starts the main screen again, while back above left it
        // open.
        exit.findViewById(R.id.iv_no).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        exit = exitScreen();
        exit.findViewById(R.id.iv_yes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void withoutNetworkToastsAndAsksNothing() {
        ConnectivityManager cm = (ConnectivityManager) Robolectric.setupActivity(MainActivity.class)
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        exitScreen();
        assertEquals("Check your Internet connection! try again", ShadowToast.getTextOfLatestToast());
        // Zero queued tasks proves no list request started without a network.
        assertEquals(0, background.runAll());
    }
}
