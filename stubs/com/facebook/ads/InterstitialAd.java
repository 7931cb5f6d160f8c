// Stand-in for the Facebook Audience Network SDK class (not served here): com.facebook.ads.InterstitialAd
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean adLoaded;

    /**
     * The context is ignored in this stub, while the real SDK uses it to open its full-screen ad
     * activity.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /** Succeeds for a non-empty placement id, fails otherwise; either way posted to the main looper. */
    public void loadAd(InterstitialLoadAdConfig config) {
        adListener = config.adListener;
        final InterstitialAdListener listener = adListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TextUtils.isEmpty(placementId)) {
                adLoaded = true;
                if (listener != null) {
                    listener.onAdLoaded(this);
                }
            } else if (listener != null) {
                listener.onError(this, new AdError(2001, "Placement id is empty."));
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /** Nothing is drawn: the load listener hears displayed, then dismissed. */
    public boolean show() {
        if (!adLoaded) {
            return false;
        }
        final InterstitialAdListener listener = adListener;
        if (listener != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> listener.onInterstitialDisplayed(this));
            handler.post(() -> listener.onInterstitialDismissed(this));
        }
        return true;
    }

    public static final class InterstitialAdLoadConfigBuilder {

        private InterstitialAdListener adListener;

        private InterstitialAdLoadConfigBuilder() {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.adListener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(adListener);
        }
    }

    public static final class InterstitialLoadAdConfig {

        private final InterstitialAdListener adListener;

        private InterstitialLoadAdConfig(InterstitialAdListener adListener) {
            this.adListener = adListener;
        }
    }
}
