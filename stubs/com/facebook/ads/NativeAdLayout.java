// Stand-in for the Facebook Audience Network SDK class (not served here): com.facebook.ads.NativeAdLayout
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }
}
