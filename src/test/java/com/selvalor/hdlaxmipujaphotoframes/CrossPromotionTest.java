/*
 * Checks the cross-promotion path from MainActivity's startup fetch decision through the cached
 * feed to the exit dialog built from it. A local HttpServer listens on the port of the
 * crosspromo_url resource, serves files from stubs/crosspromo and counts requests, so a test can
 * see whether and how often the feed was fetched. Each test seeds the package-named preferences
 * file directly to set up a missing, fresh, stale or empty cache before building the activity.
 */
package com.selvalor.hdlaxmipujaphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, so DAY / 24 is one hour.
     */
    private static final long DAY = 86400000L;
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    /**
     * Atomic because the server's handler thread increments it while the test thread reads it.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private String feed;
    private HttpServer server;

    @Before
    public void serveFeed() throws Exception {
        feed = new String(Files.readAllBytes(Paths.get("stubs/crosspromo/crossapps.json")), "UTF-8");
        // Only the port is taken from the feed URL, and the server binds localhost, so the
        // resource must name this machine for requests to arrive here.
        server = HttpServer.create(new InetSocketAddress("localhost", URI.create(app.getString(R.string.crosspromo_url)).getPort()), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The request path picks the file, so the feed URL's path must match a file under
            // stubs/crosspromo; a missing file makes readAllBytes throw before any response is
            // sent.
            byte[] body = Files.readAllBytes(Paths.get("stubs/crosspromo", exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopFeed() {
        server.stop(0);
    }

    /**
     * The fetch runs on its own thread, so this waits one second for it to reach the server; the
     * count returned is the total for the whole test, not for this call.
     */
    private int requestsAfterMainScreen() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(1000);
        return requests.get();
    }

    @Test
    public void feedFetchedAndCachedWhenNothingCached() throws InterruptedException {
        long before = System.currentTimeMillis();
        // With nothing cached, exactly one request is expected.
        assertEquals(1, requestsAfterMainScreen());
        // Polls at most 50 × 100 ms = 5 s for the sync time; it is written after the body, so once
        // it is nonzero the body can be compared.
        for (int i = 0; i < 50 && prefs.getLong("lats_sync_time", 0) == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(feed, prefs.getString("crossapps", null));
        assertTrue(prefs.getLong("lats_sync_time", 0) >= before);
    }

    @Test
    public void feedFetchedOnlyWhenStaleAndOnline() throws InterruptedException {
        // A sync one hour old counts as fresh, so no request is made.
        prefs.edit().putString("crossapps", feed).putLong("lats_sync_time", System.currentTimeMillis() - DAY / 24).commit();
        assertEquals(0, requestsAfterMainScreen());
        // A sync two days old counts as stale, so the total rises to 1.
        prefs.edit().putLong("lats_sync_time", System.currentTimeMillis() - 2 * DAY).commit();
        assertEquals(1, requestsAfterMainScreen());
        prefs.edit().clear().commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With the cache cleared but no active network, nothing is fetched, so the total stays at
        // 1.
        assertEquals(1, requestsAfterMainScreen());
    }

    @Test
    public void exitDialogListsCachedAppsAndHandlesButtons() {
        // A sync time of now keeps startup from fetching, so the dialog shows only the seeded
        // feed.
        prefs.edit().putString("crossapps", feed).putLong("lats_sync_time", System.currentTimeMillis()).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.grid);
        // The served feed holds three apps; position 1 is Blue Frames, and clicking it opens that
        // app's market link.
        assertEquals(3, grid.getAdapter().getCount());
        TextView name = grid.getAdapter().getView(1, null, grid).findViewById(R.id.appname);
        assertEquals("Blue Frames", name.getText().toString());
        grid.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.blueframes", shadowOf(activity).getNextStartedActivity().getDataString());
        // Rate me opens this app's own market page and also dismisses the dialog.
        dialog.findViewById(R.id.rateme).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // Cancel dismisses the dialog and keeps the activity open; Exit below dismisses it and
        // finishes.
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exitBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFeedGivesEmptyGridAndResetsSyncTime() {
        // An empty AppsList gives a grid with no cells, and the sync time is expected to drop to
        // 0, so the cache then looks far older than two days.
        prefs.edit().putString("crossapps", "{\"Promotion\":{\"AppsList\":[]}}").putLong("lats_sync_time", System.currentTimeMillis()).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(0, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals(0, prefs.getLong("lats_sync_time", -1));
    }
}
