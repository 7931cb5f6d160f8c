/*
 * Adapts a Facebook ads SDK interstitial to ActivityAd. setInterstitialAd only stores the ad, and
 * adListener, exposed by getAdListener, turns SDK events into the base class's impression, close,
 * error, load and click actions. isLoaded asks the SDK ad itself, so it stays false until the SDK
 * finishes loading. show delegates to the SDK ad's own show and returns its result.
 */
package com.zennolix.security.ads.impl;

import android.annotation.SuppressLint;
import android.app.Activity;

import ads.base.ActivityAd;
import app.ads.config.AdConfigSource;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint(value = {"LogNotTimber"})
public final class FacebookInterstitialAd extends ActivityAd {

    public FacebookInterstitialAd(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
    }

    @NotNull
    public final String tag = "FbAdInterstitial";

    @Nullable
    public InterstitialAd interstitialAd;

    @Override
    public boolean isLoaded() {
        InterstitialAd ad = interstitialAd;
        // Both conditions matter: an ad that is stored but still loading returns false.
        return ad != null && ad.isAdLoaded();
    }

    // The activity argument is not used; the SDK ad shows itself, so a null activity does not
    // block the call.
    @Override
    public boolean show(@Nullable Activity activity) {
        InterstitialAd ad = interstitialAd;
        // Without an ad the result is false; otherwise it is whatever ad.show() returns.
        return ad != null && ad.show();
    }

    @NotNull
    public final InterstitialAdListener getAdListener() {
        return this.adListener;
    }

    // Only stores the ad; events reach the actions only if adListener was handed to this SDK ad
    // when it was loaded.
    public final void setInterstitialAd(@NotNull InterstitialAd ad) {
        interstitialAd = ad;
    }

    @NotNull
    public final InterstitialAdListener adListener = new InterstitialAdListener() {

        @Override
        public void onInterstitialDisplayed(@Nullable Ad ad) {
            // Impressions are counted when the ad is displayed, not when the SDK logs one.
            Function0 callback = FacebookInterstitialAd.this.getImpressionAction();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void onInterstitialDismissed(@Nullable Ad ad) {
            Function0 callback = FacebookInterstitialAd.this.getCloseAction();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void onLoggingImpression(@Nullable Ad ad) {
        }

        @Override
        public void onError(@Nullable Ad ad, @Nullable AdError adError) {
            Intrinsics.stringPlus("Interstitial ad failed to load: ", adError != null ? adError.getErrorMessage() : null);
            Function1 callback = FacebookInterstitialAd.this.getErrorListener();
            if (callback != null) {
                // A null error or null message becomes "", so the error listener never receives null.
                String message = adError != null ? adError.getErrorMessage() : null;
                if (message == null) {
                    message = "";
                }
                callback.invoke(message);
            }

        }

        @Override
        public void onAdLoaded(@Nullable Ad ad) {
            // A load callback with a null ad is reported as an error, so the load listener fires
            // only when there is a real ad.
            if (ad == null) {
                Function1 callback = FacebookInterstitialAd.this.getErrorListener();
                if (callback != null) {
                    callback.invoke("onAdLoaded but null");
                }
            } else {
                Function2 callback = FacebookInterstitialAd.this.getLoadListener();
                if (callback != null) {
                    // The load listener receives null and false, as with the other sources.
                    callback.invoke(null, Boolean.FALSE);
                }
            }

        }

        @Override
        public void onAdClicked(@Nullable Ad ad) {
            // An SDK click on the interstitial goes straight to the click action.
            Function0 callback = FacebookInterstitialAd.this.getClickAction();
            if (callback != null) {
                callback.invoke();
            }
        }
    };

}
