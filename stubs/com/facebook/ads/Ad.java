// Stand-in for the Audience Network SDK's Ad type (an ad service, not served here).
package com.facebook.ads;

public interface Ad {
}
