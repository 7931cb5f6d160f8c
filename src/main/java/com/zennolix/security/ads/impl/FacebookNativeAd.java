/*
 * Adapts a Facebook native ad to ViewAd. bindNativeAd stores the SDK ad and the AdConfigNative
 * container that getAdView returns. adListener, exposed by getAdListener, turns SDK error, load,
 * click and logged-impression callbacks into the base class's listeners. isLoaded and isShowing
 * return the constants false and true, the reverse of the AdMob native adapter.
 */
package com.zennolix.security.ads.impl;

import android.annotation.SuppressLint;

import ads.base.ViewAd;
import app.ads.config.AdConfigNative;
import app.ads.config.AdConfigSource;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint(value = {"LogNotTimber"})
public final class FacebookNativeAd extends ViewAd<NativeAdLayout> {

    @NotNull
    public final String tag = "FbAdNative";

    @Nullable
    public NativeAd nativeAd;

    @Nullable
    public AdConfigNative adContainer;

    @Override
    @Nullable
    public AdConfigNative getAdView() {
        return this.adContainer;
    }

    @NotNull
    public final NativeAdListener getAdListener() {
        return this.adListener;
    }

    // Only stores references; the listener is not attached here and any previously bound ad is not
    // destroyed.
    public final void bindNativeAd(@NotNull NativeAd fbAd, @Nullable AdConfigNative adContainer) {
        nativeAd = fbAd;
        this.adContainer = adContainer;
    }

    @Override
    public boolean isLoaded() {
        // false regardless of whether an ad has been bound or loaded.
        return false;
    }

    @Override
    public boolean isShowing() {
        return true;
    }

    @NotNull
    public final NativeAdListener adListener = new NativeAdListener() {

        @Override
        public void onMediaDownloaded(@Nullable Ad ad) {
        }

        @Override
        public void onError(@Nullable Ad ad, @Nullable AdError adError) {
            Intrinsics.stringPlus("Native ad failed to load: ", adError != null ? adError.getErrorMessage() : null);
            Function1 callback = FacebookNativeAd.this.getErrorListener();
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
            // A null ad in the load callback goes to the error listener with a fixed message
            // instead of the load listener.
            if (ad == null) {
                Function1 callback = FacebookNativeAd.this.getErrorListener();
                if (callback != null) {
                    callback.invoke("onAdLoaded but is null");
                }
            } else {
                Function2 callback = FacebookNativeAd.this.getLoadListener();
                if (callback != null) {
                    // The load listener receives null and false; the loaded ad itself is not
                    // passed on.
                    callback.invoke(null, Boolean.FALSE);
                }
            }

        }

        @Override
        public void onAdClicked(@Nullable Ad ad) {
            Function0 callback = FacebookNativeAd.this.getClickAction();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void onLoggingImpression(@Nullable Ad ad) {
            // The SDK logging an impression fires the impression action; there is no separate display event
            // here.
            Function0 callback = FacebookNativeAd.this.getImpressionAction();
            if (callback != null) {
                callback.invoke();
            }
        }
    };

    public FacebookNativeAd(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
    }


}
