/*
 * Robolectric tests of where ThemeActivity shows ads, with the ad stubs filled from system
 * properties instead of a network. Each test sets the properties it needs and opens the activity
 * with ThemeActivityTest's helpers, whose idling lets the stubs' posted loads run. It then reads
 * the ads back from the views or, for interstitials, counts the stub's log lines.
 */
package com.bribevio.afghankeyboard;

import static com.bribevio.afghankeyboard.ThemeActivityTest.NATIVE_AD;
import static com.bribevio.afghankeyboard.ThemeActivityTest.ad;
import static com.bribevio.afghankeyboard.ThemeActivityTest.open;
import static com.bribevio.afghankeyboard.ThemeActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.inputmethod.tajik.latin.keyboard.tajikkeyboard.infra.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Each key is the stub prefix "admob." plus the ad unit ID the activity is expected to
     * request.
     */
    static final String INTERSTITIAL = "admob.interstitial_unit";
    static final String TEMPLATE_AD = "admob.native_unit";
    static final int[] TEMPLATES = {R.id.my_template, R.id.my_template1, R.id.my_template2, R.id.my_template3, R.id.my_template4};

    @After
    public void clearAds() {
        // System properties last for the whole JVM, so without this one test's fill would leak
        // into the next.
        System.clearProperty(NATIVE_AD);
        System.clearProperty(INTERSTITIAL);
        System.clearProperty(TEMPLATE_AD);
    }

    /**
     * The InterstitialAd stub logs one line under this tag on every show call, so this counts
     * shows.
     */
    static int interstitialsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    static String text(View adView, int id) {
        return ((TextView) adView.findViewById(id)).getText().toString();
    }

    @Test
    public void everyThirdPickShowsALoadedInterstitialAndRequestsTheNext() {
        System.setProperty(INTERSTITIAL, "Interstitial");
        ThemeActivity activity = open();
        // Totals after picks one to five: shows come at the second and fifth picks, three apart.
        int[] shownAfterPick = {0, 1, 1, 1, 2};
        for (int i = 0; i < shownAfterPick.length; i++) {
            pick(activity, i);
            assertEquals("pick " + (i + 1), shownAfterPick[i], interstitialsShown());
            // Still being loaded right after a show means a new interstitial was requested and its
            // posted load ran while pick idled.
            assertTrue("loaded after pick " + (i + 1), activity.interstitialAd.b());
        }
    }

    @Test
    public void noInterstitialIsShownWhenNoneLoaded() {
        ThemeActivity activity = open();
        for (int i = 0; i < 3; i++) {
            pick(activity, i);
        }
        // The stub logs every show call, loaded or not, so zero proves the activity checked for a
        // loaded ad before showing.
        assertEquals(0, interstitialsShown());
    }

    @Test
    public void audienceNetworkAdIsBoundIntoEachContainerInsteadOfTheTemplates() {
        // Pipe-separated advertiser, body, social context and call to action; the comma in "1,000
        // users" is not a separator.
        System.setProperty(NATIVE_AD, "Acme|Best keys|1,000 users|Install");
        ThemeActivity activity = open();

        for (int template : TEMPLATES) {
            assertEquals(View.GONE, activity.findViewById(template).getVisibility());
        }
        for (int container = 0; container < activity.adContainerIds.length; container++) {
            View ad = ad(activity, container);
            assertEquals("Acme", text(ad, R.id.native_ad_title));
            assertEquals("Best keys", text(ad, R.id.native_ad_body));
            assertEquals("1,000 users", text(ad, R.id.native_ad_social_context));
            assertEquals("Install", text(ad, R.id.native_ad_call_to_action));
            assertEquals(View.VISIBLE, ad.findViewById(R.id.native_ad_call_to_action).getVisibility());
            assertEquals("Sponsored", text(ad, R.id.native_ad_sponsored_label));
            ViewGroup adChoices = ad.findViewById(R.id.ad_choices_container);
            assertEquals(1, adChoices.getChildCount());
            assertTrue(adChoices.getChildAt(0) instanceof AdOptionsView);
        }

        // The title is registered with the stub as clickable, so its click reaches onAdClicked,
        // which the activity should log.
        ad(activity, 0).findViewById(R.id.native_ad_title).performClick();
        assertTrue(ShadowLog.getLogsForTag(ThemeActivity.getTag()).stream()
                .anyMatch(log -> log.msg.equals("Native ad clicked!")));
    }

    @Test
    public void callToActionButtonIsInvisibleWhenTheAdHasNone() {
        // The trailing pipe leaves an empty call to action, kept by the stub's -1 split limit, so
        // hasCallToAction is false.
        System.setProperty(NATIVE_AD, "Acme|Best keys|1,000 users|");
        ThemeActivity activity = open();
        assertEquals(View.INVISIBLE, ad(activity, 4).findViewById(R.id.native_ad_call_to_action).getVisibility());
    }

    @Test
    public void templatesShowWhenTheAudienceNetworkAdFails() {
        // With no property the stub calls onError, after which all five templates should be
        // visible.
        ThemeActivity activity = open();
        for (int template : TEMPLATES) {
            assertEquals(View.VISIBLE, activity.findViewById(template).getVisibility());
        }
    }

    @Test
    public void adMobNativeAdFillsTheTemplatesInTheirStyles() {
        System.setProperty(TEMPLATE_AD, "Keyboard news|Fresh themes");
        ThemeActivity activity = open();
        for (int template : TEMPLATES) {
            TemplateView view = activity.findViewById(template);
            assertEquals("Keyboard news\nFresh themes", view.getText().toString());
            // Templates 2 and 4 should get a bitmap background, the others plain white; any
            // background that is not a ColorDrawable fails the cast.
            if (template == R.id.my_template2 || template == R.id.my_template4) {
                assertTrue(view.getBackground() instanceof BitmapDrawable);
            } else {
                assertEquals(activity.getColor(R.color.white), ((ColorDrawable) view.getBackground()).getColor());
            }
        }
    }
}
