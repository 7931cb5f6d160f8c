// Stand-in for the Google Mobile Ads SDK class (not served here): com.google.android.gms.ads.nativead.NativeAd
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.ResponseInfo;

/** Carries no assets: nothing is served here. */
public abstract class NativeAd {

    public void destroy() {
    }

    /** There is no server response behind a stand-in ad. */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
