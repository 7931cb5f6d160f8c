/*
 * Adapts an AdMob interstitial to the ActivityAd contract. setInterstitialAd stores the ad and
 * attaches adListener, which turns SDK show, dismiss and show-failure events into the impression
 * and close actions. show displays the stored ad in the given activity. getSourceName prefers the
 * mediation adapter class name from the ad's response info and falls back to the base class's
 * name.
 */
package com.zennolix.security.ads.impl;

import android.app.Activity;

import ads.base.ActivityAd;
import app.ads.config.AdConfigSource;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdMobInterstitialAd extends ActivityAd {
    public AdMobInterstitialAd(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
    }

    @Nullable
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    @Override
    @NotNull
    public String getSourceName() {
        // Worked cases: no ad, no response info, or a null adapter name all fall through to
        // super.getSourceName(); an ad whose response names an adapter class returns that class
        // name.
        String name = null;
        if (interstitialAd != null) {
            ResponseInfo info = interstitialAd.getResponseInfo();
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

    @Override
    public boolean isLoaded() {
        // True whenever an ad object is set; this class clears it only through
        // setInterstitialAd(null).
        return interstitialAd != null;
    }

    @Override
    public boolean show(@Nullable Activity activity) {
        // A null activity returns false; with an activity, the stored ad, if any, is shown and
        // true is returned.
        boolean shown = false;
        if (activity == null) {
            shown = false;
        } else {
            com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }

            shown = true;
        }

        return shown;
    }

    /**
     * Not final, so replacing it after setInterstitialAd leaves the current ad bound to the
     * earlier callback object.
     */
    @NotNull
    public FullScreenContentCallback adListener = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            Function0 callback = AdMobInterstitialAd.this.getCloseAction();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Function0 callback = AdMobInterstitialAd.this.getImpressionAction();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NotNull com.google.android.gms.ads.AdError error) {
            // A failed show reports through the close action, the same as a normal dismissal.
            Function0 callback = AdMobInterstitialAd.this.getCloseAction();
            if (callback != null) {
                callback.invoke();
            }
        }
    };

    /**
     * Attaching the callback here is what routes later show and dismiss events to the actions;
     * assigning the public field directly skips that step.
     */
    public final void setInterstitialAd(@Nullable com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(this.adListener);
        }

    }

}
