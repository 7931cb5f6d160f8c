// Stand-in for the Google Mobile Ads SDK class (not served here): com.google.android.gms.ads.AdLoader
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdLoadedListener = builder.nativeAdLoadedListener;
        this.adListener = builder.adListener;
    }

    /**
     * A non-empty ad unit id hands an empty native ad to the native listener; an empty id fails
     * through the ad listener. Both are posted to the main looper.
     */
    public void loadAd(AdRequest adRequest) {
        final boolean hasUnitId = !TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (hasUnitId) {
                if (nativeAdLoadedListener != null) {
                    nativeAdLoadedListener.onNativeAdLoaded(new NativeAd() {
                    });
                }
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(1, "Ad unit id is empty.",
                        "com.google.android.gms.ads", null, null));
            }
        });
    }

    public static class Builder {

        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        /**
         * The context is not kept here, unlike the real builder, which loads ads with it.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * The options are dropped in this stub, unlike the real SDK, which applies them to the
         * native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
