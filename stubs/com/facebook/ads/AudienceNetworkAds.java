// Stand-in for the Facebook Audience Network SDK class (not served here): com.facebook.ads.AudienceNetworkAds
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    /** Nothing to start: the stand-in talks to no ad server. */
    public static void initialize(Context context) {
    }
}
