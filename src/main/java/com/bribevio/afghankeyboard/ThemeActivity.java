/*
 * Shows 25 theme buttons, saves the tapped button's position as theme_key in the default shared
 * preferences and highlights that button, while filling the screen with ads. onCreate wires the
 * buttons and starts an Audience Network native ad. If that ad loads, it hides five template views
 * and is bound into five containers. If it fails, the templates are shown and display a gms native
 * ad loaded separately. Each tap writes the index, waits 500 ms behind a progress bar,
 * re-highlights, and advances a counter in the activity's own preferences that shows an
 * interstitial when it reaches 2.
 */
package com.bribevio.afghankeyboard;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.inputmethod.tajik.latin.keyboard.tajikkeyboard.infra.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Log tag for the native ad callbacks, read through getTag() from inside the anonymous
     * listener.
     */
    private static final String TAG = "NativeAdActivity";
    /**
     * Individual references to the 25 theme buttons, used only to attach this activity as click
     * listener; the highlight loop works on themeButtons instead.
     */
    ImageButton themeButton1, themeButton2, themeButton3, themeButton4, themeButton5,themeButton6, themeButton7, themeButton8, themeButton9,themeButton10, themeButton11, themeButton12, themeButton13, themeButton14,themeButton15, themeButton16, themeButton17, themeButton18, themeButton19,themeButton20,themeButton21, themeButton22, themeButton23, themeButton24, themeButton25;
    /**
     * Five template views that display the gms native ad; they stay visible only when the Audience
     * Network ad fails to load.
     */
    TemplateView template, template1, template2, template3, template4;
    /**
     * Created and given its first request in setupInterstitialAd, shown from showInterstitialAd.
     */
    InterstitialAd interstitialAd;

    /**
     * The single Audience Network ad whose views are bound into all five containers; destroyed on
     * back press and in onDestroy.
     */
    NativeAd nativeAd;
    /**
     * Ends up holding the layout inflated for the last container, since each pass of the
     * bindNativeAd loop overwrites it.
     */
    LinearLayout adLayout;

    /**
     * Built at the end of onCreate; its listener pushes one loaded ad into all five templates.
     */
    AdLoader adLoader;

    /**
     * Shown only during the 500 ms delay after a theme tap.
     */
    private ProgressBar progressBar;
    /**
     * Default shared preferences holding theme_key; the ad counter lives in the activity's own
     * preferences file instead.
     */
    SharedPreferences preferences;

    /**
     * Position 0 to 24 of the chosen theme; defaults to 0 when theme_key is absent, so the first
     * button is highlighted when nothing is stored.
     */
    int selectedTheme;
    /**
     * Loop variable of updateThemeButtons kept as a field; after the loop it equals
     * themeButtons.length.
     */
    int index;

    /**
     * Counter value after the latest step in updateAdCounter, cycling 0, 1, 2, 0.
     */
    int counter;
    /**
     * Copy of the stored counter read back after writing; also the default used when count_key is
     * absent.
     */
    int count=0;

    //theme Buttons IDs Array
    int[] themeButtonIds = {
            R.id.theme1_imageButton,
            R.id.theme2_imageButton,
            R.id.theme3_imageButton,
            R.id.theme4_imageButton,
            R.id.theme5_imageButton,
            R.id.theme6_imageButton,
            R.id.theme7_imageButton,
            R.id.theme8_imageButton,
            R.id.theme9_imageButton,
            R.id.theme10_imageButton,
            R.id.theme11_imageButton,
            R.id.theme12_imageButton,
            R.id.theme13_imageButton,
            R.id.theme14_imageButton,
            R.id.theme15_imageButton,
            R.id.theme16_imageButton,
            R.id.theme17_imageButton,
            R.id.theme18_imageButton,
            R.id.theme19_imageButton,
            R.id.theme20_imageButton,
            R.id.theme21_imageButton,
            R.id.theme22_imageButton,
            R.id.theme23_imageButton,
            R.id.theme24_imageButton,
            R.id.theme25_imageButton};

    // Define the ad container IDs
    int[] adContainerIds = {
            R.id.native_banner_ad_container,
            R.id.native_banner_ad_container2,
            R.id.native_banner_ad_container3,
            R.id.native_banner_ad_container4,
            R.id.native_banner_ad_container5
    };

    // Create an array to store ImageButton references
    ImageButton[] themeButtons = new ImageButton[themeButtonIds.length];

    // Create an array to store NativeAdLayout references
    NativeAdLayout[] adContainers = new NativeAdLayout[adContainerIds.length];

    /**
     * Static accessor so the listener callbacks log under the same tag.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Builds the screen in a fixed order: layout first so findViewById works, templates before
     * loadNativeAd because its callbacks touch them, then buttons, highlight, interstitial and
     * finally the gms native ad request.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as window features must be set before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_theme);

        //preference defined to use its value across the code
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Early read of the saved theme; it is read again below just before the highlight.
        selectedTheme = preferences.getInt("theme_key",0);

        template = findViewById(R.id.my_template);
        template1 = findViewById(R.id.my_template1);
        template3 = findViewById(R.id.my_template3);
        template2 = findViewById(R.id.my_template2);
        template4 = findViewById(R.id.my_template4);



        // Initializes the Audience Network library before the first native ad request.
        AudienceNetworkAds.initialize(this);
        loadNativeAd();

        themeButton1 = findViewById(R.id.theme1_imageButton);
        themeButton2 = findViewById(R.id.theme2_imageButton);
        themeButton3 = findViewById(R.id.theme3_imageButton);
        themeButton4 = findViewById(R.id.theme4_imageButton);
        themeButton5 = findViewById(R.id.theme5_imageButton);
        themeButton6 = findViewById(R.id.theme6_imageButton);
        themeButton7 = findViewById(R.id.theme7_imageButton);
        themeButton8 = findViewById(R.id.theme8_imageButton);
        themeButton9 = findViewById(R.id.theme9_imageButton);
        themeButton10 = findViewById(R.id.theme10_imageButton);
        themeButton11 = findViewById(R.id.theme11_imageButton);
        themeButton12 = findViewById(R.id.theme12_imageButton);
        themeButton13 = findViewById(R.id.theme13_imageButton);
        themeButton14 = findViewById(R.id.theme14_imageButton);
        themeButton15 = findViewById(R.id.theme15_imageButton);
        themeButton16 = findViewById(R.id.theme16_imageButton);
        themeButton17 = findViewById(R.id.theme17_imageButton);
        themeButton18 = findViewById(R.id.theme18_imageButton);
        themeButton19 = findViewById(R.id.theme19_imageButton);
        themeButton20 = findViewById(R.id.theme20_imageButton);
        themeButton21 = findViewById(R.id.theme21_imageButton);
        themeButton22 = findViewById(R.id.theme22_imageButton);
        themeButton23 = findViewById(R.id.theme23_imageButton);
        themeButton24 = findViewById(R.id.theme24_imageButton);
        themeButton25 = findViewById(R.id.theme25_imageButton);

        // Set OnClickListener for each theme button
        themeButton1.setOnClickListener(this);
        themeButton2.setOnClickListener(this);
        themeButton3.setOnClickListener(this);
        themeButton4.setOnClickListener(this);
        themeButton5.setOnClickListener(this);
        themeButton6.setOnClickListener(this);
        themeButton7.setOnClickListener(this);
        themeButton8.setOnClickListener(this);
        themeButton9.setOnClickListener(this);
        themeButton10.setOnClickListener(this);
        themeButton11.setOnClickListener(this);
        themeButton11.setOnClickListener(this);
        themeButton12.setOnClickListener(this);
        themeButton13.setOnClickListener(this);
        themeButton14.setOnClickListener(this);
        themeButton15.setOnClickListener(this);
        themeButton16.setOnClickListener(this);
        themeButton17.setOnClickListener(this);
        themeButton18.setOnClickListener(this);
        themeButton19.setOnClickListener(this);
        themeButton20.setOnClickListener(this);
        themeButton21.setOnClickListener(this);
        themeButton22.setOnClickListener(this);
        themeButton23.setOnClickListener(this);
        themeButton24.setOnClickListener(this);
        themeButton25.setOnClickListener(this);

        progressBar = findViewById(R.id.progressBar);
        // Hidden until a theme is tapped.
        progressBar.setVisibility(View.GONE);

        //used to refresh the selection of the theme
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        selectedTheme = preferences.getInt("theme_key",0);
        // Needs selectedTheme set first; with theme_key 3 the fourth button turns green and the
        // other 24 white.
        updateThemeButtons();

        setupInterstitialAd();

        // The colour and the crop drawable are captured by the listener below, so they are created
        // before the builder.
        ColorDrawable background = new ColorDrawable(ContextCompat.getColor(ThemeActivity.this, R.color.white));
        // Used to hold the crop drawable for styling app install.
        Drawable cropDrawable;
        cropDrawable = getResources().getDrawable(R.drawable.ic_crop_16_9_black_24dp);
        // Create a builder for building native ads.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_unitID));
        // Puts the same ad object into all five templates: the first, second and fourth get the
        // colour style, the third and fifth the crop drawable style.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Create a colored style and a drawable style for the native templates.
                NativeTemplateStyle.Builder colorStyleBuilder = new NativeTemplateStyle.Builder();
                colorStyleBuilder.c(background);
                NativeTemplateStyle colorStyle = colorStyleBuilder.a();
                NativeTemplateStyle.Builder drawableStyleBuilder = new NativeTemplateStyle.Builder();
                drawableStyleBuilder.b(cropDrawable);
                NativeTemplateStyle drawableStyle = drawableStyleBuilder.a();

                template.setStyles(colorStyle);
                template1.setStyles(colorStyle);
                template2.setStyles(drawableStyle);
                template3.setStyles(colorStyle);
                template4.setStyles(drawableStyle);

                template.setNativeAd(nativeAd);
                template1.setNativeAd(nativeAd);
                template2.setNativeAd(nativeAd);
                template3.setNativeAd(nativeAd);
                template4.setNativeAd(nativeAd);

            }
        });

        adLoader = builder.a();
        adLoader.loadAd(new AdRequest.Builder().d());

    }

    /**
     * Binds one Audience Network ad into each of the five containers: inflates native_ad_layout,
     * adds the ad options view, fills the texts and registers title and call-to-action as click
     * targets. Called from onAdLoaded only once the loaded ad matches the field.
     */
    private void bindNativeAd(final NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Five passes, one per id in adContainerIds; adContainers is filled here rather than in
        // onCreate.
        for (int i = 0; i < adContainerIds.length; i++) {
            // Initialize the NativeAdLayout array in the bindNativeAd method
            adContainers[i] = findViewById(adContainerIds[i]);

            // Inflate the Ad view.
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated with attachToRoot false so it receives the container's layout params, then
            // added explicitly on the next line.
            adLayout = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adContainers[i], false);
            adContainers[i].addView(adLayout);

            // Add the AdOptionsView
            LinearLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, adContainers[i]);
            // Clearing first makes the options view the only child, placed at index 0.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            MediaView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);

            TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space when the ad has no call to
            // action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // You can use the following to specify the clickable areas.
            List<View> clickableViews = new ArrayList<>();
            // Only the title and the call-to-action are listed; body and social text are not
            // clickable.
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Register the Title and CTA button to listen for clicks.
            nativeAd.registerViewForInteraction(
                    adLayout,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews);
        }

    }

    /**
     * Creates the ad for the placement id in resources and starts loading it; the listener's
     * results switch the fallback templates off or on.
     */
    private void loadNativeAd() {
        // Create a native ad request with the placement ID
        nativeAd = new NativeAd(this, getString(R.string.native_placementID));

        // Create a native ad listener
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(getTag(), "Native ad is loaded and ready to be displayed!");

                // Hide the template views when the ad is loaded
                template.setVisibility(View.GONE);
                template1.setVisibility(View.GONE);
                template2.setVisibility(View.GONE);
                template3.setVisibility(View.GONE);
                template4.setVisibility(View.GONE);


                // Make sure that the ad is successfully loaded.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                bindNativeAd(nativeAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(getTag(), "Native ad failed to load: " + adError.getErrorMessage());

                // On failure the templates come back as the fallback, filled by the gms ad
                // requested independently in onCreate.
                template.setVisibility(View.VISIBLE);
                template1.setVisibility(View.VISIBLE);
                template2.setVisibility(View.VISIBLE);
                template3.setVisibility(View.VISIBLE);
                template4.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(getTag(), "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(getTag(), "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(getTag(), "Native ad finished downloading all assets.");
            }
        };

        // Request an ad
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Creates the interstitial with the unit id from resources and makes its first request; the
     * listener's D callback makes another request each time it fires.
     */
    public void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_unitID));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void D() {
                // Create the next full page ad request.
                loadInterstitialAd();
            }
        });
        // Create the first full page ad request.
        loadInterstitialAd();
    }

    /**
     * Shared by the first request and the listener's follow-up requests.
     */
    protected void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().d());
    }

    /**
     * Keeps a counter in this activity's private preferences under count_key and shows the
     * interstitial when the stored value is 2. Since it cycles 0, 1, 2, 0, starting with nothing
     * stored the second, fifth and eighth selections trigger it.
     */
    public void updateAdCounter(){

        //updating the counter for every theme that is selected
        getPreferences(MODE_PRIVATE).edit();

        // With count_key absent the default is count, which is 0 on a new activity instance.
        counter = getPreferences(MODE_PRIVATE).getInt("count_key",count); //Reading

        // Example: stored 1 becomes 2 and the ad shows; stored 2 wraps to 0.
        if (counter< 2)
        {
            counter++;           //incrementing the count to check if the interstitial ad needs to be called
        }
        else
        {
            counter=0;
        }

        getPreferences(MODE_PRIVATE).edit().putInt("count_key", counter).apply(); //Writing

        // Reads back the value just written, so count equals counter here.
        count = getPreferences(MODE_PRIVATE).getInt("count_key",count); //Reading

        if (count == 2)
        {
            showInterstitialAd();
        }
    }

    /**
     * Highlights the button whose position equals selectedTheme; a value outside 0 to 24 leaves
     * every button white.
     */
    public void updateThemeButtons(){
        // Update the theme buttons' background based on the selected theme
        for (index = 0; index < themeButtons.length; index++) {
            // The array is filled here on each call, so themeButtons holds views only after the
            // first updateThemeButtons.
            themeButtons[index] = findViewById(themeButtonIds[index]);
            // Check if the current theme button is the selected one and set the background accordingly
            themeButtons[index].setBackgroundResource(index == selectedTheme ? R.color.gnt_green : R.color.white);
        }
    }

    /**
     * Called only from updateAdCounter.
     */
    public void showInterstitialAd() {
        if (interstitialAd.b()) {
            interstitialAd.i();
        }
    }

    /**
     * The native ad is destroyed here and again in onDestroy, each guarded by a null check.
     */
    @Override
    public void onBackPressed() {

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Saves the tapped button's theme index, then after 500 ms hides the progress bar, refreshes
     * the highlight, shows a toast and advances the ad counter. Each case writes the button's
     * zero-based position in themeButtonIds, so that array's order and these values must stay in
     * step for the highlight to match.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        //used to assign the selected theme value
        SharedPreferences.Editor editor = preferences.edit();

        // An id not listed here writes nothing, and the re-read below keeps the previous theme.
        switch (view.getId()) {
            case R.id.theme1_imageButton:
                editor.putInt("theme_key",0).apply();
                break;
            case R.id.theme2_imageButton:
                editor.putInt("theme_key",1).apply();
                break;
            case R.id.theme3_imageButton:
                editor.putInt("theme_key",2).apply();
                break;
            case R.id.theme4_imageButton:
                editor.putInt("theme_key",3).apply();
                break;
            case R.id.theme5_imageButton:
                editor.putInt("theme_key",4).apply();
                break;
            case R.id.theme6_imageButton:
                editor.putInt("theme_key",5).apply();
                break;
            case R.id.theme7_imageButton:
                editor.putInt("theme_key",6).apply();
                break;
            case R.id.theme8_imageButton:
                editor.putInt("theme_key",7).apply();
                break;
            case R.id.theme9_imageButton:
                editor.putInt("theme_key",8).apply();
                break;
            case R.id.theme10_imageButton:
                editor.putInt("theme_key",9).apply();
                break;
            case R.id.theme11_imageButton:
                editor.putInt("theme_key",10).apply();
                break;
            case R.id.theme12_imageButton:
                editor.putInt("theme_key",11).apply();
                break;
            case R.id.theme13_imageButton:
                editor.putInt("theme_key",12).apply();
                break;
            case R.id.theme14_imageButton:
                editor.putInt("theme_key",13).apply();
                break;
            case R.id.theme15_imageButton:
                editor.putInt("theme_key",14).apply();
                break;
            case R.id.theme16_imageButton:
                editor.putInt("theme_key",15).apply();
                break;
            case R.id.theme17_imageButton:
                editor.putInt("theme_key",16).apply();
                break;
            case R.id.theme18_imageButton:
                editor.putInt("theme_key",17).apply();
                break;
            case R.id.theme19_imageButton:
                editor.putInt("theme_key",18).apply();
                break;
            case R.id.theme20_imageButton:
                editor.putInt("theme_key",19).apply();
                break;
            case R.id.theme21_imageButton:
                editor.putInt("theme_key",20).apply();
                break;
            case R.id.theme22_imageButton:
                editor.putInt("theme_key",21).apply();
                break;
            case R.id.theme23_imageButton:
                editor.putInt("theme_key",22).apply();
                break;
            case R.id.theme24_imageButton:
                editor.putInt("theme_key",23).apply();
                break;
            case R.id.theme25_imageButton:
                editor.putInt("theme_key",24).apply();
                break;
        }

        //reading the selected theme back from the preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // apply() updates the in-memory preferences at once, so this read already sees the new
        // index even though the disk write happens later.
        selectedTheme = preferences.getInt("theme_key",0);

        // Show the progress bar
        progressBar.setVisibility(View.VISIBLE);

        // Simulate a delay using a Handler
        new Handler().postDelayed(new Runnable() {
            // Runs on the looper of the thread that made the Handler, the UI thread handling the
            // click, so touching views here is allowed.
            @Override
            public void run() {
                // After the delay, hide the progress bar
                progressBar.setVisibility(View.GONE);

                //updating the buttons
                updateThemeButtons();

                // Display theme selected message
                Toast.makeText(getApplicationContext(), "Theme is Successfully selected", Toast.LENGTH_SHORT).show();

                // Called once per selection, so every tap advances the counter one step.
                updateAdCounter();

            }
        }, 500);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button is treated like back, which also destroys the native ad.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
