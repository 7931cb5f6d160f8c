// Stand-in for the Facebook Audience Network SDK class (not served here): com.facebook.ads.NativeAd
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
