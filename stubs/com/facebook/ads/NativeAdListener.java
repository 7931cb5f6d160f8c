// Stand-in for the Facebook Audience Network SDK class (not served here): com.facebook.ads.NativeAdListener
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
