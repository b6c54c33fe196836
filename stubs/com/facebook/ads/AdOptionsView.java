// Stand-in for the Audience Network SDK's AdOptionsView (an ad service, not served here):
// a small view that shows the word "AdChoices".
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {
    /**
     * The ad and layout are ignored and only a label is shown, unlike the SDK's view, which uses
     * them for its AdChoices icon.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setText("AdChoices");
    }
}
