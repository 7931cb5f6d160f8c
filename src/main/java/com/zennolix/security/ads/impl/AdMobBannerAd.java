/*
 * Adapts an AdMob banner AdView to the ViewGroupAd contract. setAdView supplies the view, showIn
 * moves it into a container, and adListener, exposed by getAdListener, turns the SDK's banner
 * events into the base class's close, error, impression, load and click actions. A banner can be
 * moved between containers because showIn detaches it from its previous parent first.
 */
package com.zennolix.security.ads.impl;

import android.view.ViewGroup;
import android.view.ViewParent;

import ads.base.ViewGroupAd;
import app.ads.config.AdConfigSource;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdMobBannerAd extends ViewGroupAd {

    public AdMobBannerAd(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
    }

    @Nullable
    public AdView adView;

    @Override
    public void showIn(@NotNull ViewGroup layout) {
        // Clears the target first so it ends up holding only the banner.
        layout.removeAllViews();

        // Detach the banner from its previous container before adding it here
        ViewParent parent = adView != null ? adView.getParent() : null;
        ViewGroup oldParent = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (oldParent != null) {
            // Removes every child of the old parent, not only the banner; a View that still has a
            // parent is rejected by addView.
            oldParent.removeAllViews();
        }

        layout.addView(adView);
    }

    @NotNull
    public final AdListener adListener = new AdListener() {

        @Override
        public void onAdClosed() {
            Function0 callback = AdMobBannerAd.this.getCloseAction();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void onAdFailedToLoad(@NotNull LoadAdError error) {
            Function1 callback = AdMobBannerAd.this.getErrorListener();
            if (callback != null) {
                // Only the message text reaches the error listener; the error code is not passed
                // on.
                String message = error.getMessage();
                callback.invoke(message);
            }

        }

        @Override
        public void onAdImpression() {
            Function0 callback = AdMobBannerAd.this.getImpressionAction();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void onAdLoaded() {
            Function2 callback = AdMobBannerAd.this.getLoadListener();
            if (callback != null) {
                // The load listener always receives null and false; no ad object is passed.
                callback.invoke(null, Boolean.FALSE);
            }

        }

        @Override
        public void onAdOpened() {
            // An opened banner counts as a click here; onAdClicked is not overridden, so clicks
            // reach the click action only through this method.
            Function0 callback = AdMobBannerAd.this.getClickAction();
            if (callback != null) {
                callback.invoke();
            }
        }

    };

    @NotNull
    public final AdListener getAdListener() {
        return this.adListener;
    }

    public final void setAdView(@NotNull AdView ad) {
        this.adView = ad;
    }

}
