// Stand-in for the Google Mobile Ads SDK class (not served here): com.google.android.gms.ads.MobileAds
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /** Nothing to start: the stand-in talks to no ad server. */
    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
