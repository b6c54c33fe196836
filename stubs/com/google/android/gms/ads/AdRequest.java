// Stand-in for the Google Mobile Ads SDK's AdRequest (an ad service, not served here).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest d() {
            return new AdRequest();
        }
    }
}
