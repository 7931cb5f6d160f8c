package com.zennolix.security.ads.impl;

import android.app.Activity;

import ads.base.ActivityAd;
import app.ads.config.AdConfigSource;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdMobRewardedAd extends ActivityAd {
    public AdMobRewardedAd(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
    }

    @Nullable
    public com.google.android.gms.ads.interstitial.InterstitialAd rewardedAd;

    @Override
    @NotNull
    public String getSourceName() {
        // Uses the name from the ad's response info. Falls back to the base name when there is no
        // ad, no response info or no name.
        String respName = null;
        if (rewardedAd != null) {
            ResponseInfo rr = rewardedAd.getResponseInfo();
            if (rr != null) {
                respName = rr.getMediationAdapterClassName();
            } else {
                respName = null;
            }
        }

        if (respName == null) {
            return super.getSourceName();
        }

        return respName;
    }

    @Override
    public boolean isLoaded() {
        // True whenever an ad object is set; this class clears it only through
        // setRewardedAd(null).
        return rewardedAd != null;
    }

    @Override
    public boolean show(@Nullable Activity activity) {
        boolean nothing = false;
        // Returns false only for a null activity. With an activity it returns true even when no ad
        // is set.
        if (activity == null) {
            nothing = false;
        } else {
            com.google.android.gms.ads.interstitial.InterstitialAd rewardedAd = this.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.show(activity);
            }

            nothing = true;
        }

        return nothing;
    }

    @NotNull
    public FullScreenContentCallback adListener = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            Function0 callback = AdMobRewardedAd.this.getCloseAction();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Function0 callback = AdMobRewardedAd.this.getImpressionAction();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NotNull com.google.android.gms.ads.AdError p0) {
            // A failed show reports through onClosed, the same as a normal dismissal.
            Function0 callback = AdMobRewardedAd.this.getCloseAction();
            if (callback != null) {
                callback.invoke();
            }
        }
    };

    public final void setRewardedAd(@Nullable com.google.android.gms.ads.interstitial.InterstitialAd rewardedAd) {
        this.rewardedAd = rewardedAd;
        if (rewardedAd != null) {
            // The listener is attached when the ad is stored, so show events reach the callbacks.
            rewardedAd.setFullScreenContentCallback(this.adListener);
        }

    }

}
