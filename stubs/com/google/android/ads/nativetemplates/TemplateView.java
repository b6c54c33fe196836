// Stand-in for the native templates' TemplateView (part of an ad service, not served here):
// a text view that shows the ad's headline and body on the style's background.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends TextView {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        setBackground(styles.background);
    }

    /**
     * Headline and body become one text here, unlike the real template, which fills its separate
     * views.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        setText(nativeAd.getHeadline() + "\n" + nativeAd.getBody());
    }
}
