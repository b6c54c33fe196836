// Stand-in for the native templates' NativeTemplateStyle (part of an ad service, not served here):
// it keeps the drawable given to the builder as the template's background.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class NativeTemplateStyle {
    /**
     * Only a background is kept, unlike the templates' style, which also carries fonts, text sizes
     * and colours.
     */
    final Drawable background;

    private NativeTemplateStyle(Drawable background) {
        this.background = background;
    }

    public static class Builder {
        private Drawable background;

        public Builder c(ColorDrawable background) {
            this.background = background;
            return this;
        }

        public Builder b(Drawable background) {
            this.background = background;
            return this;
        }

        public NativeTemplateStyle a() {
            return new NativeTemplateStyle(background);
        }
    }
}
