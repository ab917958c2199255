/*
 * Checks MainActivity's outward behaviour under Robolectric: the Glide memory level it sets, the
 * banner in its container, the chooser behind the share menu, the home item, and the store link's
 * fallback to the web. Each test builds a fresh activity through its full lifecycle, then inspects
 * views, a menu filled by onCreateOptionsMenu, or the next intent the activity started.
 */
package com.selvalor.hdlaxmipujaphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.android.internal.view.menu.MenuBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.google.android.gms.ads.i;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Web store prefix that the share text and the fallback link must carry, followed by a package
     * name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Test
    public void mainScreenRaisesImageMemoryAndShowsBanner() {
        // Glide's instance is shared across the app, so it is reset to NORMAL first to get a
        // baseline pool size.
        Glide.get(app).setMemoryCategory(MemoryCategory.NORMAL);
        int normal = Glide.get(app).getBitmapPool().getMaxSize();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen must raise Glide to HIGH, so the pool size becomes the baseline times
        // HIGH's multiplier, rounded.
        assertEquals(Math.round(normal * MemoryCategory.HIGH.getMultiplier()), Glide.get(app).getBitmapPool().getMaxSize());
        LinearLayout container = activity.findViewById(R.id.bannerContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The banner is the container's first child, an i view, which is a TextView sized from the
        // AdSize.
        assertTrue(container.getChildAt(0) instanceof i);
    }

    @Test
    public void shareMenuOffersChooserWithStoreLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A plain MenuBuilder gives onCreateOptionsMenu a real menu to inflate into without an
        // action bar.
        Menu menu = new MenuBuilder(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        MenuItem share = menu.findItem(R.id.menu_share);
        ((ShareActionProvider) share.getActionProvider()).onCreateActionView().performClick();
        // Clicking the provider's own button starts a chooser that wraps the share intent the
        // activity handed it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(app.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only containment is checked, so text around the store link is allowed.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + app.getPackageName()));
    }

    @Test
    public void homeItemFinishesOthersDoNot() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The share item is not handled here: false, and the activity stays open.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share)));
        assertFalse(activity.isFinishing());
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeLinkFallsBackToWebWithoutMarketApp() {
        // With checkActivities on, startActivity throws for intents no registered activity
        // handles, so a market link cannot start here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // Only an https VIEW handler is registered, so the web store link is the intent expected
        // to start.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.openPlayStore("com.example.app");
        assertEquals(STORE + "com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
