// Stand-in for the Facebook Audience Network SDK class (not served here): com.facebook.ads.NativeAdBase
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class NativeAdBase implements Ad {

    private final String placementId;

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /** Succeeds for a non-empty placement id, fails otherwise; either way posted to the main looper. */
    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener listener = config.adListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TextUtils.isEmpty(placementId)) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(2001, "Placement id is empty."));
            }
        });
    }

    public enum MediaCacheFlag {
        ALL
    }

    public static final class NativeAdLoadConfigBuilder {

        private NativeAdListener adListener;

        private NativeAdLoadConfigBuilder() {
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.adListener = listener;
            return this;
        }

        /** There is no media to cache, so the flag is not kept. */
        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(adListener);
        }
    }

    public static final class NativeLoadAdConfig {

        private final NativeAdListener adListener;

        private NativeLoadAdConfig(NativeAdListener adListener) {
            this.adListener = adListener;
        }
    }
}
