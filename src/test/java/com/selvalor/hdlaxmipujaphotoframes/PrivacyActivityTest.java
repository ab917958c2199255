/*
 * Covers both branches of PrivacyActivity, chosen by the privacycheck flag in the package-named
 * preferences. On a first run the consent layout shows a linked policy text, and the start button
 * stores consent and moves to MainActivity. On a returning run the layout is gone and MainActivity
 * opens only after a delay.
 */
package com.selvalor.hdlaxmipujaphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunShowsPromptAndStartStoresConsent() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.privacyLayout).getVisibility());
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.myprivacytext)).getText();
        // The first URLSpan must link to the privacy_url resource and cover the words Privacy
        // Policy; trim allows spaces inside the span.
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        assertEquals(app.getString(R.string.privacy_url), link.getURL());
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().trim());

        activity.findViewById(R.id.getstart).performClick();
        // Consent is stored as true in the same file the returning branch reads.
        assertTrue(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("privacycheck", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningLaunchOpensMainAfterDelay() throws InterruptedException {
        Robolectric.buildActivity(PrivacyActivity.class).setup(); // the first build loads the framework: keep it out of the timing
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("privacycheck", true).commit();
        // Timing starts before the build, so the build's own time counts toward the delay.
        long start = System.nanoTime();
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.privacyLayout).getVisibility());
        // Waits up to 10,000,000,000 ns = 10 s of real time; each pass sleeps 100 ms and then
        // drains the main looper so work posted to it can run.
        while (!activity.isFinishing() && System.nanoTime() - start < 10_000_000_000L) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The move must take at least 3,000,000,000 ns = 3 s from the start.
        assertTrue(System.nanoTime() - start >= 3_000_000_000L);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Even after finishing, the consent layout must not be shown.
        assertFalse(activity.findViewById(R.id.privacyLayout).isShown());
    }
}
