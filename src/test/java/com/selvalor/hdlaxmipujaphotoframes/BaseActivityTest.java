/*
 * Drives BaseActivity's interstitial and permission hooks under Robolectric through a subclass
 * that appends each hook's name to a string, so the order of callbacks is checked as one value.
 * The interstitial class h posts its loaded and closed callbacks to the main looper, so each step
 * idles the looper before asserting. One test walks load, show with progress, pause and resume;
 * the other delivers permission results with several request codes.
 */
package com.selvalor.hdlaxmipujaphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.gms.ads.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Each hook appends its word and a space, so "ready closed " means one ready followed by one
     * close.
     */
    public static class RecordingActivity extends BaseActivity {
        String hooks = "";

        @Override
        public void onInterstitialReady(h interstitialAd) {
            hooks += "ready ";
        }

        @Override
        public void onAdClosed() {
            hooks += "closed ";
        }

        @Override
        public void onPermissionGranted(int id, String key) {
            hooks += "granted ";
        }

        @Override
        public void onPermissionDenied(int id, String key) {
            hooks += "denied ";
        }
    }

    @Test
    public void interstitialShowsAfterProgressAndIsDroppedOnPauseUnlessKept() {
        ActivityController<RecordingActivity> controller = Robolectric.buildActivity(RecordingActivity.class).setup();
        RecordingActivity activity = controller.get();
        // The load only posts its callback, so just after this call the ad is not loaded yet.
        activity.loadInterstitial(false);
        activity.showAdWithProgress("Loading ad");
        // Before the ad has loaded, no progress dialog is expected at all.
        assertNull(ShadowDialog.getLatestDialog());
        // Running the posted load sets the ad's loaded flag and fires the listener, which must
        // reach onInterstitialReady.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.interstitialAd.a());
        assertEquals("ready ", activity.hooks);
        activity.showAdWithProgress("Loading ad");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // Five seconds of looper time lets the progress delay pass and the posted close run; the
        // dialog must then be dismissed and onAdClosed called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(progress.isShowing());
        assertEquals("ready closed ", activity.hooks);

        activity.loadInterstitial(false);
        shadowOf(Looper.getMainLooper()).idle();
        activity.showAdWithProgress("Loading ad");
        progress = ShadowDialog.getLatestDialog();
        controller.pause();
        // After a load with false, pausing is expected to drop the ad reference.
        assertNull(activity.interstitialAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The dialog still goes away, yet the dropped ad adds no second "closed" to the record.
        assertFalse(progress.isShowing());
        controller.resume();
        // Loading with true is expected to keep the ad through the next pause, which the non-null
        // check confirms.
        activity.loadInterstitial(true);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
        assertNotNull(activity.interstitialAd);
        // Three hooks in all: the second ready comes from the kept load, and the dropped ad never
        // reported closed.
        assertEquals("ready closed ready ", activity.hooks);
    }

    @Test
    public void permissionResultCallsHookForRequestCode100Only() {
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        String[] permissions = {"android.permission.CAMERA"};
        // Results are handed in directly, with no system prompt.
        activity.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        activity.onRequestPermissionsResult(101, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Code 100 with GRANTED gives granted, with DENIED gives denied, and with empty arrays
        // also denied; code 101 reaches no hook, so three words remain.
        assertEquals("granted denied denied ", activity.hooks);
    }
}
