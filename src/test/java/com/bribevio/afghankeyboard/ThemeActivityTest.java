/*
 * Robolectric tests of picking a theme in ThemeActivity: the highlighted button, the value stored
 * under theme_key, the progress bar and toast around a pick, and the native ad torn down when back
 * or home closes the activity. Its static helpers, which AdsTest reuses, open the activity, pick a
 * theme and find the bound ad.
 */
package com.bribevio.afghankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.inputmethod.tajik.latin.keyboard.tajikkeyboard.infra.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    static final String NATIVE_AD = "audience.native_placement";

    /**
     * setup() drives the activity to resumed; the idle then runs tasks the ad stubs posted to the
     * main looper, so ads are bound on return.
     */
    static ThemeActivity open() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * buttonIndex counts from 0 over themeButtonIds; idling 500 ms of looper time lets the delayed
     * end of a pick run.
     */
    static void pick(ThemeActivity activity, int buttonIndex) {
        activity.findViewById(activity.themeButtonIds[buttonIndex]).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static View ad(ThemeActivity activity, int container) {
        return ((ViewGroup) activity.findViewById(activity.adContainerIds[container])).getChildAt(0);
    }

    /**
     * Exactly the given button must be green and every other white.
     */
    static void assertHighlighted(ThemeActivity activity, int buttonIndex) {
        for (int i = 0; i < activity.themeButtonIds.length; i++) {
            View button = activity.findViewById(activity.themeButtonIds[i]);
            int colour = activity.getColor(i == buttonIndex ? R.color.gnt_green : R.color.white);
            assertEquals("button " + (i + 1), colour, ((ColorDrawable) button.getBackground()).getColor());
        }
    }

    @After
    public void clearAds() {
        System.clearProperty(NATIVE_AD);
    }

    @Test
    public void opensFullScreenWithTheStoredThemeHighlighted() {
        // commit() writes at once, so the value is in place before open() reads it; stored 3
        // highlights button index 3, so the value is the 0-based index.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("theme_key", 3).commit();
        ThemeActivity activity = open();

        assertHighlighted(activity, 3);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertNull(activity.getSupportActionBar());
    }

    @Test
    public void pickingAThemeStoresItAndMovesTheHighlightAfterTheProgressBar() {
        ThemeActivity activity = open();
        assertHighlighted(activity, 0);

        activity.findViewById(R.id.theme7_imageButton).performClick();
        // Stored right on the click, before any idling: theme7 is index 6.
        assertEquals(6, PreferenceManager.getDefaultSharedPreferences(activity).getInt("theme_key", -1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());

        // Only after the delay does the bar hide, the highlight move and the toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertHighlighted(activity, 6);
        assertEquals("Theme is Successfully selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAndHomeDestroyTheNativeAdAndFinish() {
        System.setProperty(NATIVE_AD, "Acme|Body|Social|Install");
        ThemeActivity back = open();
        View title = ad(back, 0).findViewById(R.id.native_ad_title);
        // The title's click listener came from the stub's registerViewForInteraction; losing it
        // below shows destroy, through unregisterView, ran.
        assertTrue(title.hasOnClickListeners());
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertFalse(title.hasOnClickListeners());

        ThemeActivity home = open();
        title = ad(home, 0).findViewById(R.id.native_ad_title);
        // Home is handled, returning true, and must tear the ad down just as back does.
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(home.isFinishing());
        assertFalse(title.hasOnClickListeners());
    }
}
