/*
 * Adapts an AdMob native ad to ViewAd. bindNativeAd stores the SDK ad together with the
 * AdConfigNative container that getAdView returns, and release destroys the SDK ad. adListener,
 * exposed through getAdListener, turns SDK click, close, load-failure and impression events into
 * the base class's actions; this class calls no load listener. isLoaded and isShowing return the
 * constants true and false whatever the state. getSourceName reads the mediation adapter class
 * name the same way the AdMob interstitial does.
 */
package com.zennolix.security.ads.impl;

import android.annotation.SuppressLint;

import ads.base.ViewAd;
import app.ads.config.AdConfigNative;
import app.ads.config.AdConfigSource;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suppresses the LogNotTimber lint check for the whole class.
 */
@SuppressLint(value = {"LogNotTimber"})
public final class AdMobNativeAd extends ViewAd<NativeAdView> {

    @Nullable
    public com.google.android.gms.ads.nativead.NativeAd nativeAd;

    @Nullable
    public AdConfigNative adContainer;

    @NotNull
    public final AdListener getAdListener() {
        return this.adListener;
    }

    @Override
    public boolean isLoaded() {
        // true even before bindNativeAd has stored anything.
        return true;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void release() {
        // The SDK ad is released through destroy(), but nativeAd and adContainer keep their references.
        com.google.android.gms.ads.nativead.NativeAd nativeAd = this.nativeAd;
        // With no ad bound, release does nothing.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

    }

    @Override
    @Nullable
    public AdConfigNative getAdView() {
        // Returns the container passed to bindNativeAd, or null before any binding.
        return this.adContainer;
    }

    @Override
    @NotNull
    public String getSourceName() {
        // No ad, no response info, or a null adapter name falls back to super.getSourceName();
        // otherwise the adapter class name is returned.
        String name = null;
        if (nativeAd != null) {
            ResponseInfo info = nativeAd.getResponseInfo();
            if (info != null) {
                name = info.getMediationAdapterClassName();
            } else {
                name = null;
            }
        }

        if (name == null) {
            return super.getSourceName();
        }

        return name;
    }

    @NotNull
    public final AdListener adListener = new AdListener() {

        @Override
        public void onAdClicked() {
            Function0 callback = AdMobNativeAd.this.getClickAction();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void onAdClosed() {
            Function0 callback = AdMobNativeAd.this.getCloseAction();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void onAdFailedToLoad(@Nullable LoadAdError error) {
            Function1 callback = AdMobNativeAd.this.getErrorListener();
            if (callback != null) {
                // A null error or null message becomes "", so the error listener never receives null.
                String msg = "";
                if (error != null) {
                    String message = error.getMessage();
                    if (message != null) {
                        msg = message;
                    }
                }

                callback.invoke(msg);
            }

        }

        @Override
        public void onAdImpression() {
            Function0 callback = AdMobNativeAd.this.getImpressionAction();
            if (callback != null) {
                callback.invoke();
            }
        }

        // Unlike the banner listener, onAdOpened() does nothing here; clicks reach the click action through onAdClicked().
        @Override
        public void onAdOpened() {
        }

    };

    // Both arguments may be null; rebinding replaces the earlier references without calling
    // destroy on the old ad, so release must run first if that ad should be freed.
    public final void bindNativeAd(@Nullable com.google.android.gms.ads.nativead.NativeAd nativeAd, @Nullable AdConfigNative container) {
        this.nativeAd = nativeAd;
        this.adContainer = container;
    }

    public AdMobNativeAd(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
    }

}
