/*
 * Adapts an AdMob app-open ad to the ActivityAd contract. loadCallback, exposed by getLoadCallback
 * for whatever starts the SDK load, stores the loaded ad or forwards the error message. show then
 * attaches showCallback and displays the ad in the given activity. showCallback turns SDK show
 * events into the base class's impression and close actions. isLoaded is true once any ad has been
 * stored, and nothing in this class sets the field back to null.
 */
package com.zennolix.security.ads.impl;

import android.app.Activity;

import ads.base.ActivityAd;
import app.ads.config.AdConfigSource;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdMobAppOpenAd extends ActivityAd {

    public AdMobAppOpenAd(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
    }

    @Nullable
    public AppOpenAd appOpenAd;

    @NotNull
    public final AppOpenAd.AppOpenAdLoadCallback getLoadCallback() {
        return this.loadCallback;
    }

    @Override
    public boolean isLoaded() {
        return this.appOpenAd != null;
    }

    @Override
    public boolean show(@Nullable Activity activity) {
        // Read once into a local so the null checks below see a single value.
        AppOpenAd appOpenAd = this.appOpenAd;

        boolean shown;
        // Returns false when no ad has loaded yet or no activity is given; for example, show(null)
        // after a successful load still returns false and shows nothing.
        if (appOpenAd == null) {
            shown = false;
        } else if (activity == null) {
            shown = false;
        } else {
            if (appOpenAd != null) {
                // The show callback is attached just before show(activity), so this display's shown
                // and closed events reach the callbacks.
                appOpenAd.setFullScreenContentCallback(this.showCallback);
            }

            appOpenAd = this.appOpenAd;
            if (appOpenAd != null) {
                appOpenAd.show(activity);
            }

            // true means the show was requested; a display failure arrives later through
            // onAdFailedToShowFullScreenContent.
            shown = true;
        }

        return shown;
    }

    @NotNull
    public final AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NotNull LoadAdError error) {
            // Only the SDK message text reaches the error listener; the error code is not passed
            // on.
            Function1 callback = AdMobAppOpenAd.this.getErrorListener();
            if (callback != null) {
                String message = error.getMessage();
                callback.invoke(message);
            }

        }

        @Override
        public void onAdLoaded(@NotNull AppOpenAd ad) {
            // The ad is stored before the load listener fires, so isLoaded is already true inside that
            // callback.
            super.onAdLoaded(ad);
            AdMobAppOpenAd.this.appOpenAd = ad;
            Function2 callback = AdMobAppOpenAd.this.getLoadListener();
            if (callback != null) {
                callback.invoke(null, Boolean.FALSE);
            }

        }
    };


    @NotNull
    public final FullScreenContentCallback showCallback = new FullScreenContentCallback() {

        @Override
        public void onAdShowedFullScreenContent() {
            // Fires when the SDK reports the ad on screen, which is what counts as an impression
            // here.
            Function0 callback = AdMobAppOpenAd.this.getImpressionAction();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            Function0 callback = AdMobAppOpenAd.this.getCloseAction();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@Nullable com.google.android.gms.ads.AdError adError) {
            // A failed show reports through the close action, the same as a dismissal.
            Function0 callback = AdMobAppOpenAd.this.getCloseAction();
            if (callback != null) {
                callback.invoke();
            }
        }
    };

}
