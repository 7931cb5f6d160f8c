// Stand-in for the Google Mobile Ads SDK class (not served here): com.google.android.gms.ads.nativead.NativeAdView
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }
}
